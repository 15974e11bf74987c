/*
 * Use case that asks Repository.getShippingCost for the cost of sending to one shipping address
 * with a chosen courier and courier package. All three values are fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetShippingCost extends UseCase {
    private Repository repository;
    private int courierId;
    private int courierPackageId;
    private String shippingAddressId;

    public GetShippingCost(Repository repository, int courierId, int courierPackageId, String shippingAddressId) {
        this.repository = repository;
        this.courierId = courierId;
        this.courierPackageId = courierPackageId;
        this.shippingAddressId = shippingAddressId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The courier ids come before the address id here, while PostCheckout sends the address id
        // first, so the two calls differ in argument order.
        return repository.getShippingCost(courierId, courierPackageId, shippingAddressId);
    }
}
