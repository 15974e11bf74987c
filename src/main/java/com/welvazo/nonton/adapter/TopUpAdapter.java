/*
 * Shows a list of top-up transactions that the caller supplies, one row per entry, with no click
 * handling. setData stores the list, and onCreateViewHolder inflates one row layout for every view
 * type. onBindViewHolder passes each position's transaction to its holder, which formats the date
 * and amount and copies channel and status as they are.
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
import com.welvazo.nonton.models.TopUpTransaction;

import java.util.Date;
import java.util.List;

/**
 * One row per balance top-up: date, amount, payment channel and status.
 */
public class TopUpAdapter extends BaseAdapter {

    List<TopUpTransaction> topUpTransactions;

    /**
     * Kept for Util.formatPrice in the holder, which as an inner class reads it from the adapter.
     */
    Context context;

    public TopUpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_topup, container, false);
        return new TopUpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is always true here, since onCreateViewHolder makes only TopUpViewHolder.
        if (holder instanceof TopUpViewHolder) {
            ((TopUpViewHolder) holder).bindContent(topUpTransactions.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // setData must run before the list is shown, since topUpTransactions starts null.
        return topUpTransactions.size();
    }

    public class TopUpViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txt_topup_amount)
        TextView txtAmount;
        @BindView(R.id.txt_topup_channel)
        TextView txtChannel;
        @BindView(R.id.txt_topup_status)
        TextView txtStatus;

        public TopUpViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindContent(TopUpTransaction topUpTransaction) {
            // The same date pattern and display as the ticket history rows.
            Date transactionDate = Util.stringToDate(topUpTransaction.getTransactionDate(), "yyyy-MM-dd HH:mm:ss");
            // The stored timestamp has a time of day, but the display pattern keeps only month
            // name, day and year, so the time is dropped from the row.
            txtDate.setText(Util.dateToString(transactionDate, "MMMM dd, yyyy"));
            txtAmount.setText(Util.formatPrice(context, topUpTransaction.getTransactionAmount()));
            // Channel and status are shown exactly as the transaction holds them, with no mapping
            // to labels.
            txtChannel.setText(topUpTransaction.getTransactionChannel());
            txtStatus.setText(topUpTransaction.getTransactionStatus());
        }
    }

    /**
     * Keeps the caller's list reference. The caller sets or notifies the RecyclerView.
     */
    public void setData(List<TopUpTransaction> data) {
        topUpTransactions = data;
    }
}
