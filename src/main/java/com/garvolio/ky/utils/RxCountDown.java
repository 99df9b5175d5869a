/*
 * Builds a once-a-second countdown stream for the UI on RxJava's interval operator.
 */
package com.garvolio.ky.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDown {

    /**
     * Emits time, time - 1, ... 0, one a second starting at once, on the main thread, then
     * completes.
     */
    public static Observable<Integer> countDown(int time) {
        // A negative time counts as zero, so take(1) emits a single 0.
        final int countTime = Math.max(time, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countTime + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // interval emits 0, 1, 2 and so on, so with time 3 this maps them to 3, 2,
                        // 1, 0.
                        return countTime - increaseTime.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
