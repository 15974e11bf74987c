/*
 * Use case that lists provinces for a country. The country id is set after construction through a
 * setter rather than passed to the constructor.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllProvinces extends UseCase {

    private Repository repository;
    /**
     * This is 0 unless setCountryId is called before the Observable is built, and 0 is then sent
     * to the repository as is.
     */
    private int countryId;

    public GetAllProvinces(Repository repository) {
        this.repository = repository;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getAllProvince(countryId);
    }
}
