/*
 * Use case that looks up pickup addresses by a recipient name fixed at construction, through
 * Repository.getAllPickupAddress.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllPickupAddress extends UseCase {
    private Repository repository;

    private String recipientName;

    public GetAllPickupAddress(Repository repository, String recipientName) {
        this.repository = repository;
        this.recipientName = recipientName;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getAllPickupAddress(recipientName);
    }
}
