/*
 * Subclasses call super.onCreate first, which sets the toolbar and its generic title, and then
 * write their own title and message into the two text views. done(), bound to btnDone, leaves
 * through MainActivity.
 */
package com.welvazo.nonton;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shared screen of the top-up results (success, pending, failed): a title, a message and Done,
 * which returns to the main screen.
 */
public abstract class TopUpResultActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtResultTitle)
    TextView txtResultTitle;

    @BindView(R.id.txtResultMessage)
    TextView txtResultMessage;

    @OnClick(R.id.btnDone)
    void done() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the screens above an existing MainActivity, and SINGLE_TOP hands the
        // intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_topup_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.topup_result_title);
    }
}
