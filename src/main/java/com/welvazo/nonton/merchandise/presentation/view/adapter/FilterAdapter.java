package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;

import java.util.List;

/**
 * Strip of the chosen categories, each with a remove control. The list is the caller's own:
 * removeItem takes the category out of it before the listener hears of it, so the listener sees
 * the list as it is after the removal.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemViewHolder> {

    private List<ProductCategory> filterItem;
    private OnCheckedFilter listener;

    public interface OnCheckedFilter {
        void removeItem(int pos);
    }

    public FilterAdapter(List<ProductCategory> filterItem) {
        this.filterItem = filterItem;
    }

    /**
     * Must be set before the first tap on a remove control.
     */
    public void setListener(OnCheckedFilter listener) {
        this.listener = listener;
    }

    public void removeItem(int position) {
        filterItem.remove(position);
        notifyDataSetChanged();
        listener.removeItem(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_filter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.name.setText(filterItem.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return filterItem.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.filter_name);
            itemView.findViewById(R.id.filter_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows earlier removals.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        removeItem(position);
                    }
                }
            });
        }
    }
}
