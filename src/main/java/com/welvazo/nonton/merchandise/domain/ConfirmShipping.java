/*
 * Use case that passes one order id, fixed at construction, to Repository.confirmShipping and
 * returns that Observable unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class ConfirmShipping extends UseCase {

    private Repository repository;
    private String orderId;

    public ConfirmShipping(Repository repository, String orderId) {
        this.repository = repository;
        this.orderId = orderId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.confirmShipping(orderId);
    }
}
