package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.factory.AdsAction.ActionContent.MovieInfoActionContent;
import com.welvazo.nonton.fragment.MovieBookingListFragment;
import com.welvazo.nonton.models.MovieInfo;
import com.welvazo.nonton.widget.Cache;

/**
 * Booking, first step: hosts MovieBookingListFragment (the now-playing films) and opens
 * TheaterBookingActivity for the film picked there, in the city the list was loaded for.
 */
public class MovieBookingActivity extends BaseAppCompatActivity
        implements MovieBookingListFragment.OnMovieBookingSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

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
        toolbarTitle.setText(R.string.booking_title);

        // Added only on first creation. After recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            MovieBookingListFragment fragment = new MovieBookingListFragment();
            Bundle args = new Bundle();
            args.putInt(MovieBookingListFragment.LIST_TYPE, MovieBookingListFragment.BOOKING_TYPE);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onMovieBookingSelected(MovieInfo movieInfo, int type) {
        Intent i = new Intent(this, TheaterBookingActivity.class);
        i.putExtra("movie_id", movieInfo.getId());
        i.putExtra("movie_title", movieInfo.getTitle());
        i.putExtra("movie_duration", movieInfo.getDuration());
        i.putExtra("city_id", getCityId());
        startActivity(i);
    }

    /**
     * The city MovieBookingListFragment loads its list for: the ad content's cityId when the screen
     * was opened by an ad that names one, otherwise the cached current city.
     */
    public String getCityId() {
        if (isActionContent()) {
            MovieInfoActionContent content = getContent(MovieInfoActionContent.class);
            if (content.cityId != null && !content.cityId.isEmpty()) {
                return content.cityId;
            }
        }
        return Cache.getInstance().getCurrentCity().getId();
    }
}
