package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ESChatBleButton;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.accessory.PttAccessoryStandIn;

/**
 * A user with the BLE PTT button (the stand-in's STANDIN11, headset type 4) opens the PTT button
 * setting: its scan finds the accessory (the accessory stand-in), the user picks it, and the app
 * connects to it and saves it; in the user's group call the accessory's key then takes the floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PttButtonPickStartTest {

    @Test
    public void thePickedAccessoryIsSavedAndTakesTheFloor() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        PttAccessoryStandIn accessory = new PttAccessoryStandIn(RuntimeEnvironment.getApplication(),
                "00:1A:7D:DA:71:13", ESChatBleButton.serviceUuid, ESChatBleButton.pttCharacteristicUuid);
        start.activate("STANDIN11");
        // The Bluetooth service, which the permission screen asks for, allowed.
        start.run("click:OK");
        start.run("allow");
        start.run("wait:2");
        View root = SettingsPagesStartTest.openSettingsGroup(start, "General");
        SettingsPagesStartTest.tapRow(start, root, "PTT button");
        start.await(() -> scanList(root) != null && scanList(root).getChildCount() > 0);
        start.run("print");
        scanList(root).getChildAt(0).performClick();
        start.await(accessory::notifying);
        assertTrue("connected, the key's notifications on", accessory.notifying());
        ESChatBleConnectionManager button = ServiceBinder.service.service.chatManager.bleButton;
        assertEquals(accessory.address, button.getSavedAddress());
        assertNotNull(button.bondedDevice);

        // Back on the tab screen, the user's call of Operations: the accessory's key takes its floor.
        start.run("back");
        start.run("back");
        start.run("back");
        start.run("wait:1");
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");
        InCallStartTest.selectAndTalk(start, root, SettingsPagesStartTest.row(start, root, "Operations"), 1);
        start.await(() -> start.server().hasCall(201) && !start.server().floorHeld(201));
        accessory.key(true);
        start.await(() -> start.server().floorHeld(201));
        assertTrue("the accessory's key holds the floor", start.server().floorHeld(201));
        accessory.key(false);
    }

    private static RecyclerView scanList(View root) {
        return root.findViewById(R.id.button_layout);
    }
}
