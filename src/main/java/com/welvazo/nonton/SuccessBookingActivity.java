package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.adapter.SuccessBookingPagerAdapter;

/**
 * Booking, last step: shows the ticket. SuccessBookingFragment (the single page of
 * SuccessBookingPagerAdapter) reads the booking from this activity's intent and handles the Done
 * bar, which returns to MainActivity.
 */
public class SuccessBookingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.container_done)
    RelativeLayout containerDone;

    @Override
    public int getLayout() {
        return R.layout.activity_successbooking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.booking_success_title);

        viewPager.setAdapter(new SuccessBookingPagerAdapter(getSupportFragmentManager()));
    }

    public View getContainerDone() {
        return containerDone;
    }
}
