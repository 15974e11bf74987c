package com.welvazo.nonton.merchandise.data.response;

/**
 * Answer of the delete calls: the number of records removed.
 */
public class DeleteResponse {

    private int count;

    public int getCount() {
        return count;
    }
}
