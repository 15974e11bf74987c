/*
 * Use case that removes one product from the cart by product id through Repository.deleteCart.
 * Unlike its siblings, it declares a typed Observable<Boolean>.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class DeleteProductCart extends UseCase {
    private Repository repository;

    private String productId;

    public DeleteProductCart(Repository repository, String productId) {
        this.repository = repository;
        this.productId = productId;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        return repository.deleteCart(productId);
    }
}
