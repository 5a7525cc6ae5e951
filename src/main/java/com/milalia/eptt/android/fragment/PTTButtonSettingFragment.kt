/*
 * Lets the user choose the PTT audio output (earpiece, speaker or one of three headset types) and,
 * for Bluetooth types, find and list the button devices. Five option buttons reflect the
 * configured headset type; clicking one may stop a scan and request Bluetooth permissions. The
 * service's chatManager.bleButton scans and reports back through onBleStateChanged and
 * onDeviceConnectionChanged, which it only calls while onResume has set this fragment as its
 * rxCallback. Reports and bonded devices are merged into devicesByAddress by MAC address and
 * redrawn on the main looper by refreshDeviceList. onCreateView must run first because every other
 * method reads the lateinit binding.
 */
package com.milalia.eptt.android.fragment

import adapter.ScanListAdapter
import adapter.ScanListItem
import adapter.ScanListItemListener
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.util.ext.collectPermissionResult
import com.milalia.eptt.jcommon.Debugger
import app.config2.ConfigManager
import app.injection.ServiceBinder
import app.binding.SettingsBaseBinding
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import app.viewstate.PTTButtonSettingViewState
import app.util4.AppUtils.Companion.addLinearItemDecoration
import app.dialog.showConfirmDialog
import app.dialog.showTwoButtonDialog

open class PTTButtonSettingFragment : BaseFragment(PTTButtonSettingViewState.INSTANCE) {
    /**
     * These toolbar menu items are looked up only in onViewCreated and only when not embedded, so
     * they stay null in embedded mode and every use goes through a null-safe call.
     */
    private var scanMenuItem: MenuItem? = null
    private var sppMenuItem: MenuItem? = null
    private var bondedMenuItem: MenuItem? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * The options item the headset-type chips show for the Bluetooth types (3 and 4) while the
     * screen has its own menu (CheckedChangeListener); this layout's menu has no such item, so it
     * stays null.
     */
    @JvmField
    var optionsMenuItem: MenuItem? = null
    private lateinit var viewAdapter: ScanListAdapter
    /**
     * Set when a permission request has been started and not yet handled. While true,
     * requestBluetoothPermissions does nothing. processBluetoothPermissionResult clears it, and so
     * does onResume when the last queued request was tagged "bluetooth_fragment".
     */
    private var bluetoothPermissionRequested = false

    @Inject
    lateinit var configManager: ConfigManager

    /** The app's idle-state holder, injected with the other settings dependencies. */
    @Inject
    lateinit var idleStateHolder: app.core.IdleStateHolder

    private lateinit var binding: SettingsBaseBinding

    /**
     * Adapter refreshes and permission and state handling are posted here so that they run on the
     * main looper whichever thread calls in.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True shows only supported, connected, connecting or saved devices in showBondedDevices. The
     * filter menu item flips it.
     */
    @JvmField var filterEnabled = true

    private val backPressedDispatcher by lazy { activity?.onBackPressedDispatcher }

    /**
     * Keyed by MAC address, so a second report for the same device replaces the first. It is
     * written by updateDeviceList and showBondedDevices and read when the posted refreshDeviceList
     * runs.
     */
    private val devicesByAddress = ConcurrentHashMap<String, RxBleDevice>()

    /**
     * The screen's UI state: embedded in the settings screen (no toolbar or menu of its own) when
     * the settings are embedded.
     */
    val uiState: UiState
        get() = UiState(uiTunables.embeddedSettings)

    /**
     * Recomputed on every read of uiState, so it follows uiTunables.embeddedSettings at the moment
     * of the call.
     */
    class UiState(val isEmbedded: Boolean)

    // Results are handled in onResume via bluetoothPermissionRequested
    private val bluetoothPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Used for every option button except 1 and 2 (see onViewCreated). isSppHeadset reads the
     * configured type from configManager, not the button just clicked, so the stop depends on what
     * was saved before this click.
     */
    private val headsetClickListener = View.OnClickListener {
        Debugger.i(TAG, "headsetClickListener")
        setListVisible(false)
        if (isSppHeadset()) {
            Debugger.i(TAG, "headsetClickListener stopScan")
            stopScan()
        }
        requestBluetoothPermissions()
    }
    private val speakerClickListener = View.OnClickListener {
        Debugger.i(TAG, "speakerClickListener")
        if (isSppHeadset()) {
            Debugger.i(TAG, "speakerClickListener stopScan")
            stopScan()
        }
        setListVisible(false)
    }
    private val earpieceClickListener = View.OnClickListener {
        Debugger.i(TAG, "earpieceClickListener")
        if (isSppHeadset()) {
            Debugger.i(TAG, "earpieceClickListener stopScan")
            stopScan()
        }
        setListVisible(false)
    }

    /**
     * Only a button becoming checked refreshes the menu, so the unchecking of the previous choice
     * does not trigger a second refresh.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked -> if (isChecked) updateMenuItems() }

    /**
     * Starts disabled; onResume enables it and onPause disables it. It disables itself before
     * re-dispatching the press so that the dispatcher reaches the next handler instead of calling
     * back into this one.
     */
    open val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                stopScan()
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

    /**
     * Launched by the location-permission dialog. The result is not inspected:
     * processBluetoothPermissionResult is posted and re-reads the scanner state instead.
     */
    @JvmField val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mainHandler.post { processBluetoothPermissionResult() }
        }

    /** Returns true when all Bluetooth permissions are already granted. */
    private fun requestBluetoothPermissions(): Boolean {
        Debugger.i(
            TAG,
            "requestBluetoothPermissions permissionRequested=" + bluetoothPermissionRequested +
                " isVisible=" + isVisible
        )
        if (!bluetoothPermissionRequested && isVisible) {
            if (requestPermission(PermissionIdEnum.BLUETOOTH, PermissionScopeEnum.CONTEXTUAL)) {
                if (!requestPermission(PermissionIdEnum.BLUETOOTH_SERVICE, PermissionScopeEnum.CONTEXTUAL)) {
                    Debugger.i(TAG, "requestBluetoothPermissions request BLUETOOTH_SERVICE")
                    bluetoothPermissionRequested = true
                } else {
                    return true
                }
            } else {
                Debugger.i(TAG, "requestBluetoothPermissions request BLUETOOTH")
                bluetoothPermissionRequested = true
            }
        } else {
            Debugger.i(
                TAG,
                "requestBluetoothPermissions skip permissionRequested=" + bluetoothPermissionRequested +
                    " isVisible=" + isVisible
            )
        }
        return false
    }

    /**
     * Clears the flag first so that the requestBluetoothPermissions call reached from startScan or
     * the type-3 branch can run again. Because type 4 satisfies both checks, the else branch is
     * reached only for type 3.
     */
    fun processBluetoothPermissionResult() {
        Debugger.w(TAG, "processBluetoothPermissionResult BLE=$isBleHeadset SPP=${isSppHeadset()}")
        bluetoothPermissionRequested = false
        if (isBleHeadset) {
            // When the binder is unbound or any link in the chain is null, state is null and the
            // when falls through to do nothing.
            val state = if (ServiceBinder.bound) {
                ServiceBinder.service?.service?.chatManager?.bleButton?.rxBleClient?.state
            } else {
                null
            }
            when (state) {
                RxBleClient.State.READY -> startScan()
                RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> showLocationSettingsError()
                RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> showRequestLocationPermission()
                else -> {}
            }
        } else if (isSppHeadset()) {
            val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
            if (manager != null) {
                stopScan()
                manager.bleButton?.disconnect()
            }
            // For type 3 there is no scan; disconnecting the BLE button and re-requesting
            // permissions is the whole reaction.
            requestBluetoothPermissions()
        }
    }

    /**
     * Does nothing unless the service is bound and has a chatManager. If
     * recommendedScanRuntimePermissions is null, the dialog still shows but its confirm button
     * launches nothing.
     */
    private fun showRequestLocationPermission() {
        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        manager?.apply {
            context?.apply {
                val recommendedScanRuntimePermissions =
                    bleButton?.rxBleClient?.recommendedScanRuntimePermissions
                recommendedScanRuntimePermissions?.forEach {
                    Debugger.i(TAG, "show request location permission $it")
                }
                dialogFactory.showConfirmDialog(
                    getString(R.string.location_permission_title),
                    getString(R.string.location_permission_denied_message),
                    getString(R.string.fix_dotdotdot),
                    {
                        recommendedScanRuntimePermissions?.let { permissions ->
                            permissionLauncher.launch(permissions)
                        }
                    },
                    tag = "TAG_BLE_LOCATION_ERROR"
                )
            } ?: Debugger.w(TAG, "showRequestLocationPermission null context")
        }
    }

    /**
     * The tag check keeps repeated state callbacks from stacking several copies of the same
     * dialog. The positive button opens the system location settings.
     */
    private fun showLocationSettingsError() {
        context?.apply {
            if (!dialogFactory.isShowing("TAG_LOCATION_SETTINGS")) {
                Debugger.i(TAG, "show location error dialog")
                dialogFactory.showTwoButtonDialog(
                    getString(R.string.location_service_disabled_title),
                    getString(
                        R.string.location_service_disabled_message,
                        getString(R.string.app_name)
                    ),
                    getString(R.string.location_service_disabled_ok_label),
                    {
                        this@PTTButtonSettingFragment.startActivity(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        )
                    },
                    getString(R.string.user_defined_name_cancel),
                    tag = "TAG_LOCATION_SETTINGS"
                )
            }
        }
    }

    /**
     * Shows or hides the list and its footer. Menu items are touched only outside embedded mode.
     */
    fun setListVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.rvBleScanList.visibility = visibility
        binding.footerText.visibility = visibility
        if (!uiState.isEmbedded) {
            binding.toolbar.menu
            bondedMenuItem?.apply {
                val showItem = isVisible && isScanActive
                setVisible(showItem)
            }
            scanMenuItem?.apply {
                // If the service is unbound, the comparison with false fails, so the scan item
                // stays hidden even when the list is visible.
                val showItem = isVisible && ServiceBinder.bound &&
                    ServiceBinder.service?.service?.chatManager?.bleButton?.isScanning() == false
                setVisible(showItem)
            }
            filterMenuItem?.apply {
                setVisible(isVisible)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val headsetType = if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.configuration?.headsetSoundProfile?.headsetType?.use
        } else {
            null
        }
        Debugger.i(TAG, "onViewCreated $headsetType")

        // Registered against viewLifecycleOwner, so the callback is removed with the view and
        // re-added when the view is recreated.
        backPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        // Permission requests collected from the base fragment are launched on
        // bluetoothPermissionLauncher, whose empty result handler leaves the handling to onResume.
        collectPermissionResult { permissions ->
            bluetoothPermissionLauncher.launch(permissions.permissions)
        }

        // Set up button listeners
        Debugger.i(TAG, "setButtonListeners")
        val buttonGroupView = listOf(
            binding.optionButton1,
            binding.optionButton2,
            binding.optionButton4,
            binding.optionButton5,
            binding.optionButton3
        )
        for (button in buttonGroupView) {
            button.setOnCheckedChangeListener(checkedChangeListener)
            // optionButton1 uses the earpiece handler and optionButton2 the speaker handler.
            // Buttons 3, 4 and 5 all share the headset handler, which also requests Bluetooth
            // permissions.
            button.setOnClickListener(when (button.id) {
                R.id.optionButton1 -> earpieceClickListener
                R.id.optionButton2 -> speakerClickListener
                else -> headsetClickListener
            })
        }

        if (uiState.isEmbedded) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.apply {
                toolbar.apply {
                    scanMenuItem = menu.findItem(R.id.scan)
                    bondedMenuItem = menu.findItem(R.id.bonded)
                    sppMenuItem = menu.findItem(R.id.spp)
                    filterMenuItem = menu.findItem(R.id.filter)
                    // Mirrors backPressedCallback: the scan is stopped and the callback is
                    // disabled before the back press is re-dispatched.
                    setNavigationOnClickListener {
                        stopScan()
                        backPressedCallback.isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
        }
        val rv = binding.rvBleScanList
        Debugger.i(TAG, "rv setup")
        // The adapter starts empty; rows appear only through refreshDeviceList.
        viewAdapter = ScanListAdapter().apply {
            items = arrayOf()
        }
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.layoutManager = LinearLayoutManager(rv.context)
        addLinearItemDecoration(rv)
        // Picking a device from a row stops the scan, stores the device in the map and scrolls
        // back to the top.
        viewAdapter.listener = ScanListItemListener { device: RxBleDevice ->
            Debugger.i(TAG, "rv onDevice ${device.name}")
            stopScan()
            updateDeviceList(device)
            rv.scrollToPosition(0)
        }
        rv.adapter = viewAdapter
        // A picked device is also connected (bonded first where it needs a bond), which saves it.
        viewAdapter.setOnRowClickedListener(app.ui.DeviceRowClickHandler(this, rv))
        // In embedded mode the items are null and updateMenuItems would change nothing, so the
        // call is skipped.
        if (!uiState.isEmbedded) {
            updateMenuItems()
        }
    }

    // RxBluetooth callbacks
    fun onBleStateChanged(state: RxBleClient.State) {
        // The headset type is read when the callback arrives, but the reaction runs later on the
        // main looper. Only type 4 reacts to the state; the menu is refreshed for every type.
        val isBle = isBleHeadset
        val isSpp = isSppHeadset()
        Debugger.i(TAG, "onStateChange $state BLE=$isBle SPP=$isSpp")
        val showScanStatus = isBle
        mainHandler.post {
            if (showScanStatus) {
                when (state) {
                    RxBleClient.State.READY -> startScan()
                    RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> showLocationSettingsError()
                    RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> showRequestLocationPermission()
                    else -> {}
                }
            }
            updateMenuItems()
        }
    }

    /**
     * The previous entry for this address is looked up only for the log line. updateDeviceList
     * then replaces it with the reported device.
     */
    fun onDeviceConnectionChanged(device: RxBleDevice) {
        val nameStr = device.name
        val stateStr = device.connectionState.name
        val foundInfo = devicesByAddress[device.macAddress]
        val foundStr = foundInfo?.connectionState?.name
        Debugger.i(TAG, "connection state updated: $nameStr,$stateStr, $foundStr")
        Debugger.s(TAG, "address " + device.macAddress + " ")
        updateDeviceList(device)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here before onViewCreated and the lifecycle methods read it, and
        // it is released in onDestroyView.
        binding = SettingsBaseBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView")
        // Detaching the callback stops the scanner from calling into this fragment once its view
        // and binding are gone.
        if (ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.bleButton?.rxCallback = null
        }
        binding.unbind()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters the permissionLauncher result callback when the fragment is destroyed.
        permissionLauncher.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        Debugger.i(TAG, "onPause")
        super.onPause()
        // Scanning stops whenever the screen leaves the foreground. The back callback is disabled
        // so that back presses made while paused reach other handlers.
        stopScan()
        setListVisible(false)
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        Debugger.i(
            TAG,
            "onResume requestTag=" + permissionQueueUseCase.lastRequest +
                " permissionRequested=" + bluetoothPermissionRequested
        )
        super.onResume()
        Debugger.i(TAG, "setHeadsetType")
        // Maps the configured type to a button: 0→1, 1→2, 3→4, 4→5, 5→3. Any other value or a
        // missing config checks nothing. Checking a button fires checkedChangeListener, which
        // refreshes the menu.
        val rb = when (configManager.configuration?.headsetSoundProfile?.headsetType?.use) {
            0 -> binding.optionButton1
            1 -> binding.optionButton2
            3 -> binding.optionButton4
            4 -> binding.optionButton5
            5 -> binding.optionButton3
            else -> null
        }
        rb?.isChecked = true
        val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
        if (manager != null) {
            // Registers this fragment to receive the scanner's state and connection callbacks
            // until onDestroyView clears it.
            manager.bleButton?.rxCallback = this@PTTButtonSettingFragment
            // Type 4 shows the device the button manager already holds, or starts a scan when it
            // holds none, and always makes the list visible. Type 3 only disconnects and requests
            // permissions.
            if (binding.optionButton5.isChecked) {
                manager.bleButton?.let { bleConnectionManager ->
                    val device = bleConnectionManager.device
                    if (device != null) {
                        updateDeviceList(device)
                    } else {
                        startScan()
                    }
                }
                setListVisible(true)
            } else if (binding.optionButton4.isChecked) {
                val sppManager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
                if (sppManager != null) {
                    stopScan()
                    sppManager.bleButton?.disconnect()
                }
                requestBluetoothPermissions()
            }
        }
        updateMenuItems()
        // Bonded devices are merged into the list on every resume, whether or not a scan started.
        showBondedDevices(this)
        backPressedCallback.isEnabled = true
        // A request started earlier (for example before a system permission screen) is handled
        // here once the fragment is back. For type 3 this can set the flag again, and the tag
        // check below may then clear it.
        if (bluetoothPermissionRequested) {
            processBluetoothPermissionResult()
        }
        permissionQueueUseCase.apply {
            val tag = lastRequest
            lastRequest = null
            if (tag == "bluetooth_fragment") {
                bluetoothPermissionRequested = false
            }
        }
    }

    /**
     * Stores the device under its MAC address, so repeated reports update one row, and posts a
     * full redraw.
     */
    private fun updateDeviceList(device: RxBleDevice) {
        Debugger.i(TAG, "updateDeviceList: " + device.name + ": " + device.connectionState.name)
        devicesByAddress.put(device.macAddress, device)
        mainHandler.post { refreshDeviceList() }
    }

    /**
     * Rebuilds the whole array from the map's values, so the row order follows the map's iteration
     * and not the order of discovery.
     */
    private fun refreshDeviceList() {
        viewAdapter.items = devicesByAddress.values.map { ScanListItem(it) }.toTypedArray()
        viewAdapter.notifyDataSetChanged()
    }

    fun startScan() {
        // Scanning proceeds only when requestBluetoothPermissions returns true, the service is
        // bound and the button is not already scanning. Otherwise this call at most starts a
        // permission request.
        val hasPermissions = requestBluetoothPermissions()
        Debugger.i(TAG, "startScan hasPermissions=$hasPermissions")
        if (hasPermissions && ServiceBinder.bound) {
            val manager = ServiceBinder.service?.service?.chatManager
            if (manager != null && manager.bleButton?.isScanning() == false) {
                manager.bleButton?.scan(0L, true)
                // Earlier results are dropped when a new scan begins, and bonded devices are added
                // back straight away so known buttons stay listed.
                devicesByAddress.clear()
                showBondedDevices(this)
            }
        }
    }

    /**
     * Recomputes each item's visibility from the configured type and the scan state, and
     * re-installs the click listeners on every call. Outside type 4, only the SPP item (types 3
     * and 4) can be visible.
     */
    private fun updateMenuItems() {
        bondedMenuItem?.apply {
            // The bonded item shows only during a scan, and clicking it stops the scan. The scan
            // item shows in the opposite case, so at most one of the two is visible.
            isVisible = isBleHeadset && isScanActive
            setOnMenuItemClickListener {
                stopScan()
                updateMenuItems()
                true
            }
        }
        scanMenuItem?.apply {
            isVisible = isBleHeadset && !isScanActive
            setOnMenuItemClickListener {
                startScan()
                updateMenuItems()
                true
            }
        }
        sppMenuItem?.apply {
            isVisible = isSppHeadset()
            setOnMenuItemClickListener {
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                true
            }
        }
        filterMenuItem?.apply {
            isVisible = isBleHeadset
            updateMenuItemUi(this)
            // Toggling the filter updates the item's title and icon and re-runs showBondedDevices,
            // which with the filter on removes unsupported entries already listed.
            setOnMenuItemClickListener {
                filterEnabled = !filterEnabled
                updateMenuItemUi(this)
                showBondedDevices(this@PTTButtonSettingFragment)
                true
            }
        }
    }

    /**
     * Title and icon both follow filterEnabled. Without a context the item is left unchanged and a
     * warning is logged.
     */
    private fun updateMenuItemUi(item: MenuItem) {
        context?.apply {
            item.title = getString(if (filterEnabled) R.string.title_bonded_devices else R.string.header_all_devices)
            item.icon = ContextCompat.getDrawable(
                this,
                if (filterEnabled) R.drawable.ic_filter_enabled_36 else R.drawable.ic_filter_disabled
            )
        } ?: run { Debugger.w(TAG, "updateMenuItemUi null context") }
    }

    /**
     * Returns null when the configuration, sound profile or headset type is missing, which makes
     * both isBleHeadset and isSppHeadset false.
     */
    fun getHeadsetType(): Int? {
        return configManager.configuration?.headsetSoundProfile?.headsetType?.use
    }

    val isBleHeadset: Boolean
        get() = getHeadsetType() == 4

    /**
     * True for types 3 and 4, so type 4 counts as both BLE and SPP.
     */
    fun isSppHeadset(): Boolean {
        return getHeadsetType() == 4
                || getHeadsetType() == 3
    }

    /**
     * These helpers work on the globally bound service through ServiceBinder. They read and change
     * fragment state only through the instance passed in.
     */
    companion object {
        private const val TAG = "BLEPREF"

        /**
         * Asks the button manager to stop only when it reports that it is scanning. When unbound
         * this is a no-op.
         */
        @JvmStatic
        fun stopScan() {
            Debugger.i(TAG, "stopScan")
            if (ServiceBinder.bound) {
                val manager = ServiceBinder.service?.service?.chatManager
                if (manager != null && manager.bleButton?.isScanning() == true) {
                    manager.bleButton?.scan(0L, false)
                }
            }
        }

        /**
         * An unbound service or any null link in the chain gives null, which compares unequal to
         * true, so the result is false.
         */
        @JvmStatic
        val isScanActive: Boolean
            get() = (if (ServiceBinder.bound) {
                ServiceBinder.service?.service?.chatManager?.bleButton?.isScanning()
            } else {
                null
            }) == true

        /** Whether the device name matches a supported PTT button. */
        @JvmStatic
        fun isSupportedDevice(device: RxBleDevice): Boolean {
            val nameStr = device.name
            return nameStr != null &&
                Regex("^PTT-Z|ASB[0-9A-Z]*|APTT[0-9A-Z]*|Blu-PTT|(C400|C300|C350|B450|B550)-XT\$")
                    .containsMatchIn(nameStr)
        }

        /**
         * With the filter on, map entries for unsupported devices are removed first, and then
         * bonded devices that are connected, connecting, supported or at the saved address are
         * added. For example, a bonded unsupported speaker that is connected is removed and then
         * added back in the same call, while the same speaker when idle stays out. With the filter
         * off, every bonded device is added and nothing is removed. When unbound, nothing changes
         * and no refresh is posted.
         */
        @JvmStatic
        fun showBondedDevices(instance: PTTButtonSettingFragment) {
            val filter = instance.filterEnabled
            Debugger.i(TAG, "showBondedDevices filter=$filter")
            Debugger.s(TAG, "showBondedDevices devices=${instance.devicesByAddress.values.map { "${it.name},supported=${isSupportedDevice(it)}" }}")
            val manager = if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null
            manager?.apply {
                val bonded = when {
                    filter -> {
                        instance.devicesByAddress.filterNot { e -> isSupportedDevice(e.value) }.forEach { e ->
                            instance.devicesByAddress.remove(e.key)
                        }
                        bleButton?.getBondedDevices()?.filter { d: RxBleDevice ->
                            d.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
                                    || d.connectionState == RxBleConnection.RxBleConnectionState.CONNECTING
                                    || isSupportedDevice(d)
                                    || d.macAddress == bleButton?.getSavedAddress()
                        }
                    }
                    else ->
                        bleButton?.getBondedDevices()
                }
                // Each bonded device overwrites any scanned entry with the same MAC address; map
                // is used only for this side effect.
                bonded?.map {
                    instance.devicesByAddress[it.macAddress] = it
                }
                // The redraw is posted so that it runs on the main looper even when the caller is
                // on another thread.
                instance.mainHandler.post { instance.refreshDeviceList() }
            }
        }
    }
}
