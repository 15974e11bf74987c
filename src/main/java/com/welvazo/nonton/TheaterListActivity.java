/*
 * Hosts the theater list, and a fresh start adds a TheatersFragment into R.id.content. A fragment
 * hands its toolbar back through bringBackToolbar so the activity can install it as the action
 * bar. Choosing a theater in TheaterListFragment opens TheaterDetailActivity, and
 * onOptionsItemSelected routes the up button to onBackPressed.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvazo.nonton.fragment.BaseDrawerFragment;
import com.welvazo.nonton.fragment.TheaterListFragment;
import com.welvazo.nonton.fragment.TheatersFragment;
import com.welvazo.nonton.models.Theater;

public final class TheaterListActivity extends BaseAppCompatActivity implements BaseDrawerFragment.BringToolbarToActivity, TheaterListFragment.OnTheaterSelectedListener {

    /**
     * This field is not view-bound; it is set only when a fragment calls bringBackToolbar with a
     * non-null toolbar.
     */
    Toolbar toolbar;

    public TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_ads_action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the one already attached.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new TheatersFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onTheaterSelected(Theater theater) {
        // The chosen theater's id, name, provider, city id and slug are passed as extras keyed by
        // TheaterDetailActivity's constants.
        Intent intent = new Intent(this, TheaterDetailActivity.class);
        intent.putExtra(TheaterDetailActivity.THEATER_ID, theater.getId());
        intent.putExtra(TheaterDetailActivity.THEATER_NAME, theater.getName());
        intent.putExtra(TheaterDetailActivity.THEATER_PROVIDER, theater.getProvider());
        intent.putExtra(TheaterDetailActivity.THEATER_CITY_ID, theater.getCityId());
        intent.putExtra(TheaterDetailActivity.THEATER_SLUG, theater.getSlug());
        startActivity(intent);
    }

    @Override
    public void bringBackToolbar(Toolbar toolbar, TextView toolbarTitle) {
        // A null toolbar leaves the current action bar as it is; otherwise the title is hidden and
        // the up arrow is enabled.
        if (toolbar != null) {
            this.toolbar = toolbar;
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
