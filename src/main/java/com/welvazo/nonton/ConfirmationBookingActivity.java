/*
 * Sets up the booking confirmation screen's toolbar and adds ConfirmationBookingFragment into
 * R.id.content on first creation. The four getters hand this layout's bound views to that
 * fragment, so the fragment writes into views it does not own.
 */
package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.ConfirmationBookingFragment;

/**
 * Booking, fifth step: hosts ConfirmationBookingFragment, which reads the booking from this
 * activity's intent, fills this screen's credit, total and balance-after lines, and handles the
 * Book Now bar.
 */
public class ConfirmationBookingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.txt_credit)
    TextView txtCredit;

    @BindView(R.id.txt_sum_payment)
    TextView txtSumPayment;

    @BindView(R.id.txt_sum_balance)
    TextView txtSumBalance;

    @BindView(R.id.container_book_now)
    RelativeLayout containerBookNow;

    @Override
    public int getLayout() {
        return R.layout.activity_confirmationbooking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because toolbarTitle carries the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.booking_confirmation_title);

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy in R.id.content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new ConfirmationBookingFragment()).commit();
        }
    }

    /**
     * Returns the bound view itself, so text the fragment sets shows directly on this screen.
     */
    public TextView getTxtCredit() {
        return txtCredit;
    }

    public TextView getTxtSumPayment() {
        return txtSumPayment;
    }

    public TextView getTxtSumBalance() {
        return txtSumBalance;
    }

    public View getContainerBookNow() {
        return containerBookNow;
    }
}
