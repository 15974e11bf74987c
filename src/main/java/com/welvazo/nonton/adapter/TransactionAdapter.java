/*
 * Lists ticket transactions in a RecyclerView, one row per transaction, showing the date, ticket
 * count, amount, movie, theater and three booking references. Data arrives through setData, and
 * each row is filled by its holder's bindContent, which reformats the stored timestamp and price
 * for display.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.TicketTransaction;

import java.util.Date;
import java.util.List;

public class TransactionAdapter extends BaseAdapter {
    /**
     * Null until setData is called, and getItemCount reads it without a check.
     */
    List<TicketTransaction> ticketTransactions;

    Context context;

    public TransactionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_transaction, container, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionViewHolder) {
            ((TransactionViewHolder) holder).bindContent(ticketTransactions.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return ticketTransactions.size();
    }

    /**
     * View Holder
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.sumTickets)
        TextView txtSumTickets;
        @BindView(R.id.sumPrices)
        TextView txtSumPrices;
        @BindView(R.id.movietitle)
        TextView txtMovieTitle;
        @BindView(R.id.theatername)
        TextView txtTheaterName;
        @BindView(R.id.bookingid)
        TextView txtBookingId;
        @BindView(R.id.bookingnumber)
        TextView txtBookingNumber;
        @BindView(R.id.transnumber)
        TextView txtTransNumber;

        public TransactionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindContent(TicketTransaction ticketTransaction) {
            // The stored date must match yyyy-MM-dd HH:mm:ss to parse; it is then shown as the
            // full month name, day and year.
            Date transactionDate = Util.stringToDate(ticketTransaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
            txtDate.setText(Util.dateToString(transactionDate, "MMMM dd, yyyy"));
            // Plural only above one: a count of 3 shows "3 tickets", while 1 and 0 both show the
            // singular "ticket".
            if(ticketTransaction.getTicketCount()>1) {
                txtSumTickets.setText(ticketTransaction.getTicketCount() + " tickets");
            }else {
                txtSumTickets.setText(ticketTransaction.getTicketCount() + " ticket");
            }
            // The amount is formatted by Util.formatPrice using the adapter's context.
            txtSumPrices.setText(Util.formatPrice(context,ticketTransaction.getTransactionAmount()));
            txtMovieTitle.setText(ticketTransaction.getMovieTitle());
            txtTheaterName.setText(ticketTransaction.getTheaterName());
            // The three reference strings are shown as given, with no formatting.
            txtBookingId.setText(ticketTransaction.getVistaBookingId());
            txtBookingNumber.setText(ticketTransaction.getVistaBookingNumber());
            txtTransNumber.setText(ticketTransaction.getVistaTransNumber());
        }
    }

    /**
     * Stores the list reference itself, so the caller must notify the adapter after changing it.
     */
    public void setData(List<TicketTransaction> data) {
        ticketTransactions = data;
    }

    /**
     * Clears the caller's own list object, and does nothing when no list has been set.
     */
    public void clearData() {
        if (ticketTransactions != null) {
            ticketTransactions.clear();
        }
    }

    public boolean hasData() {
        return ticketTransactions != null && !ticketTransactions.isEmpty();
    }
}
