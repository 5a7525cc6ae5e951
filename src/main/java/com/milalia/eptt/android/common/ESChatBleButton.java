/*
 * Bluetooth LE button that reports its keys as bits in the first byte of each notification. The
 * two characteristic UUIDs are offered for subscription. handleData turns bit changes into PTT,
 * emergency and channel-step events through the listeners held by AbstractButton.
 */
package com.milalia.eptt.android.common;

import com.milalia.eptt.jcommon.Debugger;

import java.util.Set;
import java.util.UUID;

public final class ESChatBleButton extends AbstractButton {

    public static final UUID serviceUuid =
            UUID.fromString("be26bb70-06fb-4b1a-a4e6-2c3d3d27ea84");
    public static final UUID pttCharacteristicUuid =
            UUID.fromString("aae1eb4b-b346-4d81-9758-f8ec777188eb");
    public static final UUID emergencyCharacteristicUuid =
            UUID.fromString("aae1eb4b-b346-4d81-9758-f8ec777188ec");

    /**
     * Holds the PTT and emergency characteristic UUIDs, not the service UUID; the initializer
     * below fills it once per instance.
     */
    public final Set serviceUuids;

    {
        serviceUuids = new ServiceUuidSet() {{
            add(pttCharacteristicUuid);
            add(emergencyCharacteristicUuid);
        }};
    }

    @Override
    public Set getServiceUuids() {
        return serviceUuids;
    }

    @Override
    public UUID getServiceUuid() {
        return serviceUuid;
    }

    @Override
    public String getDeviceName() {
        return "ESChat";
    }

    @Override
    public boolean hasPttButton() {
        return true;
    }

    @Override
    public boolean isEmergencyCapable() {
        return true;
    }

    @Override
    public boolean hasEmergencyButton() {
        return true;
    }

    // Bit 0: PTT, bit 4: emergency, bit 6: next channel, bit 7: previous channel
    @Override
    public void handleData(byte[] data) {
        // Only the first matching branch runs per notification. For example, 0x11 with nothing
        // pressed raises PTT only, and a following 0x11 then raises emergency, since PTT is
        // already pressed; data must hold at least one byte.
        if (!pttPressed && ((data[0] & 0x01) == 0x01)) {
            onPttPressed();
        } else if (pttPressed && ((data[0] & 0x01) == 0x00)) {
            onPttReleased();
        } else if (!emergencyPressed && ((data[0] & 0x10) == 0x10)) {
            // Without an emergency listener the flag stays false, so the press is seen again on
            // each notification.
            if (emergencyListener != null) {
                Debugger.i("GBLE", "Emergency Press");
                emergencyPressed = true;
                emergencyListener.onEmergencyDown();
            }
        }else if (emergencyPressed && ((data[0] & 0x10) == 0x00)) {
            if (emergencyListener != null) {
                Debugger.i("GBLE", "Emergency Release");
                emergencyPressed = false;
                emergencyListener.onEmergencyUp();
            }
        } else if ((data[0] & 0x40) == 0x40) {
            if (channelKeyListener != null) {
                Debugger.i("GBLE", "Next Channel");
                channelKeyListener.onSelectNext();
            }
        } else if ((data[0] & 0x80) == 0x80) {
            if (channelKeyListener != null) {
                Debugger.i("GBLE", "Prev Channel");
                channelKeyListener.onSelectPrevious();
            }
        }
    }

}
