package com.welvazo.nonton.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.MainPagerAdapter;
import com.welvazo.nonton.widget.Cache;

/**
 * Main screen's home: the tabs of MainPagerAdapter (now playing, coming soon, shop) under a toolbar
 * that shows the current city. The toolbar is handed to the host, which hangs the drawer on it and
 * rewrites the city label when the city changes.
 */
public class HomeFragment extends BaseDrawerFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_location)
    TextView toolbarLocation;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager mPager;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires a current city in the cache, as the splash leaves it.
        toolbarLocation.setText(Cache.getInstance().getCurrentCity().getName());

        // Called here, before the host's onPostCreate, which syncs the drawer toggle made from
        // this toolbar.
        prepareToolbar(toolbar, toolbarLocation);

        // The tabs are children of this fragment, so they go when home is replaced.
        mPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), getActivity()));
        tabs.setupWithViewPager(mPager);

        Util.applyCustomFontTabLayout(getActivity(), mPager, tabs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar is released before unbinding, because the bound fields are null afterwards.
        prepareToolbar(null, null);
        unbinder.unbind();
    }
}
