package standin.accessory;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for a Bluetooth LE PTT accessory (the radio end of the app's BLE button): it plays the
 * accessory over Robolectric's Bluetooth shadows. It advertises its service from its creation (a
 * scan result the phone's scanner reports to the scans it starts whose filters match), answers the phone's GATT connection,
 * offers its service with the PTT characteristic (notify, with its client configuration
 * descriptor) to the service discovery, and sends the key as notifications of that characteristic:
 * 0x01 while pressed, 0x00 when released.
 */
public final class PttAccessoryStandIn {
    /** The client characteristic configuration descriptor (Bluetooth's assigned number 0x2902). */
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    final UUID serviceUuid;
    final BluetoothAdapter adapter;
    final BluetoothDevice device;
    final BluetoothGattCharacteristic ptt;
    volatile BluetoothGatt gatt;

    /** The accessory at {@code address}, in the phone's range, with its service and PTT characteristic. */
    public PttAccessoryStandIn(Context context, String address, UUID serviceUuid, UUID pttCharacteristic) {
        this.address = address;
        this.serviceUuid = serviceUuid;
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(address);
        ptt = new BluetoothGattCharacteristic(pttCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        ptt.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(ptt);
        // The phone connects: the accessory offers its service, lets the PTT characteristic
        // notify, and answers the connection (as the radio does, after the phone's request).
        shadowOf(device).setGattConnectionInterceptor(g -> {
            ShadowBluetoothGatt shadow = shadowOf(g);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(ptt);
            gatt = g;
            new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
        });
        advertise();
    }

    /**
     * The accessory advertises: flags and the complete list of its 128-bit service UUIDs, a scan
     * result the phone's scanner reports to each scan it starts whose filters match.
     */
    void advertise() {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(serviceUuid.getLeastSignificantBits()).putLong(serviceUuid.getMostSignificantBits());
        byte[] advertisement = new byte[3 + 18];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = 17;
        advertisement[4] = 0x07;
        System.arraycopy(uuid.array(), 0, advertisement, 5, 16);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advertisement));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
    }

    /** True once the phone is connected and has turned the PTT characteristic's notifications on. */
    public boolean notifying() {
        BluetoothGatt g = gatt;
        return g != null && shadowOf(g).isConnected()
                && Arrays.equals(shadowOf(g).getLatestWrittenBytes(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** The PTT key is pressed (0x01) or released (0x00): a notification of the PTT characteristic. */
    public void key(boolean pressed) {
        byte[] value = {(byte) (pressed ? 0x01 : 0x00)};
        ptt.setValue(value);
        BluetoothGatt g = gatt;
        shadowOf(g).getGattCallback().onCharacteristicChanged(g, ptt, value);
    }
}
