/*
 * Manages the link to one Bluetooth LE push-to-talk button through RxAndroidBle. The constructor
 * registers each supported button type by its service UUID and turns those UUIDs into scan
 * filters; scan finds devices and connect stops any scan, calls disconnect to drop the previous
 * link, handles bonding by device name and then hands off to establishConnection. The Disposable
 * fields hold every live subscription, and disconnect disposes and nulls each one. State changes
 * and errors reach the UI as BleTask and BleErrorTask runnables posted to a handler on the
 * manager's looper, and setState keeps the stored state at Scan while a scan subscription exists.
 */
package com.milalia.eptt.android.service;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import app.bluetooth.BluPttService;
import app.support.BaseState;
import buttons.StandardBleButton;
import com.polidea.rxandroidble2.LogOptions;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.milalia.eptt.android.common.AbstractButton;
import com.milalia.eptt.android.common.ESChatBleButton;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.service.ESChatBleManager$ScanState;
import com.milalia.eptt.jcommon.Debugger;
import constants.IdConstants;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import config.ConfigListener;
import permission.PermissionHelper;
import preferences.PreferenceActionListener;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import streams.AudioLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class ESChatBleConnectionManager {

    private static final String TAG = "ESCBLE";
    private static final String TAG_BDH = "BDH";

    /**
     * Built on config.looper in the constructor; setState, reportError, connect and scan post
     * their UI work here instead of running it on the caller's thread.
     */
    public final Handler handler;
    public final ESChatManager config;
    public final ESChatService service;
    public final com.google.gson.internal.b_2 bluetoothHelper;
    public final RxBleClient rxBleClient;
    public final ServiceStatesSharedPreferences bleSettings;
    /**
     * Starts as Initializing; setState stores Scan instead of the requested state whenever
     * isScanning is true.
     */
    public ESChatBleManager$ScanState state;
    public ConfigListener errorListener;
    /**
     * isScanning only checks this reference for null, not whether the disposable has been
     * disposed.
     */
    public Disposable scanSubscription;
    public Disposable connectionSubscription;
    public Disposable connectionStateSubscription;
    public Disposable pttNotificationSubscription;
    public Disposable serviceDiscoverySubscription;
    public Disposable stateSubscription;
    public RxBleDevice currentDevice = null;
    /**
     * One-second timeout passed to establishConnection together with autoConnect true.
     */
    public final Timeout connectTimeout = new Timeout(1, TimeUnit.SECONDS);
    /**
     * At most one button type per service UUID; when two types share a UUID, the first one
     * registered keeps it.
     */
    public final HashMap<UUID, AbstractButton> buttonsByUuid = new HashMap<>();
    public final ScanSettings scanSettings;
    public ScanFilter[] scanFilters;
    /**
     * The two timer tasks share BindingTimeout: kind 0 is scheduled 30000 ms after connect calls
     * createBond, and kind 1 is scheduled for the requested scan duration.
     */
    public final BindingTimeout bondTimeoutTask = new BindingTimeout(this, 0);
    public final BindingTimeout scanTimeoutTask = new BindingTimeout(this, 1);
    public final ServiceFeatureAdapter pttListener;
    public final ServiceFeatureAdapter rxListener;
    public final ServiceFeatureAdapter txListener;
    /**
     * Handed to a connected button with an emergency key (TaggedCallback registers the button's
     * listeners after service discovery); null while nothing listens to that key.
     */
    public com.milalia.eptt.android.common.EmergencyListener emergencyListener;
    /** Handed to a connected button with a secondary key; null while nothing listens to it. */
    public com.milalia.eptt.android.common.ChatHolder secondaryListener;
    /**
     * Registered by connect for ACTION_BOND_STATE_CHANGED; unregisterBondReceiver only logs the
     * exception when it was never registered.
     */
    public MultiActionReceiver bondReceiver;
    /**
     * Checked by disconnect, which calls b_2.h on it when b_2.g returns true and sets it to null
     * otherwise.
     */
    public RxBleDevice bondedDevice = null;
    /**
     * Cleared at the start of every scan that actually starts.
     */
    public final HashSet<String> scannedDevices = new HashSet<>();
    /**
     * setState logs whether this is set before it posts a state change.
     */
    public PTTButtonSettingFragment pttButtonSettingFragment;

    public ESChatBleConnectionManager(ESChatManager config, ServiceFeatureAdapter txLevelListener,
            ServiceFeatureAdapter rxLevelListener, ServiceFeatureAdapter pttStateListener,
            final ServiceStatesSharedPreferences bleSettings) {
        // The first setState call logs this value as the previous state.
        this.state = ESChatBleManager$ScanState.Initializing;
        Debugger.i(TAG, "ESChatBleManagerRx init");
        this.config = config;
        this.service = config.service;
        this.handler = new Handler(config.looper);
        this.bluetoothHelper = new com.google.gson.internal.b_2(2);
        this.rxBleClient = RxBleClient.create(this.service);

        AudioLog.listener = new PreferenceActionListener(11);

        LogOptions logOptions = new LogOptions.Builder()
                .setLogLevel(4)
                .setShouldLogScannedPeripherals(Boolean.TRUE)
                .setMacAddressLogSetting(Integer.MAX_VALUE)
                .setUuidsLogSetting(Integer.MAX_VALUE)
                .build();
        RxBleClient.updateLogOptions(logOptions);

        // Lives for the manager's lifetime: BleEventConsumer kind 7 receives adapter state changes
        // and kind 8 receives errors from the stream.
        this.stateSubscription = this.rxBleClient.observeStateChanges()
                .subscribe(new BleEventConsumer(this, 7), new BleEventConsumer(this, 8));

        this.txListener = txLevelListener;
        this.rxListener = rxLevelListener;
        this.pttListener = pttStateListener;

        AbstractButton[] supportedButtons = {
                new ESChatBleButton(),
                new StandardBleButton(),
                new IdConstants(),
                new BluPttService()
        };
        // Registration follows the array order, so a later button whose service UUID is already in
        // the map is logged but dropped.
        for (AbstractButton button : supportedButtons) {
            Debugger.i(TAG, "registerBleButton ".concat(button.getDeviceName()));
            UUID serviceId = button.getServiceUuid();
            if (!buttonsByUuid.containsKey(serviceId)) {
                buttonsByUuid.put(serviceId, button);
            }
        }
        // Each service UUID gets one filter, plus a second one for the button's getUuid when that
        // is non-null; four distinct service UUIDs, two of which have a second UUID, give six
        // filters.
        ArrayList<ScanFilter> filters = new ArrayList<>();
        for (UUID id : buttonsByUuid.keySet()) {
            ScanFilter filter = new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(id))
                    .build();
            filters.add(filter);
            AbstractButton button = buttonsByUuid.get(id);
            if (button != null && button.getUuid() != null) {
                UUID emergencyServiceUuid = buttonsByUuid.get(id).getUuid();
                filter = new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(emergencyServiceUuid))
                        .build();
                filters.add(filter);
            }
        }
        // Low latency with every match reported, so repeated advertisements of the same device
        // keep arriving while the scan runs.
        scanSettings = new ScanSettings.Builder()
                .setShouldCheckLocationServicesState(true)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();
        scanFilters = filters.toArray(new ScanFilter[0]);
        this.bleSettings = bleSettings;
    }

    public final void establishConnection(RxBleDevice device) {
        // Without the permission nothing is subscribed, so no connection or state callbacks
        // follow.
        if (!PermissionHelper.hasBluetoothConnectPermission(service)) {
            Debugger.w(TAG, "Skip establishConnection: no BLUETOOTH_CONNECT permission");
            return;
        }
        Debugger.i(TAG, "establishConnection");
        try {
            // Subscribed before the connection is requested, so the state changes that the attempt
            // causes reach BleConnectionConsumer kind 0.
            connectionStateSubscription = device.observeConnectionStateChanges().subscribe(
                    new BleConnectionConsumer(this, device, 0),
                    new BleEventConsumer(this, 0));

            // autoConnect true with the one-second connectTimeout.
            Observable<RxBleConnection> connectionObservable = device.establishConnection(true, connectTimeout);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // The explicit throw lands in the catch below, so a missing scheduler is only logged.
            if (scheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            connectionSubscription = connectionObservable
                    .observeOn(scheduler)
                    .retryWhen(new RetryDelayFunction(0))
                    .subscribe(
                            new BleConnectionConsumer(this, device, 1),
                            new BleEventConsumer(this, 1)
                    );
        } catch (Exception e) {
            // Any setup failure is only logged; a subscription assigned before the failure stays
            // in its field until disconnect.
            Debugger.e(TAG, "establishConnection", e);
        }
    }

    public final void setState(ESChatBleManager$ScanState state) {
        ESChatBleManager$ScanState st = this.state;
        // While a scan subscription exists the argument is ignored for storage, so a request for
        // another state during a scan still leaves Scan stored.
        if (isScanning()) {
            this.state = ESChatBleManager$ScanState.Scan;
        } else {
            this.state = state;
        }
        // The log and the change test use the requested state, not the stored one: with Scan
        // stored, a scan running and Connected requested, the log reads Scan -> Connected and
        // BleTask kind 1 is posted although Scan stays stored.
        Debugger.i(TAG, "setState " + st.name() + " -> " + state.name());
        AudioLog.appendBooleanAndLog(new StringBuilder("setState listener registered "),
                this.pttButtonSettingFragment != null, TAG);
        // Requesting the state already stored posts nothing.
        if (st != state) {
            handler.post(new BleTask(this, 1));
        }
    }

    public final void reportError(Throwable throwable, ESChatBleManagerError$Type eType) {
        // A null throwable is ignored completely, without any log.
        if (throwable != null) {
            Debugger.e(TAG, "error: " + Log.getStackTraceString(throwable));

            // With no errorListener the error is only logged.
            if (errorListener == null) {
                return;
            }

            // BleErrorTask kind 1 is used when a device is set and kind 0 when none has been
            // picked yet.
            if (currentDevice != null) {
                handler.post(new BleErrorTask(this, throwable, eType, 1));
            } else {
                handler.post(new BleErrorTask(this, throwable, eType, 0));
            }
        }
    }

    public final void connect(RxBleDevice device) {
        Debugger.i(TAG, "connect: " + device.getName());
        Debugger.s(TAG, "connect: " + device.getMacAddress());
        boolean isScanning = isScanning();
        // Scanning is stopped first, before the permission and adapter checks, so even a refused
        // connect ends a running scan.
        if (isScanning) {
            scan(0, false);
        }

        if (!PermissionHelper.hasBluetoothConnectPermission(service)) {
            Debugger.w(TAG, "Skip connect: no BLUETOOTH_CONNECT permission");
            return;
        }

        RxBleClient.State state = this.rxBleClient.getState();
        // When the adapter is not READY, BleTask kind 4 is posted and currentDevice keeps its old
        // value.
        if (state != RxBleClient.State.READY) {
            Debugger.i(TAG, "Connect ignored because bluetooth is not ready.");
            final Handler handler = this.handler;
            handler.post(new BleTask(this, 4));
            return;
        }
        // currentDevice is set before disconnect, which leaves it unchanged but clears the
        // preferred address and disposes the previous device's subscriptions.
        this.currentDevice = device;
        disconnect();

        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
        boolean isEncrypted = false;
        Method isEncryptedMethod;
        // isEncrypted is reached through reflection; if the lookup or the call fails, the value
        // stays false and the failure is only logged.
        try {
            isEncryptedMethod = bluetoothDevice.getClass().getMethod("isEncrypted");
            isEncrypted = (boolean) isEncryptedMethod.invoke(bluetoothDevice);
        } catch (Exception e) {
            Debugger.e(TAG_BDH, e.getMessage(), e);
        }

        // The result of b_2.g is only logged here, as isConnected.
        boolean isConnected = com.google.gson.internal.b_2.g(bluetoothDevice);

        Debugger.i(TAG, "isEncrypted=" + isEncrypted + ", isConnected=" + isConnected +
                ", Bond=" + bluetoothDevice.getBondState());

        // A name containing ASB, APTT or LE_MW takes the bonding path; a null name always takes
        // the else branch.
        if (device.getName() != null && (device.getName().contains("ASB")
                || device.getName().contains("APTT")) ||
                device.getName() != null && device.getName().contains("LE_MW")) { // bond required for these devices
            int isBond = device.getBluetoothDevice().getBondState();
            // BOND_NONE starts pairing and waits for the bond receiver or the 30000 ms bond
            // timeout. BOND_BONDING matches neither branch, so connect then does nothing more.
            if (isBond == BluetoothDevice.BOND_NONE) {
                Debugger.i(TAG, "Not bonded");
                device.getBluetoothDevice().createBond();
                final IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                bondReceiver = new MultiActionReceiver(0, this);
                BaseState.registerReceiverCompat(service, this.bondReceiver, filter, 4);
                this.config.timerManager.scheduleTimer(this.bondTimeoutTask, 30000);
            } else if (isBond == BluetoothDevice.BOND_BONDED) {
                Debugger.i(TAG, "Bonded");
                // A bond timer left from an earlier attempt is cancelled before connecting.
                if (this.config.timerManager.hasTimer(this.bondTimeoutTask)) {
                    this.config.timerManager.cancelTimer(this.bondTimeoutTask);
                }
                establishConnection(device);
            }
        } else { // other device does not bond
            // For devices that do not bond, an existing bond is passed to b_2.h, which the log
            // names as removing the bond, before the connection is made.
            if (device.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                Debugger.i(TAG, "bond exists, removing before establishing connection");
                com.google.gson.internal.b_2.h(device.getBluetoothDevice());
            }
            establishConnection(device);
        }
    }

    public final void disconnect() {
        // Without the permission nothing is disposed and the receiver stays registered.
        if (!PermissionHelper.hasBluetoothConnectPermission(service)) {
            Debugger.w(TAG, "Skip disconnect: no BLUETOOTH_CONNECT permission");
            return;
        }
        Debugger.i(TAG, "disconnect");
        // The preferred address is cleared on every call, including the one inside connect.
        bleSettings.setPreferredBluetoothAddress(null);
        boolean isScanning = isScanning(); // Cancel any scanning
        if (isScanning) {
            Debugger.i(TAG, "disconnect stop scan");
            this.scan(0, false);
        }
        // Called even when no receiver was registered; unregisterBondReceiver only logs the
        // resulting exception.
        unregisterBondReceiver();

        // remove Bond
        if (bondedDevice != null) {
            BluetoothDevice bluetoothDevice = bondedDevice.getBluetoothDevice();
            // When b_2.g returns true, bondedDevice keeps its value after b_2.h; it becomes null
            // only in the other branch.
            if (com.google.gson.internal.b_2.g(bluetoothDevice)) {
                boolean removeBond = com.google.gson.internal.b_2.h(bondedDevice.getBluetoothDevice());
                Debugger.i(TAG, "removeBond = " + removeBond);
            } else {
                bondedDevice = null;
            }
        } else {
            bondedDevice = null;
        }

        // dispose connection
        if (connectionSubscription != null) {
            Debugger.i(TAG, "disconnect: dispose of connection");
            // Each subscription is disposed and set to null, so a second disconnect skips it.
            this.connectionSubscription.dispose();
            connectionSubscription = null;
        }

        // dispose connection state
        if (connectionStateSubscription != null) {
            Debugger.i(TAG, "disconnect: dispose of connection state observer");
            this.connectionStateSubscription.dispose();
            connectionStateSubscription = null;
        }

        if (pttNotificationSubscription != null) {
            Debugger.i(TAG, "disconnect: dispose of ptt notification observer");
            this.pttNotificationSubscription.dispose();
            pttNotificationSubscription = null;
        }

        if (serviceDiscoverySubscription != null) {
            Debugger.i(TAG, "disconnect: service discovery disposable observer");
            serviceDiscoverySubscription.dispose();
            serviceDiscoverySubscription = null;
        }
    }

    /**
     * Never returns null: a null service, a missing permission, a null client or an exception each
     * give an empty set.
     */
    public final Set<RxBleDevice> getBondedDevices() {
        if (service == null) {
            Debugger.w(TAG, "skip getBondedDevices: null context");
            return new HashSet<>();
        }

        if (!PermissionHelper.hasBluetoothConnectPermission(service)) {
            Debugger.w(TAG, "skip getBondedDevices: no BLUETOOTH_CONNECT permission");
            return new HashSet<>();
        }

        try {
            if (rxBleClient != null) {
                return rxBleClient.getBondedDevices();
            } else {
                Debugger.e(TAG, "getBondedDevices: unable to get bonded devices: rxBleClient=null");
                return new HashSet<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Debugger.e(TAG, "getBondedDevices: unable to get bonded devices", e);
            return new HashSet<>();
        }
    }

    public final String loadSavedButton() {
        ServiceStatesSharedPreferences settings = this.bleSettings;
        // The key is built from the activation code hash; when it is missing, a value under the
        // key built from the plain activation code is moved to the hash key and the plain key is
        // removed.
        String key = ServiceStatesSharedPreferences.buildKey("bleButton", settings.getActivationCodeHash());
        SharedPreferences preferences = settings.prefs;
        String device = "";
        if (preferences.contains(key)) {
            device = preferences.getString(key, "");
        } else {
            // Migrate a value stored under the plain key to the encrypted key
            String plainKey = ServiceStatesSharedPreferences.buildKey("bleButton", settings.getActivationCode());
            if (preferences.contains(plainKey)) {
                Debugger.w("SSSP", "Port BLE pref to encrypted version");
                device = preferences.getString(plainKey, "");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(ServiceStatesSharedPreferences.buildKey("bleButton", settings.getActivationCodeHash()), device);
                editor.remove(ServiceStatesSharedPreferences.buildKey("bleButton", settings.getActivationCode()));
                editor.apply();
            }
        }
        // Returns an empty string when neither key exists; after one migration the hash key
        // exists, so later calls read it directly.
        return device;
    }

    public final void unregisterBondReceiver() {
        Debugger.i(TAG, "unregisterBondReceiver");
        try {
            // The exception is logged with only its message, at info level.
            service.unregisterReceiver(bondReceiver);
        } catch (Exception e) {
            Debugger.i(TAG, e.getMessage());
        }
    }


    public final boolean isScanning() {
        return scanSubscription != null;
    }

    public final void scan(final long duration, boolean enable) {
        // Scanning starts only when enable is true, no scan is running, the client is READY and
        // the runtime permissions are granted; otherwise an existing scan is disposed unless
        // enable is true while the client is READY.
        final RxBleClient client = rxBleClient;
        Debugger.i(TAG, "scan " + enable + ", timeout=" + duration + " " + client.getState().name());

        RxBleClient.State state = client.getState();
        // When the adapter is not READY, BleTask kind 0 is posted but the method goes on, so a
        // stop request still disposes the running scan.
        if (state != RxBleClient.State.READY) {
            final Handler handler = this.handler;
            Debugger.w(TAG, "scan cannot start because bluetooth is not ready.");
            handler.post(new BleTask(this, 0));
        }

        if (enable && !isScanning() && client.getState() == RxBleClient.State.READY) {
            // Missing permissions return before any state change or subscription.
            if (!client.isScanRuntimePermissionGranted()) {
                Debugger.w(TAG, "scan: Missing permissions " + Arrays.toString(client.getRecommendedScanRuntimePermissions()));
                return;
            }
            scannedDevices.clear();
            // Called before scanSubscription is assigned, so isScanning is still false here and
            // Scan is stored because it is the requested state.
            setState(ESChatBleManager$ScanState.Scan);

            scanSubscription = client.scanBleDevices(scanSettings, scanFilters)
                    .doFinally(new ScanStopAction(this)) // scan stopped
                    .doOnComplete(new ScanStopAction(this)) // scan completed
                    .subscribe(new BleEventConsumer(this, 5), new BleEventConsumer(this, 6));


            // A duration of zero or less schedules no timeout, and the scan runs until scan is
            // called with enable false.
            if (duration > 0) {
                this.config.timerManager.scheduleTimer(this.scanTimeoutTask, duration);
            }
        } else if (scanSubscription != null) {
            // A second scan request while the client is ready keeps the running scan.
            if (enable && client.getState() == RxBleClient.State.READY) {
                return;
            }
            // Disconnect from any active scan.
            scanSubscription.dispose();
        }
    }


    /** The settings screen registered for the BLE button callbacks (null when none). */
    public final PTTButtonSettingFragment getRxCallback() {
        return pttButtonSettingFragment;
    }

    public final void setRxCallback(PTTButtonSettingFragment fragment) {
        // Passing null removes the settings screen that was registered.
        this.pttButtonSettingFragment = fragment;
    }

    /** The BLE button device known to the manager. */
    public final RxBleDevice getDevice() {
        return currentDevice;
    }

    /** The saved button's address (loadSavedButton). */
    public final String getSavedAddress() {
        return loadSavedButton();
    }
}
