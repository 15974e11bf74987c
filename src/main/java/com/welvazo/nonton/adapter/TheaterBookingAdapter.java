/*
 * Lists the cinemas in a list the caller supplies, one row each, and passes a tapped row's
 * schedule to the listener inherited from BaseAdapter. setData stores the list, and the
 * RecyclerView then calls getItemCount and onCreateViewHolder. onBindViewHolder hands each
 * position's schedule to its holder, which keeps it for the click.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.nonton.R;
import com.welvazo.nonton.models.TheaterSchedule;

import java.util.List;

/**
 * One row per cinema showing the film. A tap reports the row's TheaterSchedule; the fragment opens
 * the time picker for it.
 */
public class TheaterBookingAdapter extends BaseAdapter {

    List<TheaterSchedule> scheduleList;

    Context context;

    public TheaterBookingAdapter(Context context) {
        this.context = context;
    }

    /**
     * viewType is ignored, so every row comes from one layout. The parent is passed only for its
     * layout params, since the RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_theater_booking, container, false);
        return new TheaterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is always true here, since onCreateViewHolder makes only TheaterViewHolder.
        if (holder instanceof TheaterViewHolder) {
            ((TheaterViewHolder) holder).bindContent(scheduleList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // setData must run before the list is shown, since scheduleList starts null.
        return scheduleList.size();
    }

    public class TheaterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.theater_booking_container)
        RelativeLayout theaterContainer;
        @BindView(R.id.txtTheater)
        TextView txtTheater;
        TheaterSchedule theaterSchedule;

        public TheaterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is set once per holder, and the holder is reused across positions, so a
            // click reads whichever schedule was bound last.
            theaterContainer.setOnClickListener(this);
        }

        public void bindContent(TheaterSchedule schedule) {
            this.theaterSchedule = schedule;
            txtTheater.setText(schedule.getTheater().getName());
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (mListener != null) {
                mListener.onItemClick(theaterSchedule);
            }
        }
    }

    /**
     * Keeps the caller's list reference. The caller sets or notifies the RecyclerView.
     */
    public void setData(List<TheaterSchedule> schedules) {
        scheduleList = schedules;
    }
}
