/*
 * Use case that fetches one page of addresses through Repository.getAllAddress. The page size and
 * the starting offset are fixed at construction.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetAllAddress extends UseCase {

    private Repository repository;
    private int limit;
    private int offset;

    public GetAllAddress(Repository repository, int limit, int offset) {
        this.repository = repository;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Limit comes first and offset second here, the reverse of the skip-then-limit order used
        // by GetListTransaction and GetPromoList.
        return repository.getAllAddress(limit, offset);
    }
}
