/*
 * Shows a list of Order items in a RecyclerView, one card per order, and forwards row and button
 * taps to an OnClickItemTransaction listener. onCreateViewHolder records the parent's context, and
 * onBindViewHolder passes it to ItemView.bindView for price formatting. bindView also stores the
 * order, so later taps report that order. formatDate turns the createdAt timestamp into
 * day-month-year text shifted by seven hours, and addTransaction appends more orders to the same
 * list and redraws the rows.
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
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.view.UtilMerchandise.UtilView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.List;
import java.util.Set;

public class TransactionAdapter extends RecyclerView.Adapter {
    private List<Order> orders;
    /**
     * This starts as an empty LinkedHashSet, so it keeps insertion order. Within this class it is
     * read and replaced only through its getter and setter.
     */
    private Set<Order> orderSet;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder has been
     * made.
     */
    private Context context;
    private OnClickItemTransaction listener;


    public interface OnClickItemTransaction{
        void directToDetailTransaction(Order order);
        void trackOrder(Order order);
        void confirmShipping(Order order);
        void payOrder(Order order);
        void cancelOrder(Order order);
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public Set<Order> getOrderSet() {
        return orderSet;
    }

    public void setOrderSet(Set<Order> orderSet) {
        this.orderSet = orderSet;
    }

    public void setListener(OnClickItemTransaction listener){
        this.listener = listener;
    }
    /**
     * The list is kept as given, not copied, so addTransaction's addAll also changes the caller's
     * list.
     */
    public TransactionAdapter(List<Order> orders ){
        this.orders = orders;
        orderSet = new LinkedHashSet<>();
    }

    /**
     * Expects text like yyyy-MM-ddTHH:mm:ss.000Z. Input with no T, or with fewer date or time
     * parts, throws ArrayIndexOutOfBoundsException, and a hour that is not a number throws
     * NumberFormatException.
     */
    private String formatDate(String date){

        String[] splittedDateTime = date.split("T");

        String[] splittedDate = splittedDateTime[0].split("-");

        // The date parts are reversed into dd-MM-yyyy and keep their input padding, so 2018-05-31
        // becomes 31-05-2018.
        String formattedDate = splittedDate[2] + "-"+splittedDate[1]+"-"+splittedDate[0];

        // Only a literal .000Z suffix is removed, so any other fraction stays in the seconds part.
        String[] splittedTime = splittedDateTime[1].replace(".000Z","").trim().split(":");

        // UTC to UTC+7, wrapped to a 0-23 hour
        int hours = Integer.parseInt(splittedTime[0]) + 7;
        // For input "2018-05-31T20:15:30.000Z", hour 20 becomes 27 and wraps to 3 of the next day,
        // giving "01-06-2018 3:15:30". The hour has no zero padding.
        if (hours >= 24) {
            hours -= 24;
            // When the shift passes midnight, the date is rebuilt with the day plus one. Calendar
            // months start at 0, hence the minus one, and the lenient calendar rolls day 32 of May
            // over into 1 June.
            formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new GregorianCalendar(
                    Integer.parseInt(splittedDate[0]), Integer.parseInt(splittedDate[1]) - 1, Integer.parseInt(splittedDate[2]) + 1).getTime());
        }

        // Minutes and seconds pass through unchanged from the input.
        String formattedTime = hours+":"+splittedTime[1]+":"+splittedTime[2];

        return formattedDate+" "+formattedTime;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is overwritten on every holder creation and shared by all rows in their
        // later binds.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_list,parent,false);
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemView)holder).bindView(orders.get(position),context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class ItemView extends RecyclerView.ViewHolder{

        @BindView(R.id.order_id)
        TextView orderId;

        @BindView(R.id.notif_transaction)
        TextView notifTransaction;

        @BindView(R.id.total)
        TextView total;

        @BindView(R.id.payment_method)
        TextView paymentMethod;

        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.shipping)
        TextView shipping;

        @BindView(R.id.order_date)
        TextView orderDate;

        @BindView(R.id.button_track_order)
        Button trackOrderButton;

        @BindView(R.id.button_confirm_shipping)
        Button confirmShippingButton;

        @BindView(R.id.merchant)
        TextView merchant;

        @BindView(R.id.button_cancel_order)
        Button cancelOrderButton;

        @BindView(R.id.button_pay_order)
        Button payOrderButton;

        private Order order;

        public ItemView( View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Keeps the order so the click methods below report the order this row shows now, even
         * after the row is recycled.
         */
        public void bindView(Order order, Context context){
            this.order = order;
            orderId.setText("Invoice Id : "+order.getInvoiceId());
            // Uses the context captured in onCreateViewHolder, and Util.formatPrice formats the
            // net total.
            total.setText(Util.formatPrice(context,order.getNetTotal()));
            paymentMethod.setText(order.getPaymentVia());
            status.setText(UtilView.setStatusOrder(order.getStatus()));
            orderDate.setText(formatDate(order.getCreatedAt()));
            // Shipping notes are optional, and a row without them shows a dash.
            shipping.setText(order.getShippingNotes() != null ? order.getShippingNotes().getShippingStatus() : "-");
            // Shipped shows the track and confirm buttons, placed shows cancel and pay, and any
            // other status shows none of them.
            trackOrderButton.setVisibility(order.getStatus() == UtilView.ORDER_SHIPPED ? View.VISIBLE : View.GONE);
            confirmShippingButton.setVisibility(order.getStatus() == UtilView.ORDER_SHIPPED ? View.VISIBLE : View.GONE);
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setVisibility(order.getStatus() == UtilView.ORDER_PLACED ? View.VISIBLE : View.GONE);
            payOrderButton.setVisibility(View.VISIBLE);
            payOrderButton.setVisibility(order.getStatus() == UtilView.ORDER_PLACED ? View.VISIBLE :View.GONE);
            // Unlike the shipping notes, the merchant is read without a null check, so an order
            // must have a merchant before it can be bound.
            merchant.setText(order.getMerchant().getName());
        }

        /**
         * Each tap handler calls the listener without a null check, so setListener must run before
         * the user can tap a row.
         */
        @OnClick(R.id.item_transaction)
        public void clickItem(){
            listener.directToDetailTransaction(order);
        }

        @OnClick(R.id.button_track_order)
        public void trackOrder(){
            listener.trackOrder(order);
        }

        @OnClick(R.id.button_confirm_shipping)
        public void confirmShipping(){
            listener.confirmShipping(order);
        }

        @OnClick(R.id.button_cancel_order)
        public void cancelOrder(){
            listener.cancelOrder(order);
        }

        @OnClick(R.id.button_pay_order)
        public void payOrder(){
            listener.payOrder(order);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the new ones, after the orders are
     * appended to the existing list.
     */
    public void addTransaction(List<Order> listOrders){
        orders.addAll(listOrders);
        notifyDataSetChanged();
    }


}
