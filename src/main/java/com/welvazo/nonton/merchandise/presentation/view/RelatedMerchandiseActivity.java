/*
 * Lists every product that matches a film's tags. start puts the film title and the tag string in
 * the intent. onCreate shows the title through the shop_related_title format string. On a fresh
 * start it adds a MerchandiseListFragment filtered by the tags to container_promo_items, in the
 * same layout PromoItemActivity uses.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;

/**
 * All the products of a film's tags, the "more" of RelatedProductMovieFragment: hosts
 * MerchandiseListFragment filtered by the tags.
 */
public class RelatedMerchandiseActivity extends BaseAppCompatActivity {

    public static final String EXTRA_MOVIE_TITLE = "movie_title";
    public static final String EXTRA_MOVIE_TAGS = "movie_tags";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;

    public static void start(Context context, String movieTitle, String tags) {
        Intent starter = new Intent(context, RelatedMerchandiseActivity.class);
        starter.putExtra(EXTRA_MOVIE_TITLE, movieTitle);
        starter.putExtra(EXTRA_MOVIE_TAGS, tags);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike PromoItemActivity, this has no null check, so the layout must contain the
        // toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleToolbar.setText(getString(R.string.shop_related_title, getIntent().getStringExtra(EXTRA_MOVIE_TITLE)));
        // After a recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // The tags go in the first filter slot. PromoItemActivity leaves that slot null and
            // uses the second one for its promo id.
            getSupportFragmentManager().beginTransaction().add(R.id.container_promo_items,
                    MerchandiseListFragment.newInstance(getIntent().getStringExtra(EXTRA_MOVIE_TAGS), null, null)).commit();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_promo_item;
    }
}
