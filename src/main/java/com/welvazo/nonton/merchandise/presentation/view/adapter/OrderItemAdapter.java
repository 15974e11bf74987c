/*
 * Adapter for a list of orders in which each row lists its cart items inline rather than as a
 * nested list. addItem appends to the list the constructor was given and redraws everything.
 * onBindViewHolder hands the order at that position to the holder, which inflates one line view
 * per CartMerchandise into the row's container.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.List;

/**
 * Checkout's cart detail: one row per order, with the merchant's name and one line per cart item
 * showing its name and "price x quantity".
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder> {

    private List<Order> orders;

    /**
     * The list is kept by reference; addItem appends to it.
     */
    public OrderItemAdapter(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Orders already shown stay, and the whole list is redrawn rather than only the new range.
     */
    public void addItem(List<Order> orderList) {
        orders.addAll(orderList);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each order must have a merchant and a cart item list, since bindView reads both without
        // a null check.
        holder.bindView(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView merchantName;
        private LinearLayout itemLines;

        ItemViewHolder(View itemView) {
            super(itemView);
            merchantName = (TextView) itemView.findViewById(R.id.order_item_merchant);
            itemLines = (LinearLayout) itemView.findViewById(R.id.order_item_lines);
        }

        void bindView(Order order) {
            Context context = itemView.getContext();
            merchantName.setText(order.getMerchant().getName());
            // Lines are rebuilt on every bind, so a recycled row never keeps another order's items.
            itemLines.removeAllViews();
            for (CartMerchandise cartMerchandise : order.getCartMerchandises()) {
                // Inflated against the container but not attached, so addView below adds each line
                // exactly once.
                View line = LayoutInflater.from(context).inflate(R.layout.item_shop_order_item_line, itemLines, false);
                TextView name = (TextView) line.findViewById(R.id.order_item_line_name);
                TextView price = (TextView) line.findViewById(R.id.order_item_line_price);
                name.setText(cartMerchandise.getMerchandise().getName());
                // The price is the merchandise net total as returned, not multiplied by the
                // quantity here. For three pieces the line shows that formatted figure followed by
                // " x 3".
                price.setText(Util.formatPrice(context, cartMerchandise.getMerchandise().getNetTotal())
                        + " x " + cartMerchandise.getTotalItem());
                itemLines.addView(line);
            }
        }
    }
}
