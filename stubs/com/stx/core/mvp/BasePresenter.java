/*
 * Stand-in for com.stx.core.mvp.BasePresenter: holds the attached view and the presenter's Rx
 * subscriptions, which detachView ends.
 */
package com.stx.core.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V extends IView> {

    private V view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
    }

    /** The attached view, or null. */
    public V getView() {
        return view;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
