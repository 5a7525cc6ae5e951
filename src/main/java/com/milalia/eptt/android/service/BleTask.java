/*
 * Runs one of several small callbacks from the BLE connection manager into its PTT button setting
 * fragment or its error listener, chosen by type. Types 0 and any other unlisted value push the
 * BLE client's current state into the fragment, 1 forwards the manager's scan state, 2 reports a
 * Bonding error with no throwable, and 3 hands the bonded device to the fragment. Each branch
 * catches NullPointerException and only logs it, so an absent fragment, listener or device is
 * tolerated.
 */
package com.milalia.eptt.android.service;

import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.jcommon.Debugger;
import app.chat.task.ChatDispatchTask;
import config.ConfigListener;

import java.util.Objects;

public final class BleTask implements Runnable {

    // selects which manager callback this task runs
    public final int type;
    public final ESChatBleConnectionManager manager;

    public BleTask(ESChatBleConnectionManager bleManager, int type) {
        this.type = type;
        this.manager = bleManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ESChatBleConnectionManager bleManager;
        switch (this.type) {
            case 0:
                bleManager = this.manager;
                try {
                    // Does the same work as the default branch; only the failure log differs,
                    // which tells scan failures apart from connect failures.
                    bleManager.pttButtonSettingFragment.onBleStateChanged(bleManager.rxBleClient.getState());
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "scan fail", e);
                    return;
                }
            case 1:
                bleManager = this.manager;
                try {
                    PTTButtonSettingFragment fragment = bleManager.pttButtonSettingFragment;
                    ESChatBleManager$ScanState scanState = bleManager.state;
                    Debugger.i("BLEPREF", "state change: " + scanState.name());
                    // The scan state is read now, on the thread running this task, and the
                    // fragment update is posted to the fragment's main handler carrying that
                    // value.
                    fragment.mainHandler.post(new ChatDispatchTask(fragment, 7, scanState));
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "set scan state", e);
                    return;
                }
            case 2:
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.Bonding;
                bleManager = this.manager;
                try {
                    ConfigListener configListener = bleManager.errorListener;
                    android.support.v4.media.session.s_2 bleError = new android.support.v4.media.session.s_2(21, (byte) 0);
                    // Only the error type is set here; no throwable or device is attached, unlike
                    // the reports built by the error task.
                    bleError.d = errorType;
                    configListener.onError(bleError);
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "fail to handle error", e);
                    return;
                }
            case 3:
                bleManager = this.manager;
                try {
                    PTTButtonSettingFragment fragment = bleManager.pttButtonSettingFragment;
                    RxBleDevice device = bleManager.bondedDevice;
                    // A null bonded device throws here and lands in the catch below, so nothing is
                    // posted to the fragment.
                    Objects.requireNonNull(device, "device");
                    fragment.mainHandler.post(new ChatDispatchTask(device, 8, fragment));
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "fail onRegistered", e);
                    return;
                }
            default:
                bleManager = this.manager;
                try {
                    bleManager.pttButtonSettingFragment.onBleStateChanged(bleManager.rxBleClient.getState());
                    return;
                } catch (NullPointerException e) {
                    Debugger.e("ESCBLE", "connect fail", e);
                    return;
                }
        }
    }
}
