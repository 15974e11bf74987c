package com.welvazo.nonton.merchandise.data.response;

/**
 * Answer of the status-changing posts. A text "result" is not unwrapped by the network manager's
 * Gson factory, so it lands here.
 */
public class PostResponse {

    private String result;

    public String getResult() {
        return result;
    }
}
