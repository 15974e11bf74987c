/*
 * Use case that sends one voucher code, fixed at construction, to Repository.validateVoucherCode
 * and returns that Observable unchanged.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetValidatedVoucherCode extends UseCase {
    private String voucherCode;
    private Repository repository;

    /**
     * The repository comes first and the code second in the parameter list, although the fields
     * are assigned in the other order.
     */
    public GetValidatedVoucherCode(Repository repository, String voucherCode) {
        this.voucherCode = voucherCode;
        this.repository = repository;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.validateVoucherCode(voucherCode);
    }
}
