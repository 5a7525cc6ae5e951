/*
 * Stops the BLE manager's current scan by disposing and clearing its scan subscription, tolerating
 * one that is already null. It then sets the scan state to Idle, so the manager ends with no
 * subscription held.
 */
package com.milalia.eptt.android.service;

public final class ScanStopAction implements io.reactivex.functions.Action {
    public final ESChatBleConnectionManager manager;

    public ScanStopAction(ESChatBleConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ESChatBleConnectionManager manager = this.manager;
        io.reactivex.disposables.Disposable disposable = manager.scanSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        manager.scanSubscription = null;
        manager.setState(ESChatBleManager$ScanState.Idle);
    }
}
