package com.welvazo.nonton;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvazo.nonton.fragment.SeatsBookingFragment;

/**
 * Booking, fourth step: hosts SeatsBookingFragment, which draws the seat layout held by
 * MataApplication.getMainTheatreLayout() and reads the booking extras from this activity's
 * intent. The fragment writes the running seat count and price into this screen's price bar
 * (hidden until a seat is picked) and handles the Next bar.
 */
public class SeatsBookingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.price_container)
    LinearLayout priceContainer;

    @BindView(R.id.txt_sum_seats)
    TextView txtSumSeats;

    @BindView(R.id.txt_sum_prices)
    TextView txtSumPrices;

    @BindView(R.id.container_next)
    RelativeLayout containerNext;

    @Override
    public int getLayout() {
        return R.layout.activity_seatsbooking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.booking_seats_title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SeatsBookingFragment()).commit();
        }
    }

    public View getContainerNext() {
        return containerNext;
    }

    public TextView getSumSeats() {
        return txtSumSeats;
    }

    public TextView getSumPrices() {
        return txtSumPrices;
    }

    public void showPriceContainer() {
        priceContainer.setVisibility(View.VISIBLE);
    }

    public void hidePriceContainer() {
        priceContainer.setVisibility(View.GONE);
    }
}
