/*
 * Reacts to RxAndroidBle emissions for one device on behalf of a connection manager, with one
 * class serving two subscriptions picked by type. State-change emissions clear the manager's
 * bonded device when that same device disconnects, then post a dispatch task to the manager's
 * handler. Connection emissions make the device the bonded one, save its MAC address as preferred,
 * and start service discovery on the new connection.
 */
package com.milalia.eptt.android.service;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.jcommon.Debugger;
import app.channels.TaggedCallback;
import app.chat.task.ChatDispatchTask;

public final class BleConnectionConsumer implements io.reactivex.functions.Consumer {

    // 0 handles connection state changes, any other value an established connection
    public final int type;
    public final ESChatBleConnectionManager manager;
    /**
     * The device this consumer was subscribed for; it is matched against the bonded device by MAC
     * address, not by reference.
     */
    public final RxBleDevice device;

    public BleConnectionConsumer(ESChatBleConnectionManager bleManager, RxBleDevice rxBleDevice, int type) {
        this.type = type;
        this.manager = bleManager;
        this.device = rxBleDevice;
    }

    @Override // i6.g
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                RxBleConnection.RxBleConnectionState rxBleConnectionState = (RxBleConnection.RxBleConnectionState) obj;
                ESChatBleConnectionManager bleManager = this.manager;
                Debugger.i("ESCBLE", "connection state change " + rxBleConnectionState.toString());
                RxBleDevice bondedDevice = bleManager.bondedDevice;
                RxBleDevice rxBleDevice = this.device;
                // Only a DISCONNECTED state for the device that is currently bonded clears it, so
                // a disconnect reported for some other device leaves the bonding in place.
                if (bondedDevice != null && bondedDevice.getMacAddress().equals(rxBleDevice.getMacAddress())
                        && rxBleConnectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                    bleManager.bondedDevice = null;
                }
                // Posted for every state, disconnects included, so the handler sees each
                // transition and not only the ones that clear the bonding.
                bleManager.handler.post(new ChatDispatchTask(bleManager, 15, rxBleDevice));
                return;
            }
            default: {
                RxBleConnection rxBleConnection = (RxBleConnection) obj;
                ESChatBleConnectionManager bleManager = this.manager;
                RxBleDevice rxBleDevice = this.device;
                Debugger.i("ESCBLE", "connection established with " + rxBleDevice.getName() + " " + rxBleDevice.getConnectionState().name());
                bleManager.bondedDevice = rxBleDevice;
                String macAddress = rxBleDevice.getMacAddress();
                bleManager.bleSettings.setPreferredBluetoothAddress(macAddress);
                // The subscription is kept on the manager, replacing whatever it held before;
                // discovered services go to the tagged callback together with this connection, and
                // errors go to the event consumer.
                bleManager.serviceDiscoverySubscription = rxBleConnection.discoverServices().subscribe(new TaggedCallback(bleManager, 3, rxBleConnection), new BleEventConsumer(bleManager, 2));
                return;
            }
        }
    }
}
