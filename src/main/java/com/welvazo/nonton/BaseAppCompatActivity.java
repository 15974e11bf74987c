package com.welvazo.nonton;

import android.os.Bundle;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.welvazo.nonton.factory.AdsAction.AdsActionFactory;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout from getLayout(), binds the views, and reads the ad
 * content that AdsAction puts in the intent.
 */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    private MaterialDialog progressDialog;

    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
    }

    /**
     * The toolbar's up arrow acts as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when the screen was opened by an ad action.
     */
    public boolean isActionContent() {
        return getIntent().hasExtra(AdsActionFactory.ADS_ACTION_CONTENT);
    }

    /**
     * The ad's action content parsed into the given type, or null when the screen was not opened by an ad.
     */
    public <T> T getContent(Class<T> tClass) {
        return new Gson().fromJson(getIntent().getStringExtra(AdsActionFactory.ADS_ACTION_CONTENT), tClass);
    }

    public void showProgressDialog(String content) {
        dismissProgressDialog();
        progressDialog = new MaterialDialog.Builder(this)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
