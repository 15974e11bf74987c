package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.welvazo.nonton.adapter.ScreenSlidePagerAdapter;

import me.relex.circleindicator.CircleIndicator;

/**
 * First-run screen: three intro slides, then the login page (ScreenSlidePagerAdapter). The login
 * page itself offers skip, sign up and log in, and leaves for MainActivity.
 */
public class OnboardingActivity extends BaseAppCompatActivity {

    @BindView(R.id.onboarding_pager)
    ViewPager mPager;

    @BindView(R.id.onboarding_indicator)
    CircleIndicator circleIndicator;

    @Override
    public int getLayout() {
        return R.layout.activity_onboarding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPager.setAdapter(new ScreenSlidePagerAdapter(this, getSupportFragmentManager()));
        circleIndicator.setViewPager(mPager);
    }
}
