/*
 * Fetches one invoice by id and shows it, or forwards the error to the view.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetInvoiceDetail;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.OrderResultContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Invoice;

public class OrderResultPresenter implements OrderResultContract.Presenter {

    private Repository repository;
    private OrderResultContract.View view;
    private GetInvoiceDetail getInvoiceDetail;

    public OrderResultPresenter(Repository repository, OrderResultContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getInvoiceDetail(String invoiceId) {
        // A new interactor per call; the field keeps only the latest one, which is what
        // destroyView unsubscribes.
        getInvoiceDetail = new GetInvoiceDetail(repository, invoiceId);
        getInvoiceDetail.execute(new DefaultSubscriber<Invoice>() {
            @Override
            public void onError(Throwable e) {
                // The throwable goes to the view as is, with no message text extracted.
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(Invoice invoice) {
                // Whatever Invoice the interactor emits goes straight to the view.
                view.showInvoiceDetail(invoice);
            }
        });
    }

    @Override
    public void destroyView() {
        if (getInvoiceDetail != null)
            getInvoiceDetail.unsubscribe();
    }

}
