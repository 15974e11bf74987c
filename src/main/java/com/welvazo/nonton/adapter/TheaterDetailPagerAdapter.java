/*
 * Two-tab pager for a theater's detail screen: tab 0 shows the schedule and tab 1 the info page,
 * both built for the theater id given at construction. Tab titles come from string resources
 * through the stored context, and the count is fixed at two.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.BaseRxFragment;
import com.welvazo.nonton.fragment.TheaterInfoFragment;
import com.welvazo.nonton.fragment.TheaterScheduleFragment;

public class TheaterDetailPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must stay equal to the number of cases in getItem, which returns null for any other
	 * position.
	 */
	final int PAGE_COUNT = 2;

    private String theaterId;
    private Context context;

    public TheaterDetailPagerAdapter(FragmentManager fm, Context c, String theaterId) {
        super(fm);
        context=c;
        this.theaterId = theaterId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle="";
        switch (position){
            case 0:
                pageTitle = context.getResources().getString(R.string.theater_detail_tab1);
                break;
            case 1:
                pageTitle = context.getResources().getString(R.string.theater_detail_tab2);
                break;
            // Positions outside 0 and 1 fall back to the first tab's title rather than an empty
            // string.
            default:
                pageTitle = context.getResources().getString(R.string.theater_detail_tab1);
                break;
        }
        return pageTitle;

    }

    @Override
    public Fragment getItem(int position) {
        // Declared as BaseRxFragment, so both page types are assigned to it.
        BaseRxFragment fragment = null;
        switch (position){
            case 0 : fragment = TheaterScheduleFragment.newInstance(theaterId);
                break;
            case 1 : fragment = TheaterInfoFragment.newInstance(theaterId);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
