package com.welvazo.nonton;

import android.os.Bundle;

import com.welvazo.nonton.Util.Util;

/**
 * Top-up paid: shows the amount ("topup_amount", as entered) and the balance ("balance").
 */
public class SuccessTopUpActivity extends TopUpResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtResultTitle.setText(R.string.topup_success_title);
        txtResultMessage.setText(getString(R.string.topup_success_message,
                getIntent().getStringExtra("topup_amount"),
                Util.formatPrice(this, getIntent().getDoubleExtra("balance", 0))));
    }
}
