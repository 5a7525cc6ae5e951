/*
 * A timeout callback for the BLE connection manager, where mode picks the action in expired().
 * Mode 0 handles a bond that never finished: it unregisters the bond receiver and posts BleTask
 * kind 2 to the manager's handler as an error. Any other mode calls manager.scan(0L, false).
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.jcommon.Debugger;

public final class BindingTimeout extends ServiceBase {
    public final ESChatBleConnectionManager manager;
    public final int mode;

    public BindingTimeout(ESChatBleConnectionManager manager, int mode) {
        super();
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void expired() {
        switch (this.mode) {
            case 0 -> {
                Debugger.w("ESCBLE", "binding timeout");
                ESChatBleConnectionManager manager = this.manager;
                manager.unregisterBondReceiver();
                Debugger.i("ESCBLE", "onError");
                manager.handler.post(new BleTask(manager, 2));
            }
            default -> this.manager.scan(0L, false);
        }
    }
}
