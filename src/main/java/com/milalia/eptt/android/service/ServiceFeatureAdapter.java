/*
 * Bridges hardware and lifecycle callbacks from the common layer to ESChatManager, and answers
 * feature questions from its current Configuration. The PTT, channel-step, mute, pause, resume and
 * reconnect callbacks each forward to a single service action. The feature queries read
 * featureKeys and location support fresh on every call, so they follow configuration changes
 * without caching. applyConfiguration runs the audio, channel-selection and preference updates
 * before the service recomputes its states and notifies listeners.
 */
package com.milalia.eptt.android.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.Channel;
import com.milalia.eptt.android.common.ChannelSelectorCallback;
import com.milalia.eptt.android.common.ChatHolder;
import com.milalia.eptt.android.common.ChatStateListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;
import app.helpers.AppHelpers;

import java.util.List;

public final class ServiceFeatureAdapter implements ChatHolder, ChatStateListener, ChannelSelectorCallback {
    private static final String TAG = "ESCFeat";

    public ESChatManager service;

    public ServiceFeatureAdapter(ESChatManager service) {
        this.service = service;
    }

    /** A hardware PTT button went down: the press is posted to the service's PTT state machine. */
    @Override
    public void onPttDown() {
        service.updatePttState(true);
    }

    /** The hardware PTT button was released. */
    @Override
    public void onPttUp() {
        service.updatePttState(false);
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onSelectNext() {
        // enableTts turns on manual mode before stepping, so the selector counts as available and
        // the announcer can be built even with no hardware receiver reporting.
        service.channelSelectionManager.enableTts();
        service.channelSelectionManager.controller.selectNextChannel();
    }

    @Override
    public void onSelectChannel(Channel receiver, int channelNumber) {
    }

    @Override
    public void onMuteChanged() {
        // Any mute change reported here sets the service to unmuted rather than toggling it.
        service.muteController.setMuted(false);
    }

    /**
     * Same order as onSelectNext, but steps to the previous channel.
     */
    @Override
    public void onSelectPrevious() {
        service.channelSelectionManager.enableTts();
        service.channelSelectionManager.controller.selectPreviousChannel();
    }

    @Override
    public void onDetached() {
    }

    /**
     * A null configuration skips the audio and channel updates, but the service-wide steps below
     * still run.
     */
    public void applyConfiguration(Configuration configuration) {
        AudioRouteManager audioRouteManager = service.audioRouteManager;
        if(audioRouteManager != null && configuration != null) {
            audioRouteManager.applyConfiguration(configuration);
        }

        ChannelSelectionManager selectionManager = service.channelSelectionManager;
        if(selectionManager != null && configuration != null) {
            // Reselects the channel against the new configuration; while calls are active this may
            // only mark the selection as pending.
            selectionManager.configOrGroupListChange();
        }

        service.statesPrefs.upgradeLegacyPreferences();

        service.processFeatureKeysAndSettings();
        service.updateServiceStatesIfNeeded(true);
        service.checkIsOauth(configuration);
        service.updateErrorBits(0, 4);
        service.notifyStateChanged();
    }

    @Override
    public void onResume() {
        service.cancelEmergencyTimer();
    }

    @Override
    public void onPause() {
        service.setBackgrounded(false);
    }

    /**
     * Each enabled provider is followed by a comma and a space, so gps and network give "gps,
     * network, ". An empty list gives an empty string, a null list gives None, and a missing
     * realLocation gives N/A.
     */
    public String getLocationProviders() {
        StringBuilder sb = new StringBuilder();

        ActivityHelper activityHelper = service.realLocation;
        if (activityHelper != null) {
            LocationManager locationManager =
                    (LocationManager) activityHelper.service.getSystemService(Context.LOCATION_SERVICE);
            @SuppressLint("MissingPermission") List<String> providerList =
                    locationManager != null ? locationManager.getProviders(true) : null;

            if (providerList != null) {
                for (String provider : providerList) {
                    sb.append(provider);
                    sb.append(", ");
                }

            } else {
                sb.append("None");
            }
        } else {
            sb.append("N/A");
        }

        return sb.toString();
    }

    public boolean isFeatureKeySet(int fkId) {
        Configuration config = service.getConfiguration();
        // The index is range-checked against 30 entries, so fkId 30 or -1 yields false instead of
        // an array exception.
        return config != null && fkId >= 0 && fkId < 30 && config.featureKeys[fkId];
    }

    public int getFeatureKeyInt(int fkInt) {
        Configuration config = service.getConfiguration();
        // An index outside 0 to 6, or a missing configuration, returns -1.
        return config != null && fkInt >= 0 && fkInt < 7 ? config.featureKeyInts[fkInt] : -1;
    }

    @Override
    public void onReconnect() {
        service.emergencyButtonPress();
    }

    public boolean isIdleLocationEnabled(boolean checkLocationSupported) {
        Debugger.v(TAG, "getFeatureIdleLocation checkLocationSupported=" + checkLocationSupported);
        Configuration config = service.getConfiguration();
        // Idle location needs feature key 27 and, when asked, location support. Otherwise the
        // answer falls back to the call-location check.
        boolean enabled = (!checkLocationSupported || service.supported) && config != null &&
                (config.featureKeys[27]);
        if (!enabled) {
            enabled = isCallLocationEnabled(checkLocationSupported);
        }
        return enabled;
    }

    public boolean isLocationOrMapEnabled(boolean checkLocationSupported) {
        Configuration config = service.getConfiguration();
        if(config == null) {
            return false;
        }

        boolean locationAvailable = !(checkLocationSupported && !service.supported);
        Debugger.v(TAG, "getFeatureLocationOrMap: fkIdle=" + config.featureKeys[27] +
                ", fkCall=" + config.featureKeys[26] +
                ", fkMap=" + config.featureKeys[1] +
                ", locSupport=" + service.supported +
                ", checkLocationSupported=" + checkLocationSupported);
        // True when location is allowed and any one of the idle, call or map feature keys is on.
        return locationAvailable && (config.featureKeys[27] ||
                config.featureKeys[26] ||
                config.featureKeys[1]);
    }

    public boolean hasMapsApiKey(boolean checkLocationSupported) {
        Configuration config = service.getConfiguration();
        boolean hasKey = false;
        if ((!checkLocationSupported || service.supported) && config != null) {
            boolean enabled = config.featureKeys[1];
            // Needs the map feature key and a Maps API key entry in the app's meta-data; only the
            // entry's presence is checked.
            hasKey = enabled && AppHelpers.getMetaDataString(service.chatService, "com.google.android.geo.API_KEY") != null;
        }
        return hasKey;
    }

    public boolean isMessagingEnabled() {
        Debugger.v(TAG, "getFeatureMessaging: " + service.messagesAllowed + ", " + service.messagingReady);
        return service.messagesAllowed && service.messagingReady;
    }

    private boolean isCallLocationEnabled(boolean checkLocationSupported) {
        Debugger.v(TAG, "getFeatureCallLocation checkLocationSupported=" + checkLocationSupported);
        Configuration config = service.getConfiguration();
        return (!checkLocationSupported || service.supported) && config != null &&
                config.featureKeys[26];
    }

    /**
     * Leaves service null, so it must be assigned before any callback or query runs.
     */
    public ServiceFeatureAdapter() {
    }
}
