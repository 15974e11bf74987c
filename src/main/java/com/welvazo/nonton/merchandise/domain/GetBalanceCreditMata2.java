/*
 * Use case with no parameters that returns Repository.getBalanceCreditMata2 unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetBalanceCreditMata2 extends UseCase {

    private Repository repository;

    public GetBalanceCreditMata2(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getBalanceCreditMata2();
    }
}
