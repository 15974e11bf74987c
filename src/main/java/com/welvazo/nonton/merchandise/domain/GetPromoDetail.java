/*
 * Use case that fetches one promo's details by an id fixed at construction. Unlike its siblings,
 * it takes no Repository.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.data.MataRepositoryImpl;
import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public final class GetPromoDetail extends UseCase {

    private String promoId;

    public GetPromoDetail(String promoId) {
        this.promoId = promoId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // A fresh MataRepositoryImpl is created on each build, so this path cannot be switched to
        // another Repository by injection.
        return new MataRepositoryImpl().getPromoDetail(promoId);
    }
}
