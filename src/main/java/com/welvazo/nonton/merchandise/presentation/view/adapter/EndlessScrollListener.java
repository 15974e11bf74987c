/*
 * Asks for the next page when a grid is scrolled near its last item. onLoadMore runs once the
 * items left after the visible ones fall within visibleThreshold of the first visible position. It
 * does not run again until the item count rises above the count recorded at the last load. When
 * the count drops, as on a reload, the recorded count returns to 0.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private final boolean loadMoreAllowed = true;
    private int previousTotal = 0;
    private boolean loading = true;
    private GridLayoutManager gridLayoutManager;

    public EndlessScrollListener(GridLayoutManager gridLayoutManager, int visibleThreshold) {
        this.gridLayoutManager = gridLayoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Child views are counted per cell, so a two-column grid with 4 visible rows gives 8.
        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        totalItemCount = gridLayoutManager.getItemCount();

        if (totalItemCount < previousTotal) {
            previousTotal = 0;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example with threshold 4, 30 items and 12 visible cells: the call fires when the first
        // visible position is 14 or more, since 30 - 12 = 18 <= 14 + 4. Setting loading then
        // blocks repeat calls until there are more than 30 items.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
