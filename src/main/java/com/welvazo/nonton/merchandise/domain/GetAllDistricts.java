/*
 * Fetches the districts of one city through the repository, using country, province and city ids
 * set beforehand.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllDistricts extends UseCase {

    private Repository repository;
    private int countryId;
    private int provinceId;
    private int cityId;

    public GetAllDistricts(Repository repository) {
        this.repository = repository;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The ids are read at build time, so a setter called later affects only the next build,
        // and any id not set is 0.
        return repository.getAllDistrict(countryId, provinceId, cityId);
    }
}
