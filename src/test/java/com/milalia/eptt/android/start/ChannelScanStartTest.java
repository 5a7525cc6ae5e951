package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.CallManagerUseCase;

import com.milalia.eptt.android.service.ActiveCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Channel scan: a user in channel mode (STANDIN03, carol) talks on Operations, then on
 * Maintenance, so both channels' calls run and Maintenance's is the one heard. Bob then talks on
 * Operations, the monitored channel: its call is selected for reception (heard) instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelScanStartTest {

    @Test
    public void aTalkerOnAMonitoredChannelIsHeard() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        for (String channel : new String[] {"Operations", "Maintenance"}) {
            View row = ChannelListStartTest.row(start.find(root, channel));
            InCallStartTest.selectAndTalk(start, root, start.find(row, "next_button"), 2);
            start.await(() -> !CallManagerUseCase.isTransmitting());
        }
        assertTrue("Maintenance's call heard", heard(202));

        assertTrue(start.server().takeFloor(201, 102));
        start.await(() -> heard(201));
        assertTrue("Operations' call heard", heard(201));
    }

    /** Whether the client's call of the group is the one selected for reception. */
    private static boolean heard(int groupId) {
        ActiveCall[] calls = CallManagerUseCase.getCalls();
        for (ActiveCall call : calls != null ? calls : new ActiveCall[0]) {
            if (call.callSession.callData != null && call.callSession.callData.groupId == groupId) {
                return call.isSelected();
            }
        }
        return false;
    }
}
