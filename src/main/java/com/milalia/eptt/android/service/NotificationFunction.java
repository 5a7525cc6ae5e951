package com.milalia.eptt.android.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Kind 1: flattens a BLE notification setup (RxBleConnection.setupNotification emits the
 * notification stream once the notification is set up) into the stream of notification bytes.
 */
public final class NotificationFunction implements Function<Observable<byte[]>, ObservableSource<byte[]>> {
    public final int kind;

    public NotificationFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final ObservableSource<byte[]> apply(Observable<byte[]> notifications) {
        return notifications;
    }
}
