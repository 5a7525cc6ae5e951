/*
 * Holds the app's current Configuration, keeps some global settings in step with it, and merges
 * user edits back into the chat service's own configuration. storeConfig replaces the held
 * configuration under this object's lock. In the same block it copies displayName.use into
 * ParticipantDisplay.displayMode and userId into CachedCallUseCase.defaultUserId, so a read
 * through the synchronized getters cannot land between the field write and the global updates.
 * updateConfig works on a different object: it reaches the service's config through ServiceBinder,
 * copies only parameters flagged as shown, then saves, applies and prints that config under that
 * config manager's lock. The class also serves as a coroutine scope on the default dispatcher.
 */
package app.config2;


import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;


import app.core.CachedCallUseCase;
import app.core.ConfigurationHolder;

public final class ConfigManager implements kotlinx.coroutines.CoroutineScope {
    /**
     * Starts null; storeConfig replaces it under this object's lock, and getConfiguration, current
     * and currentConfiguration read it under the same lock.
     */
    public Configuration configuration;
    /**
     * updateConfig only checks this for null and logs it: while it is null, updateConfig returns
     * without reading or touching anything.
     */
    public ConfigurationHolder controller;

    /**
     * Synchronized on this, so it waits until any running storeConfig block has set both the field
     * and the globals derived from it.
     */
    public final synchronized Configuration getConfiguration() {
        return this.configuration;
    }

    /**
     * Accepts null, which sets displayMode to -1 and defaultUserId to null. Example: a
     * configuration with displayName.use 2 and userId 15 sets displayMode 2 and defaultUserId 15.
     */
    public final void storeConfig(Configuration config) {
        synchronized (this) {
            Debugger.i("CFM", "storeConfig cfg=" + config);
            this.configuration = config;
            // -1 is the value kept when there is no configuration or it has no displayName
            // parameter.
            int displayName = -1;
            if (this.configuration != null && this.configuration.displayName != null) {
                displayName = this.configuration.displayName.use;
            }
            Debugger.i("DNF", "configureDisplayName: " + displayName);
            ParticipantDisplay.displayMode = displayName;
            // userId is boxed so that storing null clears the default user id instead of leaving
            // the previous one in place.
            CachedCallUseCase.defaultUserId = this.configuration != null ? Integer.valueOf(this.configuration.userId) : null;
        }
    }

    /**
     * Merges the user-editable parts of configuration2 into the chat service's live config;
     * configuration2 itself is only read. Returns silently when controller is null, the service is
     * not bound, or the binder or chat manager is null. The null check on configuration2 only runs
     * after the controller check passes, and it throws when configuration2 is null.
     */
    public final void updateConfig(Configuration configuration2) {
        Debugger.v("CFM", "updateConfig " + this.controller);
        if (this.controller != null) {
            Intrinsics.checkNotNullParameter(configuration2, "configuration");
            Debugger.v("CONFIGUC", "onConfigrationUpdated " + configuration2);
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager manager = binder.service.chatManager;
                    if (manager != null) {
                        com.milalia.eptt.android.service.ConfigManager handler = manager.configManager;
                        // Everything below runs under the service config manager's lock, so other
                        // code synchronizing on it sees either none or all of this merge,
                        // including the save and apply steps.
                        synchronized (handler) {
                            Configuration current = handler.config;
                            // With no service config there is nothing to merge into, so the edit
                            // is dropped after logging; configuration2 is not stored in its place.
                            if (current == null) {
                                Debugger.e("CH", "No config to update");
                            } else {
                                // Only parameters that are shown to the user are taken over
                                Configuration.BooleanParameter showAppOnPtt = current.showAppOnPtt;
                                // Each local names a parameter object inside the service config,
                                // so assigning .use changes that config in place. A parameter
                                // whose show flag is false keeps its old value, whatever
                                // configuration2 holds.
                                if (showAppOnPtt.show) {
                                    showAppOnPtt.use = configuration2.showAppOnPtt.use;
                                }
                                Configuration.BooleanParameter startOnPowerUp = current.startOnPowerUp;
                                if (startOnPowerUp.show) {
                                    startOnPowerUp.use = configuration2.startOnPowerUp.use;
                                }
                                Configuration.BooleanParameter foregroundAppOnFlip = current.foregroundAppOnFlip;
                                if (foregroundAppOnFlip.show) {
                                    foregroundAppOnFlip.use = configuration2.foregroundAppOnFlip.use;
                                }
                                Configuration.BooleanParameter closeOnFlip = current.closeOnFlip;
                                if (closeOnFlip.show) {
                                    closeOnFlip.use = configuration2.closeOnFlip.use;
                                }
                                Configuration.BooleanParameter startCallWithSpeaker = current.startCallWithSpeaker;
                                if (startCallWithSpeaker.show) {
                                    startCallWithSpeaker.use = configuration2.startCallWithSpeaker.use;
                                }
                                Configuration.BooleanParameter allowBluetooth = current.allowBluetooth;
                                if (allowBluetooth.show) {
                                    allowBluetooth.use = configuration2.allowBluetooth.use;
                                }
                                Configuration.BooleanParameter activateDndInSilentMode = current.activateDndInSilentMode;
                                // Here and for some later parameters the values are compared
                                // first, so only a real change is logged; the stored value ends up
                                // the same as with a plain copy.
                                if (activateDndInSilentMode.show
                                        && activateDndInSilentMode.use != configuration2.activateDndInSilentMode.use) {
                                    Debugger.v("CH",
                                            "Update activateDndInSilentMode from " + handler.config.activateDndInSilentMode.use
                                            + " to " + configuration2.activateDndInSilentMode.use);
                                    handler.config.activateDndInSilentMode.use = configuration2.activateDndInSilentMode.use;
                                }
                                Configuration.BooleanParameter activateDndInVibrateMode = handler.config.activateDndInVibrateMode;
                                if (activateDndInVibrateMode.show
                                        && activateDndInVibrateMode.use != configuration2.activateDndInVibrateMode.use) {
                                    Debugger.v("CH",
                                            "Update activateDndInVibrateMode from " + handler.config.activateDndInVibrateMode.use
                                            + " to " + configuration2.activateDndInVibrateMode.use);
                                    handler.config.activateDndInVibrateMode.use = configuration2.activateDndInVibrateMode.use;
                                }
                                current = handler.config;
                                Configuration.IntParameter alertCallRingTime = current.alertCallRingTime;
                                if (alertCallRingTime.show) {
                                    alertCallRingTime.use = configuration2.alertCallRingTime.use;
                                }
                                Configuration.BooleanParameter missedCallEndlessAlert = current.missedCallEndlessAlert;
                                if (missedCallEndlessAlert.show) {
                                    missedCallEndlessAlert.use = configuration2.missedCallEndlessAlert.use;
                                }
                                Configuration.IntParameter callPriority = current.callPriority;
                                // Same show-and-differs rule for an int: current shown priority 1
                                // and new priority 3 logs the change and stores 3; equal values
                                // leave it untouched and unlogged.
                                if (callPriority.show && callPriority.use != configuration2.callPriority.use) {
                                    Debugger.v("CH",
                                            "Update callPriority from " + handler.config.callPriority.use + " to "
                                            + configuration2.callPriority.use);
                                    handler.config.callPriority.use = configuration2.callPriority.use;
                                }
                                Configuration.BooleanParameter foregroundAppOnIncomingCall = handler.config.foregroundAppOnIncomingCall;
                                if (foregroundAppOnIncomingCall.show && foregroundAppOnIncomingCall.use
                                        != configuration2.foregroundAppOnIncomingCall.use) {
                                    Debugger.v("CH",
                                            "Update foregroundAppOnIncomingCall from "
                                            + handler.config.foregroundAppOnIncomingCall.use + " to "
                                            + configuration2.foregroundAppOnIncomingCall.use);
                                    handler.config.foregroundAppOnIncomingCall.use = configuration2.foregroundAppOnIncomingCall.use;
                                }
                                current = handler.config;
                                Configuration.BooleanParameter enableSurveillanceCall = current.enableSurveillanceCall;
                                if (enableSurveillanceCall.show) {
                                    enableSurveillanceCall.use = configuration2.enableSurveillanceCall.use;
                                }
                                Configuration.IntParameter surveillanceCallBrightness = current.surveillanceCallBrightness;
                                if (surveillanceCallBrightness.show) {
                                    surveillanceCallBrightness.use = configuration2.surveillanceCallBrightness.use;
                                }
                                Configuration.BooleanParameter disableSoftPtt = current.disableSoftPtt;
                                if (disableSoftPtt.show && disableSoftPtt.use != configuration2.disableSoftPtt.use) {
                                    Debugger.v("CH",
                                            "Update disableSoftPtt from " + handler.config.disableSoftPtt.use + " to "
                                            + configuration2.disableSoftPtt.use);
                                    handler.config.disableSoftPtt.use = configuration2.disableSoftPtt.use;
                                }
                                Configuration.IntParameter displayName = handler.config.displayName;
                                if (displayName.show && displayName.use != configuration2.displayName.use) {
                                    Debugger.v("CH",
                                            "Update displayName from " + handler.config.displayName.use + " to "
                                            + configuration2.displayName.use);
                                    handler.config.displayName.use = configuration2.displayName.use;
                                }
                                Configuration.IntParameter defaultCalleeId = handler.config.defaultCalleeId;
                                // Callee id and type move together, and only when the id differs.
                                // With current id 5 and new id 7, id 7 and the new type are both
                                // copied; with both ids at 5, a different new type is not copied.
                                if (defaultCalleeId.show && defaultCalleeId.use != configuration2.defaultCalleeId.use) {
                                    Debugger.v("CH",
                                            "Update defaultCalleeId from " + handler.config.defaultCalleeId.use + " to "
                                            + configuration2.defaultCalleeId.use);
                                    Configuration target = handler.config;
                                    target.defaultCalleeId.use = configuration2.defaultCalleeId.use;
                                    target.defaultCalleeType.use = configuration2.defaultCalleeType.use;
                                }
                                current = handler.config;
                                // The string parameters take the reference from configuration2, so
                                // the live config ends up holding the same String objects.
                                Configuration.StringParameter appSwitcher = current.appSwitcher;
                                if (appSwitcher.show) {
                                    appSwitcher.use = configuration2.appSwitcher.use;
                                }
                                Configuration.StringParameter requestToTalkTarget = current.requestToTalkTarget;
                                if (requestToTalkTarget.show) {
                                    requestToTalkTarget.use = configuration2.requestToTalkTarget.use;
                                }
                                Configuration.BooleanParameter bluetoothAlwaysOn = current.bluetoothAlwaysOn;
                                if (bluetoothAlwaysOn.show) {
                                    bluetoothAlwaysOn.use = configuration2.bluetoothAlwaysOn.use;
                                }
                                Configuration.IntParameter allowedScreenOrientations = current.allowedScreenOrientations;
                                if (allowedScreenOrientations.show) {
                                    allowedScreenOrientations.use = configuration2.allowedScreenOrientations.use;
                                }
                                Configuration.BooleanParameter lockSplitScreenSlider = current.lockSplitScreenSlider;
                                if (lockSplitScreenSlider.show) {
                                    lockSplitScreenSlider.use = configuration2.lockSplitScreenSlider.use;
                                }
                                Configuration.IntParameter dwellTimer = current.dwellTimer;
                                if (dwellTimer.show) {
                                    dwellTimer.use = configuration2.dwellTimer.use;
                                }
                                // Each of the four sound profiles is passed to
                                // handler.updateSoundProfile together with its counterpart from
                                // configuration2.
                                handler.updateSoundProfile(current.defaultSoundProfile, configuration2.defaultSoundProfile);
                                handler.updateSoundProfile(handler.config.headsetSoundProfile, configuration2.headsetSoundProfile);
                                handler.updateSoundProfile(handler.config.emergencyInitiatorSoundProfile, configuration2.emergencyInitiatorSoundProfile);
                                handler.updateSoundProfile(handler.config.emergencyReceiverSoundProfile, configuration2.emergencyReceiverSoundProfile);
                                // Saving, applying to the feature adapter and printing come only
                                // after every parameter and profile has been merged, so the
                                // adapter receives the fully merged config.
                                handler.saveConfig();
                                manager.featureAdapter.applyConfiguration(handler.config);
                                handler.printConfig();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the shared default dispatcher with no Job, so coroutines started in this scope run on
     * background threads and cannot be cancelled as a group through the scope.
     */
    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return kotlinx.coroutines.Dispatchers.getDefault();
    }

    /** The current configuration (may be null), under the name the recents' missed-call check reads. */
    public final Configuration currentConfiguration() {
        // Goes through the synchronized getter rather than the field, so it waits for any
        // storeConfig in progress.
        return getConfiguration();
    }

    /** The current configuration (may be null), under the name the screens read. */
    public final Configuration current() {
        // Same lock and same result as currentConfiguration.
        return getConfiguration();
    }
}
