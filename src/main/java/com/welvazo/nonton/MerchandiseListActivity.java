/*
 * Hosts the merchandise list screen. onCreate installs the bound toolbar as the action bar with an
 * up button, sets its title text and attaches a MerchandiseListFragment into R.id.content.
 * onOptionsItemSelected then routes the up button to onBackPressed.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.factory.AdsAction.ActionContent.MerchandiseActionContent;
import com.welvazo.nonton.merchandise.presentation.view.MerchandiseListFragment;

public final class MerchandiseListActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_location)
    public TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Merchandise");

        MerchandiseActionContent content = getContent(MerchandiseActionContent.class);

        // On recreation the fragment manager restores the fragment already attached, so adding it
        // only on a fresh start keeps one copy instead of stacking a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,
                    MerchandiseListFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow acts like the back key and the event counts as handled, while other
            // items fall through to the superclass.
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
}
