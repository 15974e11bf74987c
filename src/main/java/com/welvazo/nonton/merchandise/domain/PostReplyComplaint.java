/*
 * Use case that replies to an existing complaint. The complaint id is fixed at construction and
 * setMessage supplies the text, then buildUseCaseObservable passes both to
 * Repository.postReplyComplaint. Call setMessage first, or message is null when the observable is
 * built.
 */
package com.welvazo.nonton.merchandise.domain;

import com.welvazo.nonton.merchandise.domain.baseInteractor.UseCase;

import rx.Observable;

public class PostReplyComplaint extends UseCase {

    private Repository repository;
    private String complaintId;
    private String message;

    public PostReplyComplaint(Repository repository, String complaintId) {
        this.repository = repository;
        this.complaintId = complaintId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return repository.postReplyComplaint(complaintId, message);
    }
}
