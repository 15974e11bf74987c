/*
 * Use case that fetches the details of one invoice by an id fixed at construction, through
 * Repository.getInvoiceDetail.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class GetInvoiceDetail extends UseCase {

    private Repository repository;

    private String invoiceId;

    public GetInvoiceDetail(Repository repository, String invoiceId) {
        this.repository = repository;
        this.invoiceId = invoiceId;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.getInvoiceDetail(invoiceId);
    }
}
