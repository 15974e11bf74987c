/*
 * Fetches the cities of one province through the repository, using the country and province ids
 * set beforehand.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllCities extends UseCase {

    private Repository repository;
    /**
     * Both ids are 0 until set, and they are read only when the observable is built.
     */
    private int countryId;
    private int provinceId;

    public GetAllCities(Repository repository) {
        this.repository = repository;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The country goes first: Repository.getAllCity takes (countryId, provinceId).
        return repository.getAllCity(countryId, provinceId);
    }
}
