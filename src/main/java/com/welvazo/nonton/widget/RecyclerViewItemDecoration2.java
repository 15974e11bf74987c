package com.welvazo.nonton.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a horizontal strip (the actors of a film): every item but the first is pushed the
 * given number of pixels away from the one before it.
 */
public class RecyclerViewItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
