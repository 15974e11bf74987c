/*
 * Lists all promos from a single request through PromoPresenter and opens PromoDetailActivity on a
 * tap. onCreate prepares the toolbar, then the list and adapter, then the presenter, which starts
 * loading at once. Results come back through showAllPromo, showErrorMessage and showEmptyList, and
 * each one sets what multiStateView shows. retryClick, wired to the retry container, repeats the
 * load from the loading state. There is no paging, so every result replaces the whole list.
 */
package com.welvazo.nonton.merchandise.presentation.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvazo.nonton.BaseAppCompatActivity;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.presentation.contract.PromoContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Promo;
import com.welvazo.nonton.merchandise.presentation.presenter.PromoPresenter;
import com.welvazo.nonton.merchandise.presentation.view.adapter.PromoAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shop's promos; a tap opens PromoDetailActivity.
 */
public class PromoActivity extends BaseAppCompatActivity implements PromoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PromoPresenter presenter;
    private PromoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
        setRecyclerView();
        initPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merchandise_promo;
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleToolbar.setText(getResources().getString(R.string.shop_promo_title));
        }
    }

    private void setRecyclerView() {
        // setHasFixedSize tells RecyclerView that changes to its items do not change its own size,
        // so it can skip measuring itself again on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PromoAdapter(this);
        // The adapter reads its list directly, so it starts with an empty one.
        adapter.setListPromo(new ArrayList<Promo>());
        // Inside the listener, this refers to the anonymous class, so the outer activity is named
        // explicitly as the context for the start call.
        adapter.setOnPromoItemClickListener(new PromoAdapter.OnPromoItemClickListener() {
            @Override
            public void onPromoClicked(Promo promo) {
                PromoDetailActivity.start(PromoActivity.this, promo);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new PromoPresenter(new MataRepositoryImpl(), this);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadAllPromo();
    }

    @Override
    public void showAllPromo(List<Promo> promos) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The presenter's list replaces the one set at setup. notifyDataSetChanged redraws every
        // row, since nothing records which rows changed.
        adapter.setListPromo(promos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // Unlike the cart, any error goes to the state view, even when promos are already on
        // screen.
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, throwable, null);
    }

    @Override
    public void showEmptyList(String message) {
        ErrorHandler.handleRxError(getApplicationContext(), multiStateView, message);
    }

    @OnClick(R.id.container_retry_click)
    public void retryClick() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadAllPromo();
    }

    @Override
    protected void onDestroy() {
        presenter.destroyView();
        super.onDestroy();
    }
}
