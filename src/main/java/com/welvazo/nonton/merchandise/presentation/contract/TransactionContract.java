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
         * Cancel and confirm-shipping each take a transaction id and report the outcome through
         * their own callbacks, with failures as text.
         */
        void cancelOrder(String transactionId);

        void confirmShipping(String transactionId);

        /**
         * Resets presenter paging so the next getListTransaction starts over.
         */
        void refreshPaginationCounter();
    }
}
