/*
 * Loads the user's top-up transaction history and shows it in a list, switching a MultiStateView
 * between loading, content, empty and error states. onActivityCreated starts the first load, and
 * the retry area starts another. Each load requests the list from the MataSession app client on an
 * IO thread and handles the result on the main thread. A successful result installs a fresh layout
 * manager and TopUpAdapter. A failure shows the error state and passes the exception to
 * ErrorHandler.
 */
package com.welvazo.nonton.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvazo.nonton.MataSession;
import com.welvazo.nonton.R;
import com.welvazo.nonton.Util.ErrorHandler;
import com.welvazo.nonton.adapter.TopUpAdapter;
import com.welvazo.nonton.models.TopUpTransaction;
import com.kennyc.view.MultiStateView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryTopUpFragment  extends BaseRxFragment {

    private Unbinder unbinder;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.imgError)
    ImageView imgError;

    @BindView(R.id.txtImgDesc)
    TextView txtErrorImgDesc;

    @BindView(R.id.txtDesc)
    TextView txtErrorDesc;

    @BindView(R.id.retry_container)
    LinearLayout containerRetry;


    @BindView(R.id.container_retry_click)
    RelativeLayout containerRetryClick;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtEmptyDesc)
    TextView txtEmptyDesc;

    /**
     * The view binder connects this to clicks on the retry area, so a retry repeats the whole
     * load, starting from the loading state.
     */
    @OnClick(R.id.container_retry_click)
    void retryClick() {
        loadTopUpTransactionHistory();
    }

    private TopUpAdapter adapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_historytopup, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Takes no arguments; the fragment reads everything it needs from the session.
     */
    public static HistoryTopUpFragment newInstance() {
        return new HistoryTopUpFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, including the retry click listener.
        unbinder.unbind();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTopUpTransactionHistory();
    }

    /**
     * Shows the loading state first, so the previous content or error view is hidden while the
     * request runs.
     */
    private void loadTopUpTransactionHistory() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The request runs on an IO thread, and its results are handled on the main thread because
        // both callbacks change views. bindToLifecycle ties the subscription to the lifecycle
        // events that BaseRxFragment emits.
        MataSession.getSession().getMataAppClient()
                .getTopUpTransaction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<TopUpTransaction>>bindToLifecycle())
                .subscribe(new Action1<List<TopUpTransaction>>() {
                    @Override
                    public void call(List<TopUpTransaction> topUpTransactions) {
                        // Each successful load replaces the layout manager and adapter instead of
                        // updating the existing ones, so a retry starts from a fresh list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new TopUpAdapter(getActivity());
                        adapter.setData(topUpTransactions);

                        recyclerView.setAdapter(adapter);
                        // An empty list still installs the adapter, but the empty state and its
                        // message are shown instead of the list.
                        if (topUpTransactions.isEmpty()) {
                            txtEmptyDesc.setText(R.string.history_topup_empty);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures go to the shared error handler; the error view offers the retry.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        ErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }
}
