/*
 * Use case that fetches tracking information for one order id, fixed at construction, through
 * Repository.getTraceOrder.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetTraceOrder extends UseCase {

    private Repository repository;
    private String orderId;

    public GetTraceOrder(Repository repository, String orderId) {
        this.repository = repository;
        this.orderId = orderId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getTraceOrder(orderId);
    }
}
