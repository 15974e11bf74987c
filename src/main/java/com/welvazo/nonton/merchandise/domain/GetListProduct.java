package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

/**
 * Fetches one page of the product list. Limit and offset stay 0 unless their setters run before
 * the build.
 */
public class GetListProduct extends UseCase {

    private Repository repository;
    private int limit;
    private int offset;

    public GetListProduct(Repository repository) {
        this.repository = repository;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getListProductMerchandise(limit, offset);
    }
}
