/*
 * accept forwards to RxBleClientImpl.e for kind 0 and to RxBleClientImpl.c for any other kind,
 * casting to the matching scan result type. test passes every BleAdapterState to RxBleClientImpl.b
 * whatever the kind.
 */
package com.polidea.rxandroidble2;

import com.polidea.rxandroidble2.scan.ScanResult;

import i6.g;
import i6.q_2;

public final class c_2 implements g, q_2 {
    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }

    @Override
    public void accept(Object param) {
        switch(a) {
            case 0:
                RxBleClientImpl.e((RxBleScanResult) param);
                break;
            default:
                RxBleClientImpl.c((ScanResult) param);
                break;
        }
    }

    @Override
    public boolean test(Object param) {
        return RxBleClientImpl.b((RxBleAdapterStateObservable.BleAdapterState) param);
    }
}
