/*
 * Transforms a notification Observable, with mode choosing the behaviour. Mode 0 returns the
 * Observable delayed by 5 seconds and filtered by PreferenceActionListener(10). Any other mode
 * returns its input unchanged.
 */
package com.milalia.eptt.android.service;

import java.util.concurrent.TimeUnit;

import preferences.PreferenceActionListener;

public final class RetryDelayFunction implements io.reactivex.functions.Function {
    public final int mode;

    public RetryDelayFunction(int mode) {
        this.mode = mode;
    }

    @Override public final Object apply(Object o) {
        switch (this.mode) {
            case 0: {
                io.reactivex.Observable notificationHandler = (io.reactivex.Observable) o;
                return notificationHandler.delay(5L, TimeUnit.SECONDS).filter(new PreferenceActionListener(10));
            }
            default:
                return o;
        }
    }
}
