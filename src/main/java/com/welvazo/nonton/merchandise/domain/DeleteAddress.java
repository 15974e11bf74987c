/*
 * Use case that deletes one address through Repository.deleteAddress. The address id is fixed at
 * construction, and the repository's Observable is returned as is.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class DeleteAddress extends UseCase {

    private Repository repository;
    private String addressId;

    public DeleteAddress(Repository repository, String addressId) {
        this.repository = repository;
        this.addressId = addressId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.deleteAddress(addressId);
    }
}
