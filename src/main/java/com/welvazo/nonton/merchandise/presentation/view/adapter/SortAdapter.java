/*
 * Binds a list of ProductCategory items to tappable rows in a RecyclerView and keeps the ticked
 * ones in one list for the whole adapter. Each ItemHolder reads that list when it is bound and
 * paints itself from its checkStatus flag. On a tap it flips the flag, updates the list, and calls
 * OnCheckedSort with add or remove. setListener has to run before the first tap, because the click
 * handler calls the listener without a null check.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.merchandise.presentation.modelview.ProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows categories as toggleable chips and reports each toggle to the listener. It keeps the
 * ticked categories so that a recycled row shows its own category's state.
 */
public class SortAdapter extends RecyclerView.Adapter {
    /**
     * The list is held as given, not copied, and getItemCount and onBindViewHolder read it
     * directly. Changes made to it from outside show only after a notify call.
     */
    private List<ProductCategory> sortItem;
    /**
     * Matching goes through contains and remove, so it depends on ProductCategory's equals. The
     * list starts empty, so every row first shows as unticked.
     */
    private List<ProductCategory> checkedItems = new ArrayList<>();
    private OnCheckedSort listener;
    

    public interface OnCheckedSort{
        void addItemSort(ProductCategory sortItem);

        void removeItemSort(ProductCategory sortItem);
    }

    public void setListener(OnCheckedSort listener){
        this.listener = listener;
    }
    public SortAdapter(List<ProductCategory> sortItem){
        this.sortItem = sortItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_merchandise,parent,false);
        // The holder keeps the parent's context so handleLayoutCheckbox can resolve the text
        // colors.
        return new ItemHolder(view,parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder)holder).bindView(sortItem.get(position));
    }

    @Override
    public int getItemCount() {
        return sortItem.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.text_check)
        TextView textCheck;

        @BindView(R.id.container_check)
        RelativeLayout containerCheck;

        @BindView(R.id.layout_check)
        RelativeLayout layoutCheck;

        private Context context;

        /**
         * Whether the bound category is ticked; set again on every bind.
         */
        private boolean checkStatus;

        public ItemHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this,itemView);
        }

        public void bindView(final ProductCategory productCategory){

            textCheck.setText(productCategory.getName());
            // The flag is worked out again on every bind, because a recycled holder may still
            // carry the flag of the category it showed before.
            checkStatus = checkedItems.contains(productCategory);
            handleLayoutCheckbox();
            // Each bind sets a new listener that replaces the previous one, so a tap always acts
            // on the category bound last.
            containerCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, tapping an unticked row calls addItemSort, adds the category,
                    // and sets the flag to true. Tapping it again calls removeItemSort and takes
                    // it out, so the list and the flag stay in step.
                    if (checkStatus){
                        listener.removeItemSort(productCategory);
                        checkedItems.remove(productCategory);
                        checkStatus = false;
                    }else{
                        listener.addItemSort(productCategory);
                        checkedItems.add(productCategory);
                        checkStatus = true;
                    }
                    handleLayoutCheckbox();
                }
            });
        }

        /**
         * All four styles switch together from checkStatus alone, so a row looks the same whether
         * it was just tapped or rebound later.
         */
        private void handleLayoutCheckbox() {
            layoutCheck.setBackgroundResource(checkStatus ? R.drawable.sort_item_checked_bg : R.drawable.sort_item_unchecked_bg);
            check.setImageResource(checkStatus ? R.drawable.ic_done_black : R.drawable.ic_done_white);
            textCheck.setBackgroundResource(checkStatus ? R.drawable.gold_rounded_background : R.drawable.gold_border_layout);
            textCheck.setTextColor(ContextCompat.getColor(context, checkStatus ? R.color.mata_background_dark : R.color.mata_gold));
        }

    }
}
