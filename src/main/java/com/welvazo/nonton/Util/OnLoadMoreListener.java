package com.welvazo.nonton.Util;

/**
 * Called by the paging adapters when the list is scrolled near its end and the next page should
 * be requested.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
