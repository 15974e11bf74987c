/*
 * Sets up the toolbar with its own title view and an up arrow, then adds TopUpFragment to
 * R.id.content on first creation. The fields it uses are the ones TopUpActivity$$ViewBinder fills.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.TopUpFragment;

/**
 * Hosts TopUpFragment (amount, payment channel, billing address). The fragment handles the Next
 * bar, which this screen exposes through getContainerNext().
 */
public class TopUpActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.container_next)
    RelativeLayout containerNext;

    @Override
    public int getLayout() {
        return R.layout.activity_topup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only toolbarTitle shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.film_topup_title);

        // After a recreation the fragment manager restores the existing TopUpFragment, so adding
        // only when there is no saved state avoids a second copy in R.id.content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new TopUpFragment()).commit();
        }
    }

    public View getContainerNext() {
        return containerNext;
    }
}
