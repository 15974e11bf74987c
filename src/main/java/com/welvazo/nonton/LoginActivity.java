/*
 * Hosts a LoginFragment with its toolbar shown inside the R.id.content container. It passes along
 * the FabricInfo.SOURCE extra from the launching Intent and maps the toolbar home button to back
 * navigation.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.welvazo.nonton.Util.FabricInfo;
import com.welvazo.nonton.fragment.LoginFragment;

public class LoginActivity extends BaseAppCompatActivity {
    public static int LOGIN_REQUEST = 1;

    String fromWhere;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        fromWhere = getIntent().getStringExtra(FabricInfo.SOURCE);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, LoginFragment.newInstance(LoginFragment.TOOLBAR_SHOW, fromWhere))
                    .commit();
        }


    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Returning true marks the home press as handled, so the superclass does not
                // process it as well.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
