/*
 * Screen for one order's shipment. start puts the order id in the intent, onCreate reads it, and
 * TrackOrderPresenter fetches the trace for that id. The answer lands in loadTraceOrder, which
 * fills the number, the status and one inflated row per manifest entry, or else in
 * showErrorMessage or showEmptyPage. retryClick sends the same id again, so orderId is read once
 * and kept for the life of the screen.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.TrackOrderContract;
import com.welvazo.nonton.merchandise.presentation.modelview.TraceOrder;
import com.welvazo.nonton.merchandise.presentation.presenter.TrackOrderPresenter;
import com.kennyc.view.MultiStateView;
import com.fasterxml.jackson.databind.util.ISO8601DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tracks the shipment of one order: the tracking number, its current status and the courier's
 * steps so far.
 */
public class TrackOrderActivity extends BaseAppCompatActivity implements TrackOrderContract.View {

    /**
     * Key shared by start and onCreate; any other way of opening this screen must pass the id
     * under it.
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.tracking_number)
    TextView trackingNumber;
    @BindView(R.id.tracking_status)
    TextView trackingStatus;
    @BindView(R.id.layout_manifest)
    LinearLayout layoutManifest;

    private TrackOrderPresenter presenter;
    private String orderId;

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, TrackOrderActivity.class);
        starter.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing. It is passed on unchanged to the presenter, both here
        // and on retry.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        setToolbar();
        // Must come after the id is read, since it sends the first request with it.
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_track_order;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_track_title));
        }
    }

    private void initPresenter() {
        presenter = new TrackOrderPresenter(new MataRepositoryImpl(), this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getTraceOrder(orderId);
    }

    @Override
    public void loadTraceOrder(TraceOrder traceOrder) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        trackingNumber.setText(traceOrder.getTrackingNumber());
        trackingStatus.setText(traceOrder.getStatus());
        // Rows from an earlier answer are removed first, so a retry that succeeds does not stack a
        // second copy of the manifest.
        layoutManifest.removeAllViews();
        // With no manifests the block stays empty while the number and status still show.
        if (traceOrder.getManifests() != null) {
            for (TraceOrder.Manifest manifest : traceOrder.getManifests()) {
                // Inflated against the block but not attached, so the row takes its layout params
                // from the block and is added exactly once by addView below.
                View row = getLayoutInflater().inflate(R.layout.item_shop_track_manifest, layoutManifest, false);
                ((TextView) row.findViewById(R.id.manifest_date)).setText(formatDate(manifest.getDate()));
                ((TextView) row.findViewById(R.id.manifest_description)).setText(manifest.getDescription());
                layoutManifest.addView(row);
            }
        }
    }

    /**
     * ISO 8601 to day-month-year hours.minutes in the device's zone; text that does not parse is
     * shown as it came.
     */
    private String formatDate(String date) {
        Date parsed = null;
        try {
            // A parse failure is printed and leaves parsed null, which selects the raw text in the
            // return below.
            parsed = new ISO8601DateFormat().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // HH is the 24-hour clock, so half past two in the afternoon prints as 14.30 after the
        // date. The formatter uses the default locale.
        return parsed != null ? new SimpleDateFormat("dd-MM-yyyy HH.mm").format(parsed) : date;
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
    }

    @Override
    public void showEmptyPage(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Same id as the first request in initPresenter.
        presenter.getTraceOrder(orderId);
    }

    @Override
    protected void onDestroy() {
        presenter.destroyView();
        super.onDestroy();
    }
}
