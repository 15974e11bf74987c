/*
 * MVP contract for the order result screen. The presenter loads an Invoice by invoice id, as
 * Repository.getInvoiceDetail does, and the view shows it or the error.
 */
package com.welvazo.nonton.merchandise.presentation.contract;

import com.welvazo.nonton.merchandise.presentation.modelview.Invoice;

public interface OrderResultContract {

    interface View {

        void showErrorMessage(Throwable throwable);

        void showInvoiceDetail(Invoice invoice);
    }

    interface Presenter {

        void destroyView();

        void getInvoiceDetail(String invoiceId);
    }
}
