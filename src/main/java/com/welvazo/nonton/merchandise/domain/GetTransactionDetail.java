/*
 * Use case that fetches one transaction by order id through Repository.getTransaction. The id is
 * fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetTransactionDetail extends UseCase{

    private Repository repository;

    private String orderId;

    public GetTransactionDetail(Repository repository, String orderId) {
        this.repository = repository;
        this.orderId = orderId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getTransaction(orderId);
    }
}
