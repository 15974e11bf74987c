package com.welvazo.nonton.merchandise.domain.baseInteractor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Base of the merchandise use cases. Each subclass builds its Observable from the repository;
 * execute runs it on a background thread and delivers the results on the main thread.
 */
public abstract class UseCase {

    /**
     * The subscription of the last execute. Only that one is cancelled by unsubscribe.
     */
    private Subscription subscription = Subscriptions.empty();

    protected UseCase() {
    }

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        this.subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
