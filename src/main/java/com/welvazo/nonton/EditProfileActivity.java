/*
 * Shows the edit profile screen: it sets up the toolbar with an up arrow and a custom title view,
 * then adds EditProfileFragment into R.id.content once.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.EditProfileFragment;

/**
 * Hosts EditProfileFragment, which saves the profile and goes back by itself when the update
 * succeeds.
 */
public class EditProfileActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is hidden, so only toolbarTitle shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.account_edit_profile_title));

        // Skipped on recreation, where the fragment manager already restores the fragment; adding
        // it again would put two forms on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new EditProfileFragment())
                    .commit();
        }
    }
}
