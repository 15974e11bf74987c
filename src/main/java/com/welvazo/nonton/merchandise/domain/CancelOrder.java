/*
 * Use case that asks the Repository to cancel the order for one invoice id, fixed at construction.
 * The repository's Observable is returned unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class CancelOrder extends UseCase{
    private Repository repository;

    private String invoiceId;

    public CancelOrder(Repository repository, String invoiceId) {
        this.repository = repository;
        this.invoiceId = invoiceId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.cancelOrder(invoiceId);
    }
}
