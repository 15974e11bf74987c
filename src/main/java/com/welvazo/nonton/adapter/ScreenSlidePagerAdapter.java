/*
 * Supplies the four pages of the onboarding pager: three onboarding slides, each built from a
 * title string, an image and a content string, then a login page with its toolbar hidden. getItem
 * builds a new fragment from the context's resources each time it is called, and
 * FragmentPagerAdapter calls it only for positions that have no fragment yet.
 */
package com.welvazo.nonton.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.fragment.LoginFragment;
import com.welvazo.nonton.fragment.OnboardingFragment;

public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases handled in getItem, which returns null for any position it does not
     * list.
     */
    private static final int NUM_PAGES = 4;
    Context context;

    public ScreenSlidePagerAdapter(Context c, FragmentManager fm) {
        super(fm);
        context = c;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position){
            case 0 :
                fragment = OnboardingFragment.newInstance(context.getResources().getString(R.string.title_onboarding_1),
                        R.drawable.pic_discover,context.getResources().getString(R.string.content_onboarding_1) );
                break;
            case 1:
                fragment = OnboardingFragment.newInstance(context.getResources().getString(R.string.title_onboarding_2),
                        R.drawable.pic_notify,context.getResources().getString(R.string.content_onboarding_2));
                break;
            // The third slide uses the onboarding_4 title and content strings with the rate image.
            case 2:
                fragment = OnboardingFragment.newInstance(context.getResources().getString(R.string.title_onboarding_4),
                        R.drawable.pic_rate,context.getResources().getString(R.string.content_onboarding_4));
                break;
            case 3 :
                // The last page passes the onboarding origin constant along with the hide-toolbar
                // flag.
                fragment = LoginFragment.newInstance(LoginFragment.TOOLBAR_HIDE, FabricInfo.LOGIN_ONBOARDING);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
