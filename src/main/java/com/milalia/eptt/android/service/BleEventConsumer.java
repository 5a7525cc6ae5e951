/*
 * Routes events from the BLE manager's RxJava streams through one Consumer class, where callbackId
 * picks the branch. Ids 0, 1, 2, 4, 6 and any id above 7 treat the value as a Throwable and pass
 * it to reportError with an error category at once. Id 3 logs a registration and posts BleTask
 * kind 3 when a bonded device exists. Id 5 handles scan results and id 7 handles client state
 * changes. Ids 3, 5 and 7 post their follow-up work to manager.handler rather than running it on
 * the Rx callback thread.
 */
package com.milalia.eptt.android.service;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.milalia.eptt.jcommon.Debugger;
import app.chat.task.ChatDispatchTask;
import app.util.StringUtils;

import java.util.HashSet;

public final class BleEventConsumer implements io.reactivex.functions.Consumer {
    /**
     * Fixed at construction. Each branch casts the value without checking, so the stream a
     * consumer subscribes to must emit the type its id expects, or accept throws
     * ClassCastException.
     */
    public final int callbackId;
    public final ESChatBleConnectionManager manager;

    public BleEventConsumer(ESChatBleConnectionManager manager, int callbackId) {
        this.callbackId = callbackId;
        this.manager = manager;
    }

    @Override
    public final void accept(Object o) {
        switch (this.callbackId) {
            case 0 -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.ConnectionState;
                manager.reportError(throwable, errorType);
                return;
            }
            case 1 -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.Connect;
                manager.reportError(throwable, errorType);
                return;
            }
            // Ids 1 and 2 behave the same and both report a Connect error.
            case 2 -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.Connect;
                manager.reportError(throwable, errorType);
                return;
            }
            case 3 -> {
                StringBuilder sb = new StringBuilder("onRegistered device=");
                ESChatBleConnectionManager manager = this.manager;
                RxBleDevice bleDevice = manager.bondedDevice;
                // An empty name is used only in the log line when no device is bonded.
                String deviceName = (bleDevice != null) ? bleDevice.getName() : "";
                StringUtils.appendStringAndLog(sb, deviceName, "ESCBLE");
                // The task is posted only when a bonded device exists, so a registration with no
                // bonded device only logs.
                if (manager.bondedDevice != null) {
                    manager.handler.post(new BleTask(manager, 3));
                }
                return;
            }
            case 4 -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.EventNotifications;
                manager.reportError(throwable, errorType);
                return;
            }
            case 5 -> {
                ScanResult scanResult = (ScanResult) o;

                ESChatBleConnectionManager manager = this.manager;
                // Scan results with no device are dropped without being posted.
                if (scanResult.getBleDevice() != null) {
                    // Keep a set of scanned device addresses, logging each one only when first seen.
                    HashSet<String> foundDeviceNames = manager.scannedDevices;
                    if (!foundDeviceNames.contains(scanResult.getBleDevice().getMacAddress())) {
                        Debugger.i("ESCBLE", "scan result: " + scanResult.getBleDevice().getName());
                        foundDeviceNames.add(scanResult.getBleDevice().getMacAddress());
                    }
                    // If the scanned address equals the saved button address, the manager connects
                    // at once. The result is still posted as kind 14 below whether or not it
                    // matched, and a null saved address never matches.
                    if (scanResult.getBleDevice().getMacAddress().equals(manager.loadSavedButton())) {
                        Debugger.i("ESCBLE", "scan result matches preferred");
                        manager.connect(scanResult.getBleDevice());
                    }
                    manager.handler.post(new ChatDispatchTask(manager, 14, scanResult));
                }
                return;
            }
            case 6 -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.Scan;
                manager.reportError(throwable, errorType);
                return;
            }
            case 7 -> {
                // Each state change is logged by name and posted as ChatDispatchTask kind 16 with
                // the state.
                RxBleClient.State state = (RxBleClient.State) o;

                ESChatBleConnectionManager manager = this.manager;
                Debugger.i("ESCBLE", "rxBleClientState " + state.name());
                manager.handler.post(new ChatDispatchTask(manager, 16, state));
                return;
            }
            // Every id above 7 lands here and reports a BleClientState error.
            default -> {
                Throwable throwable = (Throwable) o;
                ESChatBleConnectionManager manager = this.manager;
                ESChatBleManagerError$Type errorType = ESChatBleManagerError$Type.BleClientState;
                manager.reportError(throwable, errorType);
                return;
            }
        }
    }
}
