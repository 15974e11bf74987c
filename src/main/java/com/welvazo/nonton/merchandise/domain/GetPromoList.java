/*
 * Use case that fetches one page of promos through Repository.getPromoList. Skip and limit are
 * fixed at construction, skip first.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetPromoList extends UseCase {
    private Repository repository;

    private int skip;
    private int limit;

    public GetPromoList(Repository repository, int skip, int limit) {
        this.repository = repository;
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getPromoList(skip, limit);
    }
}
