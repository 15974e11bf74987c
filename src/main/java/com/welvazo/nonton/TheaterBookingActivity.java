package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.fragment.TheaterBookingListFragment;
import com.welvazo.nonton.widget.Cache;

/**
 * Booking, second step: hosts TheaterBookingListFragment, the cinemas showing the film in
 * "movie_id" ("movie_title", "movie_duration" are passed on). The fragment loads the schedules for
 * cityId: the "city_id" extra, or the cached current city when none is passed.
 */
public class TheaterBookingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    public String cityId;

    @Override
    public int getLayout() {
        return R.layout.activity_booking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(getIntent().getStringExtra("movie_title"));

        cityId = getIntent().getStringExtra("city_id");
        if (!Util.notNullOrEmpty(cityId)) {
            cityId = Cache.getInstance().getCurrentCity().getId();
        }

        // The fragment reads the film from this activity's intent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new TheaterBookingListFragment()).commit();
        }
    }
}
