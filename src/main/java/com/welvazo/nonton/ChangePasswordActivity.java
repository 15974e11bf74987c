/*
 * Sets up a toolbar with an up arrow and a custom title view, then places ChangePasswordFragment
 * in the content container.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.ChangePasswordFragment;

/**
 * Hosts ChangePasswordFragment, which changes the password and goes back by itself when the
 * change succeeds.
 */
public class ChangePasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Making the toolbar the action bar keeps getSupportActionBar below from returning null.
        // The built-in title is hidden because toolbarTitle shows the text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.account_change_password_title));

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new ChangePasswordFragment())
                    .commit();
        }
    }
}
