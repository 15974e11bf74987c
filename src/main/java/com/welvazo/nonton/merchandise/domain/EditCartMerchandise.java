/*
 * Use case that sends one modified CartMerchandise to Repository.editCartMerchandise. The
 * repository and the item are fixed at construction, and the resulting Observable is returned
 * unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import rx.Observable;

public class EditCartMerchandise extends UseCase {
    private Repository repository;

    private CartMerchandise cartMerchandise;

    public EditCartMerchandise(Repository repository, CartMerchandise cartMerchandise) {
        this.repository = repository;
        this.cartMerchandise = cartMerchandise;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.editCartMerchandise(cartMerchandise);
    }
}
