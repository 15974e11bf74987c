/*
 * Use case that posts a new complaint about a product in an order. The constructor fixes the
 * product, order and merchant, and the two setters fill in the subject and message.
 * buildUseCaseObservable then passes all five to Repository.postComplaint. Set the subject and
 * message before building, because unset String fields are passed as null.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class PostComplaint extends UseCase {

    private Repository repository;
    private String productId;
    private String orderId;
    private int merchantId;
    private String subject;
    private String message;

    public PostComplaint(Repository repository, String productId, String orderId,
                         int merchantId) {

        this.repository = repository;
        this.productId = productId;
        this.orderId = orderId;
        this.merchantId = merchantId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.postComplaint(productId, orderId, merchantId, subject, message);
    }
}
