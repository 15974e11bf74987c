/*
 * Calls onLoadMore when a list with a LinearLayoutManager is scrolled to within visibleThreshold
 * items of its end. It then waits until the item count grows before it can call again. If the
 * count shrinks, as after a refresh, the stored baseline resets so that paging starts over.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollLinearLayoutListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private final boolean loadMoreAllowed = true;
    private int previousTotal = 0;
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessScrollLinearLayoutListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();

        // A smaller count means the data was replaced. Resetting to 0 lets the next non-empty
        // count count as new data, and an empty list stays in the loading state until items
        // arrive.
        if (totalItemCount < previousTotal) {
            previousTotal = 0;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // Trace with threshold 5: once 20 items are present, loading turns false and previousTotal
        // becomes 20. With 8 children on screen, the call fires when the first visible position
        // reaches 7, since 20 - 8 <= 7 + 5. It is then blocked until the count is above 20.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
