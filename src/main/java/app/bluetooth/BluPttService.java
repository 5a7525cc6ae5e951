/*
 * Adapts a Bluetooth push-to-talk accessory to the AbstractButton contract. It reports fixed
 * service and characteristic UUIDs and always claims a PTT button. It turns each incoming data
 * packet into press or release callbacks from the low bit of its first byte.
 */
package app.bluetooth;

import com.milalia.eptt.android.common.ServiceUuidSet;

import com.milalia.eptt.android.common.AbstractButton;

import java.util.Set;
import java.util.UUID;

public final class BluPttService extends AbstractButton {
    public static final UUID serviceUuid = UUID.fromString("89A8591D-BB19-485B-9F59-58492BC33E24");
    public static final UUID characteristicUuid = UUID.fromString("2320AE58-8394-4652-95F7-0A872AC0958F");
    public static final UUID keyUuid = UUID.fromString("894C8042-E841-461C-A5C9-5A73D25DB08E");

    public final ServiceUuidSet featureSet = new ServiceUuidSet();

    @Override
    public final UUID getServiceUuid() {
        return serviceUuid;
    }

    @Override
    public final UUID getUuid() {
        return characteristicUuid;
    }

    @Override
    public final boolean hasPttButton() {
        return true;
    }

    @Override
    public final Set getServiceUuids() {
        return featureSet;
    }

    @Override
    public final void handleData(byte[] btData) {
        // Fires only on a change against the inherited pttPressed flag. Byte 0x03 while released
        // calls onPttPressed, and 0x02 while pressed calls onPttReleased. A repeated state does
        // nothing, and an empty array throws ArrayIndexOutOfBoundsException.
        if (!this.pttPressed && (btData[0] & 1) == 1) {
            this.onPttPressed();
        } else if (this.pttPressed && (btData[0] & 1) == 0) {
            this.onPttReleased();
        }
    }

    @Override
    public final String getDeviceName() {
        return "BluPTT";
    }
}
