/*
 * Loads the order list page by page, and sends shipping-confirmation and cancel requests. The
 * offset and limit fields carry paging state between calls to getListTransaction. The offset moves
 * forward only after a full page arrives. refreshPaginationCounter or destroyView puts it back to
 * the first page. Each request type keeps only its latest instance, which destroyView
 * unsubscribes.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.CancelOrder;
import com.welvazo.nonton.merchandise.domain.ConfirmShipping;
import com.welvazo.nonton.merchandise.domain.GetListTransaction;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.TransactionContract;
import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the transaction list, confirms shipping by order id and cancels an order by
 * invoice id.
 */
public class TransactionPresenter implements TransactionContract.Presenter {

    private Repository repository;
    private TransactionContract.View view;
    private GetListTransaction getListTransaction;
    private ConfirmShipping confirmShipping;
    private CancelOrder cancelOrder;
    /**
     * Page size. The offset counts orders already loaded and is the start index of the next
     * request.
     */
    private int limit = 10;
    private int offset = 0;

    public TransactionPresenter(Repository repository, TransactionContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void refreshPaginationCounter() {
        // Restart from the first page, for example before a pull-to-refresh reload.
        limit = 10;
        offset = 0;
    }

    @Override
    public void getListTransaction() {
        // The request uses the offset and limit current at call time. Two calls made before a
        // result arrives both request the same page.
        getListTransaction = new GetListTransaction(repository, offset, limit);

        getListTransaction.execute(new DefaultSubscriber<List<Order>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showErrorMessage(e);
            }

            @Override
            public void onNext(List<Order> orderList) {
                // Every order in the page gets the same fixed payment label.
                for (int x = 0; x < orderList.size(); x++) {
                    orderList.get(x).setPaymentVia("Mata2 Credit");
                }

                if (!orderList.isEmpty()) {
                    // A full page means more may follow. With limit 10 and offset 0, a page of 10
                    // moves the offset to 10 and passes true. A later page of 4 resets the offset
                    // to 0 and passes false.
                    if (orderList.size() == limit) {
                        offset = offset + limit;
                        view.loadTransactionList(orderList, true);
                    }
                    else {
                        offset = 0;
                        view.loadTransactionList(orderList, false);
                    }


                }
                else if (orderList != null && orderList.isEmpty()){
                    // An empty page after full ones means the previous page was exactly the last.
                    // Example: 20 orders give pages of 10 and 10, then 0. The view gets an empty
                    // list with false, not the empty-list screen.
                    if (offset > 0) {
                        offset = 0;
                        view.loadTransactionList(new ArrayList<Order>(), false);
                    }
                    else {
                        // An empty first page (offset 0) means there are no orders at all.
                        view.showEmptyList("Empty list");
                    }
                }


            }
        });
    }

    @Override
    public void confirmShipping(String orderId) {
        confirmShipping = new ConfirmShipping(repository, orderId);
        confirmShipping.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Only the exception's message reaches the view. It may be null.
                view.failedConfirmShipping(e.getMessage());
            }

            @Override
            public void onNext(Boolean isSuccess) {
                // A false result produces no view callback.
                if (isSuccess)
                    view.successConfirmShipping();
            }
        });
    }

    @Override
    public void cancelOrder(String invoiceId) {
        cancelOrder = new CancelOrder(repository, invoiceId);

        cancelOrder.execute(new DefaultSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.failedCancelOrder(e.getMessage());
            }

            @Override
            public void onNext(Boolean isSuccess) {
                if (isSuccess)
                    view.successCancelOrder();
            }
        });
    }

    @Override
    public void destroyView() {
        // The offset is reset only if a list request was ever made. Otherwise it is already 0.
        if (getListTransaction != null) {
            offset = 0;
            getListTransaction.unsubscribe();
        }

        if (confirmShipping != null)
            confirmShipping.unsubscribe();

        if (cancelOrder != null)
            cancelOrder.unsubscribe();
    }
}
