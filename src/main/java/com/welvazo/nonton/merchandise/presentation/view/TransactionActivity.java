/*
 * Screen listing the user's orders from TransactionPresenter, which keeps the page counter. Each
 * page is appended to TransactionAdapter, and its hasNextPage flag decides whether the scroll
 * listener may ask for the next one. Row actions either open another screen or, for cancel and
 * confirm, show a progress dialog that both the success and the failure callbacks dismiss. A
 * successful cancel or confirm, a retry and every OnTransactionSuccess event all go through
 * refreshList, which empties the list and starts again from page one.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.TransactionContract;
import com.welvazo.nonton.merchandise.presentation.eventbus.OnTransactionSuccess;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;
import com.welvazo.nonton.merchandise.presentation.presenter.TransactionPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.EndlessScrollLinearLayoutListener;
import com.welvazo.nonton.merchandise.presentation.view.adapter.TransactionAdapter;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shop orders, page by page. From a row the user opens the order detail, pays an
 * unpaid order, cancels it, tracks a shipped order or confirms its delivery. The list reloads
 * after a cancel or confirm here and whenever OnTransactionSuccess is posted.
 */
public class TransactionActivity extends BaseAppCompatActivity implements TransactionContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the page counter. refreshList resets it before asking again.
     */
    private TransactionPresenter presenter;
    /**
     * Starts with an empty list, and loadTransactionList appends each page to it.
     */
    private TransactionAdapter adapter;
    /**
     * hasNextPage of the last page; the endless-scroll listener asks for more only while it is true.
     */
    private boolean loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        setRecyclerView();
        initPresenter();
        // Registered for the whole life of the screen, so events posted by the screens above it
        // (order detail, feedback) arrive while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_transaction;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_transaction_title));
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(new ArrayList<Order>());
        adapter.setListener(getActionItemTransaction());
        // The threshold 3 is passed to the listener as given. The callback below decides whether a
        // request is actually sent.
        recyclerView.addOnScrollListener(new EndlessScrollLinearLayoutListener(layoutManager, 3) {
            @Override
            public void onLoadMore() {
                // False before the first answer and right after a refresh, so scrolling while a
                // first page is loading asks for nothing.
                if (loadMore) {
                    presenter.getListTransaction();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new TransactionPresenter(new MataRepositoryImpl(), this);
        // Loading is shown until the first page arrives in loadTransactionList or an error or
        // empty answer replaces it.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.getListTransaction();
    }

    /**
     * Starts the list again from its first page.
     */
    private void refreshList() {
        // Empties the adapter's own list in place and notifies it, so the old rows are gone before
        // the loading state shows.
        adapter.getOrders().clear();
        adapter.notifyDataSetChanged();
        // Kept false until the new first page answers, so the scroll listener cannot ask for a
        // later page of the old run meanwhile.
        loadMore = false;
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The counter must be reset before the request, or the call would fetch the page after the
        // last one loaded.
        presenter.refreshPaginationCounter();
        presenter.getListTransaction();
    }

    private TransactionAdapter.OnClickItemTransaction getActionItemTransaction() {
        return new TransactionAdapter.OnClickItemTransaction() {
            @Override
            public void directToDetailTransaction(Order order) {
                Intent intent = new Intent(getApplicationContext(), TransactionDetailActivity.class);
                // The detail screen gets both the order id and the invoice id under these literal
                // keys, so a change here must match the screen that reads them.
                intent.putExtra("ID_TRANSACTION", order.getId());
                intent.putExtra("INVOICE_ID", order.getInvoiceId());
                startActivity(intent);
            }

            @Override
            public void trackOrder(Order order) {
                TrackOrderActivity.start(TransactionActivity.this, order.getId());
            }

            @Override
            public void confirmShipping(Order order) {
                // The dialog stays up until successConfirmShipping or failedConfirmShipping
                // dismisses it.
                showProgressDialog(getString(R.string.shop_transaction_processing));
                presenter.confirmShipping(order.getId());
            }

            @Override
            public void payOrder(Order order) {
                // Payment goes by the invoice id, with the order's net total passed along as the
                // amount.
                PaymentOptionActivity.start(TransactionActivity.this, order.getInvoiceId(), order.getNetTotal());
            }

            @Override
            public void cancelOrder(Order order) {
                // The server cancels by invoice.
                showProgressDialog(getString(R.string.shop_transaction_processing));
                presenter.cancelOrder(order.getInvoiceId());
            }
        };
    }

    @Override
    public void loadTransactionList(List<Order> orders, boolean showLoadMore) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Appended, not replaced: each page adds to the rows already shown, and refreshList is the
        // only place that empties them.
        adapter.addTransaction(orders);
        // Stored after the rows are added. When it is false, scrolling sends no further page
        // requests.
        loadMore = showLoadMore;
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // A failed later page keeps the orders already shown.
        if (adapter.getItemCount() == 0) {
            // With no rows on screen, the error goes to the full-screen handler instead of a
            // toast.
            ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
        } else {
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmptyList(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @Override
    public void successCancelOrder() {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), getString(R.string.shop_transaction_cancelled), Toast.LENGTH_SHORT).show();
        // Reloads from page one so the cancelled order shows its new state.
        refreshList();
    }

    @Override
    public void failedCancelOrder(String message) {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successConfirmShipping() {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), getString(R.string.shop_transaction_confirmed), Toast.LENGTH_SHORT).show();
        // Reloads from page one so the confirmed order shows its new state.
        refreshList();
    }

    @Override
    public void failedConfirmShipping(String message) {
        dismissProgressDialog();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * MAIN delivery keeps refreshList, which touches views, on the main thread whatever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnTransactionSuccess event) {
        refreshList();
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        // A retry restarts from the first page rather than repeating only the page that failed.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event triggers a refresh while the presenter is being
        // released.
        EventBus.getDefault().unregister(this);
        presenter.destroyView();
        super.onDestroy();
    }
}
