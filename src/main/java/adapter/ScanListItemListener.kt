package adapter

import com.polidea.rxandroidble2.RxBleDevice

/** Called with the device of the scan list row that was picked. */
class ScanListItemListener(val callback: (RxBleDevice) -> Unit)
