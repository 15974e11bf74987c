// Stand-in for com.kennyc.view.MultiStateView (MultiStateView library, not served by any registry):
// only the members this app calls.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows one of its children at a time. Direct children tagged
 * android:tag="loading", "error" or "empty" are the views of those states; the untagged child is
 * the content. Only the view of the current state is VISIBLE, the others are GONE. After
 * inflation the state is content.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(stateOf(child) == state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The child shown for the state, or null when the layout has none.
     */
    public View getView(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateOf(child) == state) {
                return child;
            }
        }
        return null;
    }

    private static int stateOf(View child) {
        Object tag = child.getTag();
        if ("loading".equals(tag)) {
            return VIEW_STATE_LOADING;
        } else if ("error".equals(tag)) {
            return VIEW_STATE_ERROR;
        } else if ("empty".equals(tag)) {
            return VIEW_STATE_EMPTY;
        }
        return VIEW_STATE_CONTENT;
    }
}
