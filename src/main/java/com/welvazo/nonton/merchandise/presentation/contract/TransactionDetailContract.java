/*
 * MVP contract for one transaction. The presenter loads an Order for display and can confirm it,
 * and the confirm result comes back through its own success and failure callbacks, with failures
 * as text.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Order;

public interface TransactionDetailContract {

    interface View {

        void showTransaction(Order order);

        void showErrorMessage(Throwable throwable);

        void failedConfirmSuccess(String message);

        void successConfirmSuccess();
    }

    interface Presenter {

        void destroyView();

        /**
         * The parameter is named transactionId, while Repository.getTransaction names its
         * parameter orderId.
         */
        void getTransactionDetail(String transactionId);

        /**
         * Takes the order id, as Repository.confirmSuccess does.
         */
        void confirmSuccess(String orderId);
    }
}
