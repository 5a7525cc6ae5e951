package com.google.gson.internal;

import android.bluetooth.BluetoothDevice;

import com.milalia.eptt.jcommon.Debugger;

import java.lang.reflect.Method;

/**
 * The app's Bluetooth bond helper, which the build placed under this name in Gson's package (it is
 * not Gson code). ESChatBleConnectionManager keeps one (kind 2) and asks it whether a device's link
 * is up and to drop a device's bond; both go through BluetoothDevice's hidden methods, as the
 * manager's own isEncrypted check does.
 */
public final class b_2 {
    private static final String TAG = "BDH";

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    /** Whether the device's link is connected (BluetoothDevice.isConnected). */
    public static boolean g(BluetoothDevice device) {
        return invoke(device, "isConnected");
    }

    /** Removes the device's bond (BluetoothDevice.removeBond); true when the request was taken. */
    public static boolean h(BluetoothDevice device) {
        return invoke(device, "removeBond");
    }

    private static boolean invoke(BluetoothDevice device, String name) {
        try {
            Method method = device.getClass().getMethod(name);
            return (boolean) method.invoke(device);
        } catch (Exception e) {
            Debugger.e(TAG, e.getMessage(), e);
            return false;
        }
    }
}
