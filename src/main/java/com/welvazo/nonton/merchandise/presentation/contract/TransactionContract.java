package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Order;

import java.util.List;

public interface TransactionContract {

    interface View {

        void loadTransactionList(List<Order> orders, boolean showLoadMore);

        void showErrorMessage(Throwable throwable);

        void showEmptyList(String message);

        void successCancelOrder();

        void failedCancelOrder(String message);

        void successConfirmShipping();

        void failedConfirmShipping(String message);
    }

    interface Presenter {

        void destroyView();

        void getListTransaction();

        /**
         * Cancel takes an invoice id and confirm-shipping an order id. Each reports the outcome
         * through its own callbacks, with failures as text.
         */
        void cancelOrder(String invoiceId);

        void confirmShipping(String orderId);

        /**
         * Resets presenter paging so the next getListTransaction starts over.
         */
        void refreshPaginationCounter();
    }
}
