package com.welvazo.nonton.merchandise.presentation.view.listener;

import android.view.View;

/**
 * Click listener that remembers the adapter position it was made for and hands it, with the
 * clicked view, to the callback.
 */
public class CustomOnItemClickListener implements View.OnClickListener {

    private int position;
    private OnItemClickCallback onItemClickCallback;

    public CustomOnItemClickListener(int position, OnItemClickCallback onItemClickCallback) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View view) {
        onItemClickCallback.onItemCallback(view, position);
    }

    public interface OnItemClickCallback {
        void onItemCallback(View view, int position);
    }
}
