/*
 * Use case that submits a review for a product in an order, with every input fixed at
 * construction. buildUseCaseObservable forwards the order id, product id, text and rating
 * unchanged to Repository.postReview, whose observable is typed to emit a Review.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class PostReview extends UseCase {
    private Repository repository;
    private String orderId;
    private String productId;
    private String text;
    private double rating;

    public PostReview(Repository repository,
                      String orderId, String productId,
                      String text, double rating) {
        this.repository = repository;
        this.orderId = orderId;
        this.productId = productId;
        this.text = text;
        this.rating = rating;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Arguments go in the constructor's order, so the order id comes before the product id.
        return repository.postReview(orderId, productId, text, rating);
    }
}
