/*
 * Use case that asks the Repository to pay one invoice with Mata2 credit, optionally tied to a
 * voucher id. Both ids are fixed at construction and forwarded in that order.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class PayWithMata2Credit extends UseCase {

    private Repository repository;

    private String invoiceId;
    private String voucherId;

    public PayWithMata2Credit(Repository repository, String invoiceId, String voucherId) {
        this.repository = repository;
        this.invoiceId = invoiceId;
        this.voucherId = voucherId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // invoiceId and voucherId are both Strings, so swapping them at a call site still
        // compiles; keep invoice first.
        return repository.payWithMata2Credit(invoiceId, voucherId);
    }
}
