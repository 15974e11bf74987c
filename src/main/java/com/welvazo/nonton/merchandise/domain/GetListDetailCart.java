/*
 * Use case with no parameters that returns Repository.getListDetailCart unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetListDetailCart extends UseCase {

    private Repository repository;

    public GetListDetailCart(Repository repository) {
        this.repository = repository;
    }


    @Override
    public Observable buildUseCaseObservable() {
        return repository.getListDetailCart();
    }
}
