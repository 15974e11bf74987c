package com.welvazo.nonton.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the two-column grids (films, merchandise): every item gets the side space on its
 * left and right, so neighbouring columns are twice that apart, and the top space above it.
 * Both values are in pixels.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int sideSpace;
    private final int topSpace;

    public RecyclerViewItemDecoration(int sideSpace, int topSpace) {
        this.sideSpace = sideSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = sideSpace;
        outRect.right = sideSpace;
        outRect.top = topSpace;
    }
}
