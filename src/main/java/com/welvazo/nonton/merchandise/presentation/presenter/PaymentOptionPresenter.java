/*
 * Reads the Mata2 credit balance and pays an invoice with that credit, optionally with a voucher,
 * reporting results to the view. The two calls are independent and each builds its own interactor.
 * Both failures and a declined payment end in showCheckoutFailed. destroyView unsubscribes
 * whichever of the two have been started.
 */
package com.welvazo.nonton.merchandise.presentation.presenter;

import com.welvazo.nonton.merchandise.domain.GetBalanceCreditMata2;
import com.welvazo.nonton.merchandise.domain.PayWithMata2Credit;
import com.welvazo.nonton.merchandise.domain.Repository;
import com.welvazo.nonton.merchandise.domain.baseInteractor.DefaultSubscriber;
import com.welvazo.nonton.merchandise.presentation.contract.PaymentOptionContract;
import com.welvazo.nonton.merchandise.presentation.modelview.BalanceCreditMata2;

public class PaymentOptionPresenter implements PaymentOptionContract.Presenter {

    private Repository repository;
    private PaymentOptionContract.View view;
    private GetBalanceCreditMata2 getBalanceCreditMata2;
    private PayWithMata2Credit payWithMata2Credit;

    public PaymentOptionPresenter(Repository repository, PaymentOptionContract.View view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void getBalanceCreditMata2() {
        // Each call builds a new interactor, replacing the reference destroyView later
        // unsubscribes.
        getBalanceCreditMata2 = new GetBalanceCreditMata2(repository);
        getBalanceCreditMata2.execute(new DefaultSubscriber<BalanceCreditMata2>() {
            @Override
            public void onError(Throwable e) {
                // The view shows the failure as it does a failed payment.
                super.onError(e);
                // Passes Throwable.getMessage(), which may be null when the exception carries no
                // message.
                view.showCheckoutFailed(e.getMessage());
            }

            @Override
            public void onNext(BalanceCreditMata2 balanceCreditMata2) {
                // A null balance leaves the view untouched, so nothing signals it.
                if (balanceCreditMata2 != null)
                    view.showBalanceCreditMata2(balanceCreditMata2.getBalance());
            }
        });
    }

    @Override
    public void payWithMata2Credit(String invoiceId, String voucherId) {
        payWithMata2Credit = new PayWithMata2Credit(repository, invoiceId, voucherId);
        payWithMata2Credit.execute(new DefaultSubscriber<Boolean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showCheckoutFailed(e.getMessage());
            }

            @Override
            public void onNext(Boolean isSuccessPayment) {
                // The Boolean is unboxed, so a false result gets a fixed message while errors
                // carry the exception's text.
                if (isSuccessPayment)
                    view.showCheckoutSuccess();
                else
                    view.showCheckoutFailed("Sorry, this payment failed");
            }
        });
    }

    @Override
    public void destroyView() {
        // Order does not matter; each interactor is unsubscribed on its own if it exists.
        if (payWithMata2Credit != null)
            payWithMata2Credit.unsubscribe();
        if (getBalanceCreditMata2 != null)
            getBalanceCreditMata2.unsubscribe();
    }
}
