/*
 * Use case that submits a checkout through Repository.postCheckoutTransaction. It uses a shipping
 * address id together with a courier id and a courier package id, all fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class PostCheckout extends UseCase {

    private Repository repository;
    private String shippingAddressId;
    private int courierId;
    private int courierPackageId;

    public PostCheckout (Repository repository, String shippingAddressId, int courierId, int courierPackageId) {
        this.repository = repository;
        this.shippingAddressId = shippingAddressId;
        this.courierId = courierId;
        this.courierPackageId = courierPackageId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The address id is sent first and then the two courier ids, the opposite order to
        // GetShippingCost, so reuse values carefully across the two.
        return repository.postCheckoutTransaction(shippingAddressId, courierId, courierPackageId);
    }
}
