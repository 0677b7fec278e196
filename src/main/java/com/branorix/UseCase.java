/*
 * Runs an Observable built by the subclass and keeps the resulting Subscription so it can be
 * cancelled later. execute adds subscribeOn and observeOn from the providers when present, while
 * executeUsingDefaultSchedulers subscribes to the bare Observable. Each call replaces the stored
 * subscription, so unsubscribe affects only the latest one.
 */
package com.branorix;

import com.branorix.http.RequestResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class UseCase<T> {

    /**
     * Starts as an empty subscription so that unsubscribe is valid before any execute.
     */
    private Subscription subscription = Subscriptions.empty();
    private final BackgroundSchedulerProvider backgroundSchedulerProvider;
    private final UISchedulerProvider uiSchedulerProvider;

    /**
     * Leaves both providers null, so execute applies no scheduler and acts like
     * executeUsingDefaultSchedulers.
     */
    protected UseCase() {
        backgroundSchedulerProvider = null;
        uiSchedulerProvider = null;
    }

    protected UseCase(BackgroundSchedulerProvider backgroundSchedulerProvider, UISchedulerProvider uiSchedulerProvider) {
        this.backgroundSchedulerProvider = backgroundSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    public void execute(Subscriber<T> subscriber) {
        Observable<T> observable = buildUseCaseObservable();

        if (backgroundSchedulerProvider != null) {
            observable = observable.subscribeOn(backgroundSchedulerProvider.getScheduler());
        }

        if (uiSchedulerProvider != null) {
            observable = observable.observeOn(uiSchedulerProvider.getScheduler());
        }

        subscription = observable.subscribe(subscriber);
    }

    public void executeUsingDefaultSchedulers(Subscriber<T> subscriber) {
        this.subscription = this.buildUseCaseObservable().subscribe(subscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected abstract Observable<T> buildUseCaseObservable();

    /**
     * Only status codes 409 and 422 count as a verification failure; any other code returns false.
     */
    protected boolean hasFailedOnVerification(RequestResult result) {
        return result.getResponseStatusCode() == 409 || result.getResponseStatusCode() == 422;
    }

}
