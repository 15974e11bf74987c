/*
 * Use case that creates a new address through Repository.postAddAddress. It takes the ShipAddress
 * data and four numeric location ids. It mirrors EditAddress but has no address id, and every
 * value is fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;
import com.welvazo.nonton.merchandise.presentation.modelview.ShipAddress;

import rx.Observable;

public class PostAddAddress extends UseCase {

    private Repository repository;

    private ShipAddress shipAddress;

    /**
     * Country, province, city and district ids are forwarded unchecked; a 0 or a mismatched
     * combination reaches the repository as given.
     */
    private int countryId;
    private int provinceId;
    private int cityId;
    private int districtId;

    public PostAddAddress(Repository repository, ShipAddress shipAddress,
                          int countryId, int provinceId, int cityId, int districtId) {
        this.repository = repository;
        this.shipAddress = shipAddress;
        this.countryId = countryId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The order shipAddress, country, province, city, district must match
        // Repository.postAddAddress, since swapped ints still compile.
        return repository.postAddAddress(shipAddress, countryId, provinceId, cityId, districtId);
    }
}
