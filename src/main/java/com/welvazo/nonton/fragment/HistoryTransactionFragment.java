/*
 * Shows the list of ticket transactions returned by the app client and switches a MultiStateView
 * between loading, content, empty and error states. onCreateView inflates the layout and binds the
 * views. onActivityCreated then starts the first load, and a tap on the retry container starts
 * another. loadTicketTransactionHistory runs the request on an IO thread, delivers results on the
 * main thread and ties the subscription to the fragment lifecycle. onDestroyView releases the view
 * bindings.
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
import com.welvazo.nonton.adapter.TransactionAdapter;
import com.welvazo.nonton.models.TicketTransaction;
import com.kennyc.view.MultiStateView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryTransactionFragment extends BaseRxFragment {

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
     * Set in onCreateView and used in onDestroyView, so the two must run in pairs for each view
     * the fragment creates.
     */
    private Unbinder unbinder;
    /**
     * A new adapter replaces this one after every successful load, including loads started from
     * retry.
     */
    private TransactionAdapter adapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_historytransaction, container,
                false);
        // Binding must happen before any field is used. onActivityCreated runs after onCreateView,
        // so the first load finds every view present.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this runs, every bound field is null, so view code must not run after this point.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is started here instead of in onCreateView, after the host activity
        // exists, because the success handler passes getActivity() to the layout manager and
        // adapter.
        loadTicketTransactionHistory();
    }

    @OnClick(R.id.container_retry_click)
    void retryClick() {
        loadTicketTransactionHistory();
    }

    /**
     * Takes no arguments; the fragment reads nothing from a Bundle.
     */
    public static HistoryTransactionFragment newInstance(){
        return new HistoryTransactionFragment();
    }

    private void loadTicketTransactionHistory(){
        // The loading state is shown before the request is made, so a retry from the error view
        // also passes back through loading.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        MataSession.getSession().getMataAppClient().getTicketTransaction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<TicketTransaction>>bindToLifecycle())
                .subscribe(new Action1<List<TicketTransaction>>() {
                    @Override
                    public void call(List<TicketTransaction> ticketTransactions) {
                        // The layout manager and adapter are set on every success. A repeat load
                        // therefore swaps in fresh ones instead of updating the old adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapter = new TransactionAdapter(getActivity());
                        adapter.setData(ticketTransactions);
                        recyclerView.setAdapter(adapter);
                        // An empty list still gets an adapter, but the view switches to the empty
                        // state with its message. Any other size shows the list.
                        if (ticketTransactions.isEmpty()) {
                            txtEmptyDesc.setText(R.string.history_transaction_empty);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorHandler tells why; the error view offers the retry.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        ErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }

}
