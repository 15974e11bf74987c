/*
 * Fetches a single order by id for the detail screen and sends a confirm-success call for that
 * order. Each request is kept in its own field and replaced on every call. Errors from the detail
 * request go to showErrorMessage. Errors from the confirm request go to failedConfirmSuccess as
 * text.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.ConfirmSuccess;
import com.welvazo.nonton.merchandise.domain.GetTransactionDetail;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.TransactionDetailContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import retrofit.RetrofitError;

/**
 * Shows one order's details and confirms its success. Both requests are cancelled in
 * destroyView.
 */
public class TransactionDetailPresenter implements TransactionDetailContract.Presenter {

    private Repository repository;
    private TransactionDetailContract.View view;
    private GetTransactionDetail getTransactionDetail;
    private ConfirmSuccess confirmSuccess;

    public TransactionDetailPresenter(Repository repository, TransactionDetailContract.View view) {
        this.repository = repository;
        this.view = view;
    }


    @Override
    public void getTransactionDetail(String orderId) {
        // Replaces any earlier detail request. Only the latest instance is unsubscribed later.
        getTransactionDetail = new GetTransactionDetail(repository, orderId);

        getTransactionDetail.execute(new DefaultSubscriber<Order>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(Order order) {
                // Every order is given the same fixed payment label before it reaches the view,
                // overwriting whatever value the repository set.
                order.setPaymentVia("Mata2 Credit");
                view.showTransaction(order);
            }
        });
    }

    @Override
    public void confirmSuccess(String orderId) {
        // Replaces any earlier confirm request, so a second call before the first finishes leaves
        // only the second in the field.
        confirmSuccess = new ConfirmSuccess(repository, orderId);

        confirmSuccess.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // Only a RetrofitError with status 400 shows the fixed shipped-status message.
                // Other failures, with or without a response, pass their own message.
                if (e instanceof RetrofitError) {
                    RetrofitError exception = (RetrofitError) e;
                    if (exception.getResponse() != null && exception.getResponse().getStatus() == 400)
                        view.failedConfirmSuccess("Order status must be Shipped");
                    else
                        view.failedConfirmSuccess(e.getMessage());
                } else {
                    view.failedConfirmSuccess(e.getMessage());
                }
            }

            @Override
            public void onNext(Boolean isSuccess) {
                // A false result calls neither successConfirmSuccess nor failedConfirmSuccess, so
                // the view gets no callback.
                if (isSuccess)
                    view.successConfirmSuccess();
            }
        });
    }

    @Override
    public void destroyView() {
        // Each field is null until its request has run at least once, so each needs its own check.
        if (getTransactionDetail != null)
            getTransactionDetail.unsubscribe();

        if (confirmSuccess != null)
            confirmSuccess.unsubscribe();
    }
}
