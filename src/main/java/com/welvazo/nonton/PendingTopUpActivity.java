package com.welvazo.nonton;

import android.os.Bundle;

/**
 * Top-up waiting for the transfer to the virtual account.
 */
public class PendingTopUpActivity extends TopUpResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtResultTitle.setText(R.string.topup_pending_title);
        txtResultMessage.setText(R.string.topup_pending_message);
    }
}
