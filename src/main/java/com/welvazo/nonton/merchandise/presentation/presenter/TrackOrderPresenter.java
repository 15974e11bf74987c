/*
 * Loads the trace (tracking) data for one order id and hands it to the view. A single
 * GetTraceOrder request is kept in a field so that destroyView can unsubscribe it.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetTraceOrder;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.TrackOrderContract;
import com.welvazo.nonton.merchandise.presentation.modelview.TraceOrder;

public class TrackOrderPresenter implements TrackOrderContract.Presenter {

    private Repository repository;
    private TrackOrderContract.View view;
    private GetTraceOrder getTraceOrder;

    public TrackOrderPresenter(Repository repository, TrackOrderContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getTraceOrder(String orderId) {
        // Each call builds a new request for the given id and overwrites the field, so only the
        // latest one is unsubscribed in destroyView.
        getTraceOrder = new GetTraceOrder(repository, orderId);
        getTraceOrder.execute(new DefaultSubscriber<TraceOrder>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(TraceOrder traceOrder) {
                // A null result shows the empty page instead of loading the trace.
                if (traceOrder != null) {
                    view.loadTraceOrder(traceOrder);
                }
                else {
                    view.showEmptyPage("Empty data");
                }

            }
        });
    }

    @Override
    public void destroyView() {
        // Null when no trace has been requested yet.
        if (getTraceOrder != null)
            getTraceOrder.unsubscribe();
    }
}
