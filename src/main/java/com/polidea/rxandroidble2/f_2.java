/*
 * apply passes each BleAdapterState to RxBleClientImpl.f and returns its result.
 */
package com.polidea.rxandroidble2;

import i6.o_2;

public final class f_2 implements o_2 {
    @Override
    public final Object apply(Object param) {
        return RxBleClientImpl.f((RxBleAdapterStateObservable.BleAdapterState) param);
    }
}
