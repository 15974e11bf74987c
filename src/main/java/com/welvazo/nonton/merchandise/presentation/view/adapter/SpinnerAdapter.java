/*
 * BaseAdapter over a list of ItemSpinner for a Spinner. Both the closed view and the drop-down
 * rows come from bindRow, which reuses the view it is given or inflates item_shop_spinner, then
 * sets the item's name.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.ItemSpinner;

import java.util.List;

/**
 * Spinner entries showing each ItemSpinner's name. Every row, shown or dropped down, is a single
 * TextView, which the screens colour through the spinner's first child.
 */
public class SpinnerAdapter extends BaseAdapter {

    private List<ItemSpinner> itemSpinnerList;
    private Context context;

    /**
     * The list is read on every call, so its size and order at that moment decide what the spinner
     * shows.
     */
    public SpinnerAdapter(List<ItemSpinner> itemSpinnerList, Context context) {
        this.itemSpinnerList = itemSpinnerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemSpinnerList.size();
    }

    @Override
    public ItemSpinner getItem(int position) {
        return itemSpinnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id is the row id, so the spinner's selected id is the ItemSpinner id and
        // not its position.
        return itemSpinnerList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to TextView, so the root of item_shop_spinner must be
        // a TextView. This holds for views coming back from both the closed spinner and the
        // drop-down.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_shop_spinner, parent, false);
        }
        textView.setText(itemSpinnerList.get(position).getName());
        return textView;
    }
}
