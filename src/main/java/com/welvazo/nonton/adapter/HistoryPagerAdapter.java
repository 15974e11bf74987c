/*
 * Supplies a two-tab history pager: tab 0 holds the transaction fragment titled TRANSACTION, and
 * tab 1 holds the top-up fragment titled TOP UP.
 */
package com.welvazo.nonton.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.fragment.HistoryTopUpFragment;
import com.welvazo.nonton.fragment.HistoryTransactionFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0){
            return  "TRANSACTION";
        }else if(position == 1){
            return  "TOP UP";
        }
        // Any other position falls back to the transaction tab; with getCount fixed at 2, the
        // pager only asks for positions 0 and 1.
        return "TRANSACTION";
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return HistoryTransactionFragment.newInstance();
        }else if(position == 1){
            return HistoryTopUpFragment.newInstance();
        }
        return HistoryTransactionFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
