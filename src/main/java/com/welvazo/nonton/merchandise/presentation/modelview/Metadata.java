/*
 * Read-only count, limit and skip numbers; nothing in the class assigns them, so a newly
 * constructed instance reports 0 for all three.
 */
package com.welvazo.nonton.merchandise.presentation.modelview;

public class Metadata {
    private int count;
    private int limit;
    private int skip;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getSkip() {
        return skip;
    }
}
