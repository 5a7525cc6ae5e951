package adapter

import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice

/** One row of the PTT button scan list: a found BLE device with its name and connection state. */
class ScanListItem(@JvmField val device: RxBleDevice) {
    @JvmField
    val name: String? = device.name

    @JvmField
    val connectionState: RxBleConnection.RxBleConnectionState = device.connectionState
}
