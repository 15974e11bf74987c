/*
 * Single-page pager that returns a new success-booking fragment whatever position is asked for.
 */
package com.welvazo.nonton.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.fragment.SuccessBookingFragment;

public class SuccessBookingPagerAdapter extends FragmentPagerAdapter {

    public SuccessBookingPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return  SuccessBookingFragment.newInstance();
    }

    @Override
    public int getCount() {
        // Fixed at one, so getItem is only asked for position 0.
        return  1;
    }

}
