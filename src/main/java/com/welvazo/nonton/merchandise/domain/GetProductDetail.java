/*
 * Use case, declared final, that fetches one product's details by an id fixed at construction,
 * through Repository.getProductDetail.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public final class GetProductDetail extends UseCase {

    private Repository repository;
    private String productId;

    public GetProductDetail(Repository repository, String productId) {
        this.repository = repository;
        this.productId = productId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getProductDetail(productId);
    }
}
