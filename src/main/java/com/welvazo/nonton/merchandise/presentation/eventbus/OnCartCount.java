/*
 * Immutable event value carrying one item count, set once through the constructor and read back
 * with getTotalItem.
 */
package com.welvazo.nonton.merchandise.presentation.eventbus;

public class OnCartCount {
    private int totalItem;

    public OnCartCount(int totalItem) {
        this.totalItem = totalItem;
    }

    public int getTotalItem() {
        return totalItem;
    }
}
