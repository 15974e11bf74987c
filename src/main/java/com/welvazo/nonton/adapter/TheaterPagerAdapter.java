/*
 * Pager of theater lists in which page 0 lists all theaters and each later page lists one provider
 * from the shared cache, in the order of the cached list.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.TheaterListFragment;
import com.welvazo.nonton.widget.Cache;

public class TheaterPagerAdapter extends FragmentPagerAdapter {
	int pageCount = 4;

    private Context context;


    /**
     * pageCount should be at most the cached provider count plus one, because position p reads
     * provider p - 1; a higher count throws IndexOutOfBoundsException when that page is built or
     * titled.
     */
    public TheaterPagerAdapter(FragmentManager fm,Context c, int pageCount) {
        super(fm);
        context=c;
        this.pageCount = pageCount;
    }

    // Page 0 shows all theaters; the remaining pages map to cached providers
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getResources().getString(R.string.all_theaters) :
                Cache.getInstance().getProviderList().getProviderList().get(position-1).getName();
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 passes a fixed label, and every other page passes the provider's slug rather than
        // its display name.
        return  position == 0 ? TheaterListFragment.newInstance("All THEATERS")  : TheaterListFragment.newInstance(Cache.getInstance().getProviderList().getProviderList().get(position-1).getSlug());
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
