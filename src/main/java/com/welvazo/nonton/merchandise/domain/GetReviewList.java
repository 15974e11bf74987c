/*
 * Use case that fetches one page of reviews for a single product. The product id, skip and limit
 * are fixed at construction and forwarded in that order to Repository.getReviewList.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetReviewList extends UseCase {
    private Repository repository;

    private String productId;

    private int skip;
    private int limit;

    public GetReviewList(Repository repository, String productId, int skip, int limit) {
        this.repository = repository;
        this.productId = productId;
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Skip precedes limit, so with skip 20 and limit 10 the call is getReviewList(productId,
        // 20, 10).
        return repository.getReviewList(productId, skip, limit);
    }

}
