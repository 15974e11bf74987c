/*
 * Shows one order in a RecyclerView as one row per cart item, followed by a single footer row with
 * the order's address, prices, status and merchant. getItemCount and isPositionFooter both depend
 * on the cart list size, so the footer always sits at the index equal to that size.
 * getItemViewType picks the row type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the order, plus the cart entry for item rows, to the holder.
 * Item rows show action buttons according to the order status and report taps through
 * OnClickItemDetailTransaction, which setListener must supply before any button is tapped.
 */
package com.welvazo.nonton.merchandise.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;

public class TransactionDetailAdapter extends
        RecyclerView.Adapter {

    /**
     * These type ids are returned by getItemViewType and tested in onCreateViewHolder. Only
     * TYPE_ITEM is checked there, so any other value builds a footer.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Shared by every row: item rows read its cart list and status, and the footer reads its
     * totals, address and merchant.
     */
    private Order order;
    /**
     * Stays null until setListener is called; the item click methods call it directly.
     */
    private OnClickItemDetailTransaction listener;

    /**
     * The order may be empty (null, or without a cart list): the adapter then shows no rows.
     */
    public TransactionDetailAdapter(Order order) {
        this.order = order;
    }

    public void setListener(OnClickItemDetailTransaction listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;

        // Each holder type inflates its own layout with attachToRoot false, because RecyclerView
        // attaches the row view itself.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_detail, parent, false);
            viewHolder = new ItemViewHolder(view, parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_footer, parent, false);
            viewHolder = new FooterViewHolder(view, parent.getContext());
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Item positions index the cart list directly. With three items, position 1 binds get(1),
        // and position 3 takes the footer branch. Both casts hold because the holder was created
        // for the same view type.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemViewHolder) holder).bindView(order, order.getCartMerchandises().get(position));
        } else {
            ((FooterViewHolder) holder).bindView(order);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. Three cart items give a count of 4: positions 0 to 2 are
        // items and 3 is the footer. An empty cart gives 1, the footer only. Until an order with
        // items is set (the screen starts with an empty Order, and clears it on reload) there
        // are no rows.
        if (order == null || order.getCartMerchandises() == null) {
            return 0;
        }
        return order.getCartMerchandises().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty cart, the single row at position 0 equals the size 0 and so is the footer.
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Only the reference is swapped and no change notification is sent here, so rows already shown
     * keep their old data until the adapter is told to rebind.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * One callback per item button. Each gets the whole order; feedback and complaint also get the
     * cart entry of the tapped row.
     */
    public interface OnClickItemDetailTransaction {
        void handleFeedback(Order order, CartMerchandise cartMerchandise);

        void handleConfirmSuccess(Order order);

        void handleComplaint(Order order, CartMerchandise cartMerchandise);
    }

    // The footer is the row right after the last cart item
    private boolean isPositionFooter(int position) {
        return position == order.getCartMerchandises().size();
    }

    // This is the item view holder
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name)
        TextView itemName;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.button_confirm_success)
        Button confirmSuccessButton;

        @BindView(R.id.button_feedback)
        Button feedbackButton;

        @BindView(R.id.button_complaint)
        Button complaintButton;

        /**
         * Taken from the parent in onCreateViewHolder and used only to format prices.
         */
        private Context context;

        /**
         * Set again on every bindView, so the click methods report the row currently shown rather
         * than the one a recycled holder first displayed.
         */
        private CartMerchandise cartMerchandise;

        private Order order;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick methods to views inside itemView.
            // It must run before bindView touches any of those fields.
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        public void bindView(Order order, CartMerchandise cartMerchandise) {
            this.cartMerchandise = cartMerchandise;
            this.order = order;

            itemName.setText(cartMerchandise.getMerchandise().getName());
            // Shows the formatted unit net total followed by the quantity, so an entry with
            // quantity 3 reads "<formatted price> x 3".
            price.setText(Util.formatPrice(context, cartMerchandise.getMerchandise().getNetTotal()) + " x " + cartMerchandise.getTotalItem());

            // Each button's visibility is set on every bind, so a recycled holder does not keep
            // the previous row's state. Delivered shows confirm and complaint, complaint resolved
            // confirm only, complaint complaint only, and success feedback only. Any other status
            // hides all three, and GONE frees their space.
            confirmSuccessButton.setVisibility((order.getStatus() == UtilView.ORDER_DELIVERED ||
                    order.getStatus() == UtilView.ORDER_COMPLAINT_RESOLVED) ? View.VISIBLE : View.GONE);

            complaintButton.setVisibility((order.getStatus() == UtilView.ORDER_DELIVERED ||
                    order.getStatus() == UtilView.ORDER_COMPLAINT) ? View.VISIBLE : View.GONE);

            feedbackButton.setVisibility(order.getStatus() == UtilView.ORDER_SUCCESS ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.button_confirm_success)
        public void clickConfirmSuccess() {
            // Confirm applies to the whole order, so no cart entry is passed, even though the
            // button appears on every item row.
            listener.handleConfirmSuccess(order);
        }

        @OnClick(R.id.button_feedback)
        public void clickFeedback() {
            // The cart entry identifies which item the feedback is about.
            listener.handleFeedback(order, cartMerchandise);
        }

        @OnClick(R.id.button_complaint)
        public void clickComplaint() {
            listener.handleComplaint(order, cartMerchandise);
        }
    }

    // This is the footer view holder
    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipping_address_name)
        TextView shippingAddressName;

        @BindView(R.id.address)
        TextView address;

        @BindView(R.id.subtotal)
        TextView subtotal;

        @BindView(R.id.shipping_cost)
        TextView shippingCost;

        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.total)
        TextView total;

        @BindView(R.id.payment_method)
        TextView paymentMethod;

        @BindView(R.id.merchant_name)
        TextView merchantName;

        @BindView(R.id.receiver)
        TextView receiver;

        @BindView(R.id.receiver_phone)
        TextView receiverPhone;

        @BindView(R.id.discount)
        TextView discount;

        private Context context;

        public FooterViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        public void bindView(Order order) {
            // Every line below dereferences the shipping address or the merchant, so the order
            // must carry both when the footer is bound.
            shippingAddressName.setText(order.getShippingAddress().getName());

            address.setText(order.getShippingAddress().getAddress() + " " +
                    order.getShippingAddress().getDistrictName() + " " + order.getShippingAddress().getCityName() + " " +
                    order.getShippingAddress().getProvinceName() + " " + order.getShippingAddress().getZipCode());

            // Subtotal is derived as net total minus shipping. A net total of 150000 with shipping
            // of 20000 shows 130000. The discount is shown on its own line and is not subtracted
            // here.
            subtotal.setText(Util.formatPrice(context, order.getNetTotal() - order.getTotalShippingCost()));

            shippingCost.setText(Util.formatPrice(context, order.getTotalShippingCost()));

            // UtilView.setStatusOrder turns the numeric status into the text shown.
            status.setText(UtilView.setStatusOrder(order.getStatus()));

            total.setText(Util.formatPrice(context, order.getNetTotal()));

            paymentMethod.setText("With " + order.getPaymentVia());

            merchantName.setText(order.getMerchant().getName());

            receiver.setText(order.getShippingAddress().getRecipientName());

            receiverPhone.setText(order.getShippingAddress().getRecipientPhone());

            // The discount uses the same price formatting as the totals, so a zero discount is
            // still shown as a formatted amount.
            discount.setText(Util.formatPrice(context, order.getTotalDiscount()));
        }
    }
}
