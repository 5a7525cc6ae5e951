package com.milalia.eptt.android.common;

/**
 * The generic Bluetooth button: a PTT button reached on the address of a connected Bluetooth
 * headset (headset type 3). ESChatManager.doBluetoothButtonConnect starts it on the address of
 * the first Bluetooth SCO or A2DP output, and stops it when there is no such address or the
 * headset type is another one.
 */
public interface GenericBluetoothButton {
    /** Starts the button on the headset with this Bluetooth address. */
    void start(String address);

    /** Stops the button. */
    void stop();
}
