/*
 * Use case with no parameters that returns Repository.getProductCategory unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetProductCategory extends UseCase {

    private Repository repository;

    public GetProductCategory(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getProductCategory();
    }
}
