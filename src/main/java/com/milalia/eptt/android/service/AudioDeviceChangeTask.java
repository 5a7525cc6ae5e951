/*
 * Runnable that AudioRouteManager posts when audio devices are added (mode 0) or removed (any
 * other mode). It logs each reported device, then rebuilds the owner's device list, refreshes
 * routing and asks the service to reconnect the Bluetooth button. On removal that reconnect is
 * skipped when any removed device has type 7.
 */
package com.milalia.eptt.android.service;

import android.media.AudioDeviceInfo;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.jcommon.Debugger;

public final class AudioDeviceChangeTask implements Runnable {
    /**
     * 0 selects the added path; every other value runs the removal path, which the manager posts
     * with 1.
     */
    public final int mode;
    public final AudioRouteManager owner;
    public final AudioDeviceInfo[] infos;

    public AudioDeviceChangeTask(AudioRouteManager audioRouteManager, AudioDeviceInfo[] audioDeviceInfos, int i) {
        this.mode = i;
        this.owner = audioRouteManager;
        this.infos = audioDeviceInfos;
    }

    @Override
    public final void run() {
        AudioRouteManager audioRouteManager;

        switch (this.mode) {
            case 0: {
                audioRouteManager = this.owner;
                // getClass() here only forces an early NullPointerException when owner is null.
                audioRouteManager.getClass();
                int i = 0;
                while (true) {
                    AudioDeviceInfo[] audioDeviceInfos = this.infos;
                    if (i >= audioDeviceInfos.length) {
                        // Runs once, after the whole array has been logged; an empty array still
                        // triggers the rebuild and reroute.
                        audioRouteManager.devices = audioRouteManager.loadDeviceList();
                        audioRouteManager.refreshRouting();
                        audioRouteManager.service.doBluetoothButtonConnect();
                        return;
                    }
                    AudioDeviceInfo audioDeviceInfo = audioDeviceInfos[i];
                    String str = AudioDevice.typeStr(audioDeviceInfo.getType());
                    Debugger.i("ESCVoice", "AudioDeviceAdded, type=" + str + ", name=" + audioDeviceInfo.getProductName());
                    ++i;
                }
            }
            default:
                // Flag set to 1 once any removed device has type 7; it stays set for the rest of
                // the array.
                int i = 0;

                audioRouteManager = this.owner;
                audioRouteManager.getClass();
                int i2 = 0;
                while (true) {
                    AudioDeviceInfo[] audioDeviceInfos = this.infos;
                    if (i2 >= audioDeviceInfos.length) {
                        audioRouteManager.devices = audioRouteManager.loadDeviceList();
                        audioRouteManager.refreshRouting();

                        // Removing a Bluetooth SCO device skips the button reconnect
                        if (i == 0) {
                            audioRouteManager.service.doBluetoothButtonConnect();
                        }
                        return;
                    }

                    AudioDeviceInfo audioDeviceInfo = audioDeviceInfos[i2];
                    String name = AudioDevice.typeStr(audioDeviceInfo.getType());

                    Debugger.i("ESCVoice", "AudioDeviceRemoved, type=" + name + ", name=" + audioDeviceInfo.getProductName()
                            + ", isSink=" + audioDeviceInfo.isSink() + ", isSource=" + audioDeviceInfo.isSource());
                    // Type 7 is AudioDeviceInfo.TYPE_BLUETOOTH_SCO.
                    if (audioDeviceInfo.getType() == 7) {
                        i = 1;
                    }
                    ++i2;
                }
        }
    }
}
