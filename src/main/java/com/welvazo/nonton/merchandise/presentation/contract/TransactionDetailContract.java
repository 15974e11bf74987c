package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Order;

public interface TransactionDetailContract {

    interface View {

        void showTransaction(Order transactions);

        void showErrorMessage(Throwable throwable);

        void failedConfirmSuccess(String message);

        void successConfirmSuccess();
    }

    interface Presenter {

        void destroyView();

        void getTransactionDetail(String transactionId);

        /**
         * The parameter is named trackingNumber, while Repository.confirmSuccess names its
         * parameter orderId.
         */
        void confirmSuccess(String trackingNumber);
    }
}
