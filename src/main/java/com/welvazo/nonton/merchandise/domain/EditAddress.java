/*
 * Use case that updates an existing address through Repository.editAddress. The address id, the
 * ShipAddress data and four numeric location ids are all fixed at construction. The build step
 * forwards them in the repository's parameter order, so a new instance is needed to change any
 * value.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import rx.Observable;

public class EditAddress extends UseCase {

    private Repository repository;
    private String addressId;
    private ShipAddress shipAddress;
    /**
     * The four location ids are plain ints with no check here; they are sent as given, and that
     * includes 0.
     */
    private int countryId;
    private int provinceId;
    private int cityId;
    private int districtId;

    public EditAddress(Repository repository, String addressId, ShipAddress shipAddress,
                       int countryId, int provinceId, int cityId, int districtId) {
        this.repository = repository;
        this.addressId = addressId;
        this.shipAddress = shipAddress;
        this.countryId = countryId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The argument order here (addressId, shipAddress, country, province, city, district) must
        // match Repository.editAddress, since a swap of same-typed ints would not fail to compile.
        return repository.editAddress(addressId, shipAddress, countryId,
                provinceId, cityId, districtId);
    }
}
