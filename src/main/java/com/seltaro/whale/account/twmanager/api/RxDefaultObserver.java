/*
 * Narrows RxJava's Observer to two callbacks: each item goes to onSuccess, an error's message to
 * onFailure.
 */
package com.seltaro.whale.account.twmanager.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxDefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // errorMsg is null when the throwable carries no message.
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorMsg);
}
