/*
 * Keeps the bound view only through a weak reference and ties RxJava subscriptions to that
 * binding. bindView and unbindView must alternate with the same view instance. unbindView
 * unsubscribes every subscription registered through unsubscribeOnUnbindView.
 */
package com.branorix;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends View> {

    /**
     * Volatile; readers copy it to a local first so that the null check and get() see one
     * reference.
     */
    @Nullable
    private volatile WeakReference<V> view;

    @NonNull
    private final CompositeSubscription subscriptionsToUnsubscribeOnUnbindView = new CompositeSubscription();

    public void create(){

    }

    @CallSuper
    public void bindView(@NonNull V view) {
        // A view that has already been garbage-collected counts as unbound, so binding again is
        // allowed.
        View previousView = this.view == null ? null : this.view.get();
        if (previousView != null) {
            throw new IllegalStateException("Previous view is not unbounded! previousView = ");
        }

        this.view = new WeakReference<>(view);
    }

    @Nullable
    protected V getView() {
        final WeakReference<V> currentView = view;
        return currentView == null ? null : currentView.get();
    }

    public void destroy() {
    }

    public boolean isViewAttached() {
        final WeakReference<V> currentView = view;
        return currentView != null && currentView.get() != null;
    }

    protected final void unsubscribeOnUnbindView(@NonNull Subscription subscription,
                                                 @NonNull Subscription... rest) {
        subscriptionsToUnsubscribeOnUnbindView.add(subscription);

        for (Subscription subscription1 : rest) {
            subscriptionsToUnsubscribeOnUnbindView.add(subscription1);
        }
    }

    @CallSuper
    public void unbindView(@NonNull V view) {
        if (this.view != null) {
            V currentView = this.view.get();
            // Identity check; if the referent was already collected it is null, and this throws.
            if (currentView != view) {
                throw new IllegalStateException("Unexpected view! previousView = " + currentView +
                        ", view to unbind = " + view);
            }
        }
        this.view = null;
        // clear() unsubscribes and removes all entries but leaves the composite usable for the
        // next binding.
        subscriptionsToUnsubscribeOnUnbindView.clear();
    }
}
