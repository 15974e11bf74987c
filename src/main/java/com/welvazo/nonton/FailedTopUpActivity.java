/*
 * Reuses TopUpResultActivity's result screen and, after the parent's setup, fills its title and
 * message with the failed top-up strings.
 */
package com.welvazo.nonton;

import android.os.Bundle;

/**
 * Top-up refused by the payment.
 */
public class FailedTopUpActivity extends TopUpResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtResultTitle.setText(R.string.topup_failed_title);
        txtResultMessage.setText(R.string.topup_failed_message);
    }
}
