package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.MovieTimeBookingFragment;

/**
 * Booking, third step: hosts MovieTimeBookingFragment (a time and a seat type for "movie_id" at
 * "theatre_id"; it reads the extras from this activity's intent). The fragment handles the Next
 * bar, which this screen exposes through getContainerNext().
 */
public class MovieTimeBookingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.container_next)
    RelativeLayout containerNext;

    @Override
    public int getLayout() {
        return R.layout.activity_movietimebooking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.booking_time_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new MovieTimeBookingFragment()).commit();
        }
    }

    public View getContainerNext() {
        return containerNext;
    }
}
