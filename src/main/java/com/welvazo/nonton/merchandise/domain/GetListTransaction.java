/*
 * Use case that fetches one page of transactions through Repository.getListTransaction. Skip and
 * limit are fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetListTransaction extends UseCase{
    private Repository repository;

    private int skip;
    private int limit;

    /**
     * Skip comes before limit here, the reverse of GetListCart and GetAllAddress, so check the
     * order at call sites.
     */
    public GetListTransaction(Repository repository, int skip, int limit) {
        this.repository = repository;
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getListTransaction(skip, limit);
    }
}
