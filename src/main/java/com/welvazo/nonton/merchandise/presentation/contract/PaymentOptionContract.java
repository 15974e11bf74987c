/*
 * MVP contract for payment, where the presenter pays an invoice with a pin and fetches the
 * balance. The balance reaches the view as a String, while Repository emits a BalanceCreditMata2.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

public interface PaymentOptionContract {

    interface View {

        void showCheckoutSuccess();

        void showCheckoutFailed(String message);

        void showBalanceCreditMata2(String balance);
    }

    interface Presenter {

        void destroyView();

        void payWithMata2Credit(String invoiceId, String pin);

        void getBalanceCreditMata2();
    }

}
