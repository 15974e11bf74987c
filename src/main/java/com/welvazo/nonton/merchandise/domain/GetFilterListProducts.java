/*
 * Use case that fetches one filtered page of products. Category and search text are fixed at
 * construction. Tags, promo id, limit and offset come from setters, so they must be set before the
 * Observable is built. Any setter left uncalled sends its default.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetFilterListProducts extends UseCase {

    private Repository repository;
    private String categoryId;
    private String querySearch;
    /**
     * tags and promoId stay null, and limit and offset stay 0, until their setters are called.
     */
    private String tags;
    private String promoId;
    private int limit;
    private int offset;
    public GetFilterListProducts(Repository repository, String categoryId, String querySearch) {
        this.repository = repository;
        this.categoryId = categoryId;
        this.querySearch = querySearch;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Tags and promo id are read through their getters, so an override of getTags or
        // getPromoId in a subclass changes what is sent.
        return repository.getFilterListProduct(categoryId, querySearch, getTags(), getPromoId(), limit, offset);
    }
}
