/*
 * Use case with no parameters that returns Repository.getAllComplaints unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllComplaints extends UseCase {
    private Repository repository;

    public GetAllComplaints(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getAllComplaints();
    }
}
