/*
 * Builds the tabs of a movie's detail screen: info, schedules and reviews for a movie now showing,
 * or info and reviews for a coming-soon one. getCount, getPageTitle and getItem all branch on
 * isComingSoon, so each tab's title matches its fragment. For example, position 1 is Schedules
 * with SchedulesFragment normally, but Reviews with CommentsFragment when coming soon. movieId
 * reaches every fragment, while parentId reaches only the comments fragment.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.R;
import com.welvazo.nonton.fragment.CommentsFragment;
import com.welvazo.nonton.fragment.MovieInfoFragment;
import com.welvazo.nonton.fragment.SchedulesFragment;

public class MovieDetailPagerAdapter extends FragmentPagerAdapter {

    int pageCount;
    private boolean isComingSoon;
	private Context context;
    /**
     * Set only in the constructor, so showing another movie needs a new adapter.
     */
    private String movieId, parentId;
	public MovieDetailPagerAdapter(FragmentManager fm, Context c, boolean isComingSoon, String movieId, String parentId) {
		super(fm);
		this.isComingSoon = isComingSoon;
		this.context = c;
        this.movieId = movieId;
        this.parentId = parentId;
	}

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        if (isComingSoon) {
            switch (position) {
                case 0:
                    title = context.getResources().getString(R.string.movie_info);
                    break;
                case 1:
                    title = context.getResources().getString(R.string.reviews);
                    break;
                default:
                    title = context.getResources().getString(R.string.movie_info);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    title = context.getResources().getString(R.string.movie_info);
                    break;
                case 1:
                    title = context.getResources().getString(R.string.schedules);
                    break;
                case 2:
                    title = context.getResources().getString(R.string.reviews);
                    break;
                default:
                    title = context.getResources().getString(R.string.movie_info);
                    break;
            }
        }

        return title;
    }

	@Override
	public Fragment getItem(int i) {
        if (isComingSoon) {
            switch (i){
                case 0:
                    // The info fragment is the first tab in both layouts and also receives
                    // isComingSoon.
                    return MovieInfoFragment.newInstance(movieId, isComingSoon);

                case 1:
                    return CommentsFragment.newInstance(movieId, parentId);

            }
        } else {
            switch (i){
                case 0:
                    return MovieInfoFragment.newInstance(movieId, isComingSoon);
                case 1:
                    return SchedulesFragment.newInstance(movieId);
                case 2:
                    return CommentsFragment.newInstance(movieId,parentId);
            }
        }
        // Reached only for positions beyond the branch's cases, which exceed getCount, so the
        // pager does not request them.
        return null;
	}

	@Override
	public int getCount() {
		// Must agree with the switch cases above: 2 tabs when coming soon, otherwise 3.
		return isComingSoon ? 2 : 3;
	}
}
