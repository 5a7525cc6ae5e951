/*
 * Answers device and configuration questions for the chat service: whether to bring the app to the
 * foreground, whether location is ready, whether GPS is needed, whether a Bluetooth headset
 * profile is set, and whether data may be used. The device class is read once, in the constructor,
 * from PlatformTunablesHelper.tunables(). The Configuration is fetched from the manager on every
 * call. A missing config is logged as a warning, and each method then handles it in its own way.
 */
package com.milalia.eptt.android.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.CatS22;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraE4831;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP5P;
import com.milalia.eptt.android.common.tunable.platforms.TeloxM6;
import com.milalia.eptt.android.gps.location.LocationUpdatesController;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;
import permission.PermissionHelper;

public final class PlatformFeatureChecker {
    public final ESChatService chatService;
    public final ESChatManager manager;
    /**
     * Only feeds the map flag that isGpsEnabled logs.
     */
    public final boolean teloxDevice;
    /**
     * True for SonimXP3P, SonimXP5P, CatS22 and KyoceraE4831. On these devices
     * shouldUseForegroundApp always returns false.
     */
    public final boolean ruggedDevice;
    /** Set when drawing over other apps needs no system grant; otherwise Settings.canDrawOverlays decides. */
    public boolean overlayAllowed;
    /** Set when the map is never shown, whatever the location features say. */
    public boolean alwaysHideMap;

    public PlatformFeatureChecker(ESChatService chatService, ESChatManager manager) {
        this.chatService = chatService;
        this.manager = manager;
        PlatformTunables platformTunables = PlatformTunablesHelper.tunables();
        this.teloxDevice = platformTunables instanceof TeloxM6;
        this.ruggedDevice = (platformTunables instanceof SonimXP3P) || (platformTunables instanceof SonimXP5P) || (platformTunables instanceof CatS22) || (platformTunables instanceof KyoceraE4831);
    }

    public final boolean shouldUseForegroundApp() {
        boolean forceCheck = Build.VERSION.SDK_INT >= 30;
        ESChatManager manager = this.manager;
        Configuration config = manager != null ? manager.getConfiguration() : null;
        if (config == null) {
            Debugger.w("EAF", "canDrawOverlaysCheckable forceCheck=" + forceCheck + ": config=" + config + ", eschatManager=" + manager);
        }
        // On a device that is not rugged, the answer is true on API 30 or higher, when the config
        // is missing, or when foregroundAppOnIncomingCall.use is set. For example, a non-rugged
        // device on API 29 with use off gets false.
        if (!ruggedDevice && (forceCheck || config == null || config.foregroundAppOnIncomingCall.use)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false as soon as isGpsEnabled fails. Otherwise the answer needs three things: a
     * location service, location switched on, and, when forceCheck is set, the background location
     * permission. The service comes from manager.service, not from the chatService field.
     */
    public final boolean isLocationReady(boolean forBleScan, boolean isPlayServiceLocationEnabled, boolean forceCheck) {
        boolean isForegroundAppPermissionEnable;
        if (!isGpsEnabled(forBleScan, isPlayServiceLocationEnabled)) {
            isForegroundAppPermissionEnable = false;
        } else {
            ESChatService chatService = this.manager.service;
            // With Play services installed, availability comes from LocationUpdatesController;
            // without them, only the presence of the system "location" service counts.
            boolean isLocationServiceAvailable = LocationUpdatesController.isGooglePlayServicesInstalled(chatService) ? LocationUpdatesController.isLocationAvailable(chatService) : chatService.getSystemService("location") != null;
            boolean isPlayServiceLocationEnabled2 = ActivityHelper.isLocationEnabled(chatService);
            boolean permissionGranted = true;
            boolean isBackgroundLocationeServiceAvailable = true;
            // Without forceCheck the background location permission is never checked and counts as
            // granted.
            if (forceCheck) {
                if (!PermissionHelper.checkPermission(chatService, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    permissionGranted = false;
                }
                isBackgroundLocationeServiceAvailable = permissionGranted;
            }
            if (!isLocationServiceAvailable || !isPlayServiceLocationEnabled2 || !isBackgroundLocationeServiceAvailable) {
                isForegroundAppPermissionEnable = false;
            } else {
                isForegroundAppPermissionEnable = true;
            }
        }
        return isForegroundAppPermissionEnable;
    }

    /**
     * Dereferences manager without a null check, unlike the other methods. The idle-location and
     * map flags are only logged.
     */
    public final boolean isGpsEnabled(boolean forBleScan, boolean isPlayServiceLocationEnabled) {
        ESChatManager manager = this.manager;
        Configuration config = manager.getConfiguration();
        boolean featureLocationOrMapEnabled = manager.featureAdapter.isLocationOrMapEnabled(isPlayServiceLocationEnabled);
        boolean locationEnabled = manager.featureAdapter.isIdleLocationEnabled(isPlayServiceLocationEnabled);
        boolean mapEnabled = manager.featureAdapter.hasMapsApiKey(isPlayServiceLocationEnabled);
        boolean mapEnabledDereg = mapEnabled ? !this.teloxDevice : false;
        if (config == null) {
            Debugger.w("EAF", "getGpsStateCheckable forBleScan=" + forBleScan + ": config=" + config + ", eschatManager=" + manager);
        }
        Debugger.v("EAF", "getGpsStateCheckable forBleScan=" + forBleScan + ", featureLocationOrMapEnabled=" + featureLocationOrMapEnabled + ", locationEnabled=" + locationEnabled + ", mapEnabled=" + mapEnabledDereg + ", config=" + config + ", eschatManager=" + manager);
        // A BLE scan always gets true. Otherwise the result is just the location-or-map feature
        // flag.
        if (!forBleScan) {
            if (featureLocationOrMapEnabled) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * True only when the configured headset type use is 3 or 4. A null manager or config gives
     * false.
     */
    public final boolean isBluetoothHeadsetActive() {
        ESChatManager manager = this.manager;
        Configuration config = manager != null ? manager.getConfiguration() : null;
        if (config == null) {
            Debugger.w("EAF", "isBluetoothEnabledCheckable: config=" + config + ", eschatManager=" + manager);
        }

        boolean enabled = false;
        if (config != null) {
            int use = config.headsetSoundProfile.headsetType.use;
            enabled = use == 3 || use == 4;
        }

        return enabled;
    }

    public final boolean isDataUsageAllowed() {
        boolean allowed;
        Context chatService = this.chatService;
        boolean dataSaverEnabled = ((ConnectivityManager) chatService.getSystemService("connectivity")).isActiveNetworkMetered();
        int restrictStatus = androidx.core.net.ConnectivityManagerCompat.getRestrictBackgroundStatus((ConnectivityManager) chatService.getSystemService("connectivity"));
        // 3 is ConnectivityManager's RESTRICT_BACKGROUND_STATUS_ENABLED (Data Saver on). Data is
        // refused only on a metered active network with that status.
        if (!dataSaverEnabled || restrictStatus != 3) {
            allowed = true;
        } else {
            allowed = false;
        }
        return allowed;
    }

}
