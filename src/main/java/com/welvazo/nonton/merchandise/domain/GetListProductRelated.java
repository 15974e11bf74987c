package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

/**
 * Fetches products related to the given id, one page at a time. Id, limit and offset are fixed at
 * construction.
 */
public class GetListProductRelated extends UseCase {
    private Repository repository;

    private String id;
    private int limit;
    private int offset;
    public GetListProductRelated(Repository repository, String id, int limit, int offset) {
        this.repository = repository;
        this.id = id;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return  repository.getListProductRelated(id, limit, offset);
    }
}
