/*
 * Use case that hands one CartMerchandise to Repository.addToCart. The repository and the item are
 * fixed when the object is built, so every Observable this instance builds targets that same item.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;
import com.welvazo.nonton.merchandise.presentation.modelview.CartMerchandise;

import rx.Observable;

public class AddToCartMerchandise extends UseCase {

    private Repository repository;

    private CartMerchandise cartMerchandise;

    public AddToCartMerchandise(Repository repository, CartMerchandise cartMerchandise) {
        this.repository = repository;
        this.cartMerchandise = cartMerchandise;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The repository's Observable is returned unchanged, with no mapping or error handling
        // added here.
        return repository.addToCart(cartMerchandise);
    }
}
