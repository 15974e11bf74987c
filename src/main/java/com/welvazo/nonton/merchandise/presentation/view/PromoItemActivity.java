/*
 * Shows the products of a single promo. start passes a Promo in the intent, and onCreate reads it
 * back before setToolbar takes the title from it. On a fresh start, onCreate also adds a
 * MerchandiseListFragment, filtered by the promo's id, to container_promo_items.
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
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;

/**
 * The products of one promo: hosts MerchandiseListFragment filtered by the promo's id.
 */
public class PromoItemActivity extends BaseAppCompatActivity {

    public static final String EXTRA_PROMO = "extra_promo";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;

    private Promo promo;

    public static void start(Context context, Promo promo) {
        Intent starter = new Intent(context, PromoItemActivity.class);
        starter.putExtra(EXTRA_PROMO, promo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start must have supplied EXTRA_PROMO, because both setToolbar and the fragment step
        // dereference promo.
        promo = getIntent().getParcelableExtra(EXTRA_PROMO);
        setToolbar();
        // After a recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // Only the second argument of newInstance is set, to the promo id. The other two
            // filters stay null.
            getSupportFragmentManager().beginTransaction().add(R.id.container_promo_items,
                    MerchandiseListFragment.newInstance(null, promo.getId(), null)).commit();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_promo_item;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(promo.getTitle());
        }
    }
}
