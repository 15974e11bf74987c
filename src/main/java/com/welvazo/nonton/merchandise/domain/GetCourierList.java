/*
 * Use case with no parameters that returns Repository.getCourierList unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetCourierList extends UseCase {
    private Repository repository;

    public GetCourierList(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getCourierList();
    }
}
