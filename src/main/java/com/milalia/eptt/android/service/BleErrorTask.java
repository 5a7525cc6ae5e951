/*
 * Delivers a BLE error to the manager's error listener as a Runnable, so the report runs on
 * whatever thread or handler the caller posts it to. Both variants wrap the throwable and the
 * error type in a new s_2 object before calling onError. The non-zero variant also attaches the
 * manager's bonded device, read when the task runs rather than when it was built.
 */
package com.milalia.eptt.android.service;

import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.jcommon.Debugger;
import config.ConfigListener;

public final class BleErrorTask implements Runnable {

    // 0 reports the error alone, any other value also attaches the bonded device
    public final int type;
    public final ESChatBleConnectionManager manager;
    public final Throwable error;
    public final ESChatBleManagerError$Type errorType;

    public BleErrorTask(ESChatBleConnectionManager bleManager, Throwable error, ESChatBleManagerError$Type errorType, int type) {
        this.type = type;
        this.manager = bleManager;
        this.error = error;
        this.errorType = errorType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                Throwable throwable = this.error;
                ESChatBleManagerError$Type bleErrorType = this.errorType;
                ESChatBleConnectionManager bleManager = this.manager;
                try {
                    // A null listener fails at the onError call below; the NullPointerException is
                    // caught and logged, so a missing listener drops the report instead of
                    // crashing the thread that runs the task.
                    ConfigListener configListener = bleManager.errorListener;
                    android.support.v4.media.session.s_2 bleError = new android.support.v4.media.session.s_2(21, (byte) 0);
                    bleError.c = throwable;
                    bleError.d = bleErrorType;
                    configListener.onError(bleError);
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "fail to handle error", e);
                    return;
                }
            }
            default: {
                Throwable throwable = this.error;
                ESChatBleManagerError$Type bleErrorType = this.errorType;
                ESChatBleConnectionManager bleManager = this.manager;
                try {
                    ConfigListener configListener = bleManager.errorListener;
                    // May be null once a disconnect has cleared the bonding; it is attached as is,
                    // and the listener receives the error either way.
                    RxBleDevice rxBleDevice = bleManager.bondedDevice;
                    android.support.v4.media.session.s_2 bleError = new android.support.v4.media.session.s_2(21, (byte) 0);
                    bleError.c = throwable;
                    bleError.d = bleErrorType;
                    bleError.b = rxBleDevice;
                    configListener.onError(bleError);
                    return;
                } catch (NullPointerException e) {
                    // The log text differs from the other branch so the two kinds of report can be
                    // told apart in the log.
                    Debugger.e("ESCBLE", "fail to handle error from last connection attempt", e);
                    return;
                }
            }
        }
    }
}
