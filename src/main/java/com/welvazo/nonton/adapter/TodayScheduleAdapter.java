/*
 * Shows a day's theater schedule as a RecyclerView list with one row per movie: the title, a
 * wrapped set of showtime chips and, for cinemaxx rows, a booking button. Tapping the row passes
 * its schedule to mListener when one is set. Tapping the button opens the booking activity with
 * the movie, the theater and the showtimes as extras, or shows a login dialog when no session is
 * logged in. The caller supplies the list through setData before the list is shown.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.nonton.MovieTimeBookingActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.models.TheaterSchedule;
import com.welvazo.nonton.models.Times;
import com.welvazo.nonton.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class TodayScheduleAdapter extends BaseAdapter {

    /**
     * Null until setData is called, and getItemCount and onBindViewHolder read it without a check,
     * so setData must come first.
     */
    List<TheaterSchedule> scheduleList;
    Context context;

    public TodayScheduleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_movie, container, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            ((MovieViewHolder) holder).bindContent(scheduleList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView txtMovieTitle;
        @BindView(R.id.flowSchedules)
        FlowLayout flowSchedules;
        @BindView(R.id.item_container)
        RelativeLayout todayScheduleContainer;
        @BindView(R.id.booking_button)
        Button bookingButton;
        TheaterSchedule theaterSchedule;

        public MovieViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the container is wired here; the booking button gets its listener in
            // bindContent because that listener depends on the row's data.
            todayScheduleContainer.setOnClickListener(this);
        }

        public void bindContent(final TheaterSchedule schedule) {
            this.theaterSchedule = schedule;
            txtMovieTitle.setText(schedule.getMovieInfo().getTitle());
            // An exact, case-sensitive match on the provider string decides whether booking is
            // offered.
            if(theaterSchedule.getProvider().equals("cinemaxx")){
                bookingButton.setVisibility(View.VISIBLE);
                // Clears the button's text transformation, such as the all-caps style buttons
                // usually apply, so the label shows as written.
                bookingButton.setTransformationMethod(null);
                // A new listener is set on every bind, so a recycled holder books the schedule it
                // currently shows.
                bookingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(MonggoSession.getSession().isLoggined()){
                            // Collects every time string, empty ones included, unlike the chips
                            // below, which skip empty times.
                            ArrayList<String> times = new ArrayList<>();
                            for(int i = 0; i < schedule.getTimes().size(); i++){
                                times.add(schedule.getTimes().get(i).getTime());
                            }
                            Intent intent = new Intent(context, MovieTimeBookingActivity.class);
                            // These extra keys must match the names the booking activity reads
                            // them by.
                            intent.putExtra("movie_id", schedule.getMovieInfo().getId());
                            intent.putExtra("theatre_id", schedule.getTheater().getId());
                            intent.putExtra("movie_title", schedule.getMovieInfo().getTitle());
                            intent.putExtra("movie_duration", schedule.getMovieInfo().getDuration());
                            intent.putExtra("theatre_name", schedule.getTheater().getName());
                            intent.putExtra("movie_picture", schedule.getMovieInfo().getPicture());
                            intent.putStringArrayListExtra("movie_schedule", times);
                            context.startActivity(intent);
                        }else{
                            ErrorHandler.showDialogLogin(context, FabricInfo.BOOKING_THEATRE_SCHEDULE);
                        }
                    }
                });
            }else {
                // Hides the button on a recycled holder that last showed a cinemaxx row; the old
                // listener stays attached but cannot be tapped while the button is gone.
                bookingButton.setVisibility(View.GONE);
            }
            // Removes the chips left from the row this holder showed before; without this, times
            // would pile up on reuse.
            flowSchedules.removeAllViews();
            for (int i=0; i<schedule.getTimes().size(); i++) {
                String time = schedule.getTimes().get(i).getTime();
                // An empty time string produces no chip.
                if(!time.isEmpty()) {
                    TextView scheduleView = new TextView(context);
                    int padding_top_bottom_dp = 10;
                    int padding_right_left_dp = 8;
                    // 8 dp left and right and 10 dp top and bottom, each converted to pixels for
                    // the screen density.
                    scheduleView.setPadding(Util.convertDpToPixel(padding_right_left_dp, context),Util.convertDpToPixel(padding_top_bottom_dp, context), Util.convertDpToPixel(padding_right_left_dp, context), Util.convertDpToPixel(padding_top_bottom_dp, context));
                    scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gold_rounded_background));
                    scheduleView.setTextColor(ContextCompat.getColor(context, R.color.mata_gold));
                    // The one-argument setTextSize takes scaled pixels, so this is 12sp.
                    scheduleView.setTextSize(12);
                    scheduleView.setTypeface(TypefaceUtils.load(context.getAssets(),"fonts/Gotham-Book.otf"));
                    scheduleView.setText(time);
                    // Past times get a grey chip with grey text, and upcoming ones a gold chip
                    // with black text, replacing the colours set just above.
                    if(Util.isTimeInThePast(time)) {
                        scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gray_rounded_background));
                        scheduleView.setTextColor(ContextCompat.getColor(context, R.color.mata_gray));
                    }else{
                        scheduleView.setBackground(ContextCompat.getDrawable(context, R.drawable.gold_rounded_background));
                        scheduleView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                    }
                    flowSchedules.addView(scheduleView);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener has been set.
            if (mListener != null) {
                mListener.onItemClick(theaterSchedule);
            }
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear on the next
     * bind; the caller must notify the adapter.
     */
    public void setData(List<TheaterSchedule> schedules) {
        scheduleList = schedules;
    }

    /**
     * Empties the same list object the caller passed in, and leaves a null list as it is.
     */
    public void clearData() {
        if (scheduleList != null) {
            scheduleList.clear();
        }
    }

    public boolean hasData() {
        return scheduleList != null && !scheduleList.isEmpty();
    }
}
