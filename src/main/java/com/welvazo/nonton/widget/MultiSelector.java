package com.welvazo.nonton.widget;

import android.util.SparseBooleanArray;

/**
 * Which positions of a multiple-choice list are checked (the provider filter). It is kept by the
 * Cache, whose readers ask for provider i at position i + 1. Positions never set read as
 * unchecked.
 */
public class MultiSelector {

    private final SparseBooleanArray checkedItems = new SparseBooleanArray();

    public boolean isItemChecked(int position) {
        return checkedItems.get(position);
    }

    public void setItemChecked(int position, boolean checked) {
        checkedItems.put(position, checked);
    }
}
