package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.TheaterDetailPagerAdapter;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.fragment.TheaterScheduleFragment;
import com.welvazo.nonton.models.MovieInfo;

/**
 * One cinema: a header picture over the tabs of TheaterDetailPagerAdapter (today's schedule and
 * the cinema's info). The cinema comes in the THEATER_* extras; the info tab fills the picture and
 * the title. A film picked in the schedule opens its detail.
 */
public class TheaterDetailActivity extends BaseAppCompatActivity implements TheaterScheduleFragment.OnMovieSelectedListener {

    public static String THEATER_ID = "theater_id";
    public static String THEATER_NAME = "theater_name";
    public static String THEATER_PROVIDER = "theater_provider";
    public static String THEATER_CITY_ID = "theater_city_id";
    public static String THEATER_SLUG = "theater_slug";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.image_theater_detail)
    public ImageView imageTheaterDetail;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_theater_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The name from the caller shows until the info tab sets the one the server knows.
        toolbarTitle.setText(getIntent().getStringExtra(THEATER_NAME));

        TheaterDetailPagerAdapter adapter = new TheaterDetailPagerAdapter(getSupportFragmentManager(), this, getIntent().getStringExtra(THEATER_ID));
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        Util.applyCustomFontTabLayout(this, viewPager, tabs);
    }

    /**
     * The schedule lists today's films, so the detail opens as now playing, in the schedule's
     * city.
     */
    @Override
    public void onMovieSelected(MovieInfo movieInfo, String cityId) {
        Intent i = new Intent(this, MovieDetailActivity.class);
        i.putExtra("movie_id", movieInfo.getId());
        i.putExtra("city_id", cityId);
        i.putExtra("type", MovieListFragment.NOW_PLAYING_TYPE);
        i.putExtra("slug_title", movieInfo.getSlugTitle());
        i.putExtra("mata2_rating", movieInfo.getMata2Rating());
        i.putExtra("user_already_rate", movieInfo.isUserAlreadyRate());
        startActivity(i);
    }
}
