package buttons;

import com.milalia.eptt.android.common.AbstractButton;
import com.milalia.eptt.android.common.ServiceUuidSet;

import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a BLE PTT button driver that the connection manager registers (the "standard"
 * button). Its device's GATT service and packet format are nowhere in the project, so it stands
 * under an identifier made from its own name, which no real button advertises: the manager can
 * register it and build its scan filter, and no device ever matches it. README: stand-ins.
 */
public final class StandardBleButton extends AbstractButton {
    public static final UUID serviceUuid = UUID.nameUUIDFromBytes("StandardBleButton".getBytes());

    public final ServiceUuidSet featureSet = new ServiceUuidSet();

    @Override
    public UUID getServiceUuid() {
        return serviceUuid;
    }

    @Override
    public Set getServiceUuids() {
        return featureSet;
    }

    @Override
    public boolean hasPttButton() {
        return true;
    }

    /** The packet format is unknown: a packet changes no key state. */
    @Override
    public void handleData(byte[] data) {
    }

    @Override
    public String getDeviceName() {
        return "Standard";
    }
}
