/*
 * Sets up the history screen: a toolbar with an up arrow and a custom title, then a pager of
 * HistoryPagerAdapter pages tied to the tab strip.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.Util.Util;
import com.welvazo.nonton.adapter.HistoryPagerAdapter;

/**
 * The user's history in two tabs of HistoryPagerAdapter: ticket transactions and top-ups.
 */
public class HistoryActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The title text comes from toolbarTitle, so the toolbar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.film_history_title);

        // Set before setupWithViewPager, which builds the tabs from the pager's current adapter.
        viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
        // Runs after the tabs have been built from the adapter.
        Util.applyCustomFontTabLayout(this, viewPager, tabs);
    }
}
