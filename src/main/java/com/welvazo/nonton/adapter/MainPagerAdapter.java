/*
 * Feeds the main screen's three-page pager with now-playing movies, coming-soon movies and the
 * merchandise shop. getPageTitle and getItem share one position order, so each tab's title matches
 * the fragment it shows. Titles come from string resources read through the stored context.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.MovieListFragment;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must stay in step with getItem and getPageTitle, whose cases cover positions 0 to 2.
	 */
	final int PAGE_COUNT = 3;

	private Context context;

	public MainPagerAdapter(FragmentManager fm, Context c) {
		super(fm);
		context = c;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		String title;
		switch (position){
			case 0:
				title = context.getResources().getString(R.string.now_playing);
				break;
			case 1:
				title = context.getResources().getString(R.string.coming_soon);
				break;
			case 2:
				title = context.getResources().getString(R.string.shop);
				break;
			// Not reached while PAGE_COUNT is 3; any other position is titled as now playing.
			default:
				title = context.getResources().getString(R.string.now_playing);
				break;
		}

		return title;
	}


	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		switch (i){

			case 0:
				fragment = MovieListFragment.newInstance(MovieListFragment.NOW_PLAYING_TYPE);
				break;
			case 1:
				fragment = MovieListFragment.newInstance(MovieListFragment.COMING_SOON_TYPE);
				break;
			case 2:
				fragment = MerchandiseListFragment.newInstance();
				break;
			default:
				break;
		}
		return fragment;	
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
