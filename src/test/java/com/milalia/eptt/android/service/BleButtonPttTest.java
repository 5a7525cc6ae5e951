package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;

import app.call.CallInstance;
import com.milalia.eptt.android.common.ESChatBleButton;
import com.milalia.eptt.core.common.GroupList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.accessory.PttAccessoryStandIn;

/**
 * The app's own Bluetooth LE PTT button: with the BLE button chosen in the settings (headset type
 * 4) and its address saved, the service's scan finds the accessory (the accessory stand-in),
 * connects, discovers its service and turns on the PTT characteristic's notifications. In the
 * group call the user then starts, the accessory's key press takes the floor at the server
 * stand-in, the release lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class BleButtonPttTest {
    private StandInService device;
    private ESChatManager manager;
    private PttAccessoryStandIn accessory;

    @Before
    public void startService() throws Exception {
        device = new StandInService();
        // The phone's Bluetooth is on and the user has allowed the app to scan and connect.
        shadowOf(device.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(device.app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        accessory = new PttAccessoryStandIn(device.app, "00:1A:7D:DA:71:13",
                ESChatBleButton.serviceUuid, ESChatBleButton.pttCharacteristicUuid);
        manager = device.startService();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void theAccessoryKeyTakesAndReleasesTheFloor() throws Exception {
        device.register(true);
        // The settings' PTT button screen: the BLE button (headset type 4) and the accessory saved;
        // the service then looks for it, as when the Bluetooth permission is granted.
        manager.configManager.getConfiguration().headsetSoundProfile.headsetType.use = 4;
        manager.statesPrefs.setPreferredBluetoothAddress(accessory.address);
        manager.handler.post(manager::startBleButtonConnect);
        await(accessory::notifying);
        assertTrue(accessory.notifying());

        GroupList.Entry group = device.firstGroup();
        CallInstance call = device.startGroupCall(group);

        accessory.key(true);
        await(() -> call.callProcessor.callPhase == 2 && device.server.floorHeld(group.id));
        assertEquals(2, call.callProcessor.callPhase);
        assertTrue(device.server.floorHeld(group.id));

        accessory.key(false);
        await(() -> call.callProcessor.callPhase == 0 && !device.server.floorHeld(group.id));
        assertEquals(0, call.callProcessor.callPhase);
        assertFalse(device.server.floorHeld(group.id));
    }
}
