/*
 * Use case that fetches one page of cart items through Repository.getListCart, using a limit and
 * skip fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetListCart extends UseCase {

    private Repository repository;
    /**
     * The constructor always assigns both fields, so these initial values of 10 and 0 never reach
     * the repository.
     */
    private int limit = 10;
    private int skip = 0;

    public GetListCart(Repository repository, int limit, int skip) {
        this.repository = repository;
        this.limit = limit;
        this.skip = skip;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getListCart(limit, skip);
    }
}
