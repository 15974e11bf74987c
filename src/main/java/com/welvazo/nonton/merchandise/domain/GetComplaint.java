/*
 * Use case that fetches a single complaint by an id fixed at construction, through
 * Repository.getComplaint.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetComplaint extends UseCase {
    private Repository repository;

    private String complaintId;

    public GetComplaint(Repository repository, String complaintId) {
        this.repository = repository;
        this.complaintId = complaintId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getComplaint(complaintId);
    }
}
