package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

/**
 * Fetches products related to the given tags, one page at a time. Tags, limit and offset are fixed
 * at construction.
 */
public class GetListProductRelated extends UseCase {
    private Repository repository;

    private String tags;
    private int limit;
    private int offset;
    public GetListProductRelated(Repository repository, String tags, int limit, int offset) {
        this.repository = repository;
        this.tags = tags;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return  repository.getListProductRelated(tags, limit, offset);
    }
}
