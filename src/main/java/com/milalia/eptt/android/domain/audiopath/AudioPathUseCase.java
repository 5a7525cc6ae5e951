/*
 * Keeps the audio path groups that view models show and pushes the user's chosen paths to the
 * audio routing. The constructor registers the ACTIVE and AVAILABLE groups in a map keyed by enum
 * ordinal and launches a coroutine in the object's own scope. Device lists arrive either as an SDK
 * AudioPathChange event or through updatePaths. Both go through setPathsFromSdk, which clears
 * every group, rebuilds the active group with icon-resolved AudioDeviceItems and then calls
 * storePaths(false). storePaths(true), when the service is bound and has a chat manager, matches
 * the active devices against the route manager's known devices, then saves and applies them as
 * preferred and posts the outcome to each AudioPathViewModel listener. Every storePaths call ends
 * by notifying the listeners with an ActionDispatcher.
 */
package com.milalia.eptt.android.domain.audiopath;

import androidx.annotation.NonNull;

import app.dpad.ActionDispatcher;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener;
import com.milalia.eptt.android.service.AudioRouteManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.jcommon.Debugger;


import app.injection.ServiceBinder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import listeners.ListenerList;

import app.util.StringUtils;

import v4.AudioDeviceItem;
import v4.AudioPathGroup;

/**
 * Implementing CoroutineScope lets the constructor launch with this as scope, so the coroutine
 * runs in the context that getCoroutineContext builds.
 */
public final class AudioPathUseCase implements CoroutineScope {
    @NonNull
    public final ESChatVoiceEventListener voiceEventListener;

    /**
     * Keys are enum ordinals, so ACTIVE is 0 and AVAILABLE is 1; UNINITIALIZED has no entry, and a
     * lookup for its ordinal returns null.
     */
    @NonNull
    public final HashMap<Integer, AudioPathGroup> pathsByType;

    @NonNull
    public final AudioPathGroup activePaths;

    @NonNull
    public final AudioPathGroup availablePaths;

    @NonNull
    public final ListenerList listeners;

    @NonNull
    public final kotlinx.coroutines.flow.MutableSharedFlow pathFlow;

    /**
     * Reset at each rebuild and raised once per non-null device, so for the list [A, null, B] the
     * items get indices 0 and 1 and the count ends at 2.
     */
    public int deviceCount;

    public AudioPathUseCase(@NonNull ESChatVoiceEventListener voiceEventListener) {
        this.voiceEventListener = voiceEventListener;
        // A capacity of 2 matches the two groups put below.
        this.pathsByType = new HashMap<>(2);
        this.activePaths = new AudioPathGroup(AudioPathList$Type.ACTIVE, 2131886287);
        this.availablePaths = new AudioPathGroup(AudioPathList$Type.AVAILABLE, 2131886288);
        this.listeners = new ListenerList();
        // With zero replay, a collector that subscribes late gets no earlier value; with zero
        // extra buffer and SUSPEND, emit waits until the current subscribers have received the
        // value.
        this.pathFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

        // Both groups are in the map before the coroutine is launched, so any rebuild it triggers
        // finds both groups to clear.
        this.pathsByType.put(AudioPathList$Type.ACTIVE.ordinal(), this.activePaths);
        this.pathsByType.put(AudioPathList$Type.AVAILABLE.ordinal(), this.availablePaths);

        // DEFAULT start schedules the coroutine at once on the scope's context, so it runs on a
        // Dispatchers.Default thread alongside the caller.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AudioPathUseCase$listenToSdk$1(this, null));
    }

    /** The scope the use case collects the SDK's voice events in: itself. */
    public final CoroutineScope getScope() {
        return this;
    }

    /** A voice event of the SDK: an audio path change hands its devices on (a null list is ignored). */
    public final void onVoiceEvent(com.milalia.eptt.android.sdklisteners.event.ESChatVoiceEvent event) {
        if (event instanceof app.events2.AudioPathChange) {
            AudioDevice[] paths = ((app.events2.AudioPathChange) event).getPaths();
            if (paths != null) {
                Debugger.v("APUC", "audioPathChange size=" + paths.length);
                // The array is copied into a new ArrayList because setPathsFromSdk takes an
                // ArrayList.
                setPathsFromSdk(new ArrayList<>(java.util.Arrays.asList(paths)));
            }
        }
    }

    /** The path groups by type ordinal (ACTIVE, AVAILABLE): what pathFlow carries to the view models. */
    public final HashMap<Integer, AudioPathGroup> getPaths() {
        return this.pathsByType;
    }

    /** Paths read from the service (a list of AudioDevice): stored as the SDK's paths are. */
    public final void updatePaths(@NonNull java.util.List paths) {
        ArrayList<AudioDevice> devices = new ArrayList<>(paths.size());
        for (Object path : paths) {
            // An element that is not an AudioDevice throws ClassCastException here; null elements
            // pass the cast and are skipped during the rebuild.
            devices.add((AudioDevice) path);
        }
        setPathsFromSdk(devices);
    }

    /**
     * The parameter shadows the activePaths field, so the field is reached as this.activePaths.
     */
    public final void setPathsFromSdk(@NonNull ArrayList<AudioDevice> activePaths) {
        this.deviceCount = 0;
        for (Map.Entry<Integer, AudioPathGroup> entry : this.pathsByType.entrySet()) {
            // Every group is emptied, but only the ACTIVE group is refilled below, so the
            // AVAILABLE group stays empty after a rebuild.
            entry.getValue().items.clear();
        }

        for (AudioDevice elem : activePaths) {
            // Null entries are skipped and do not use up an index.
            if (elem != null) {
                boolean hasInput = elem.hasInput;
                int inputType = elem.inputType;
                boolean hasOutput = elem.hasOutput;
                int outputType = elem.outputType;
                boolean available = elem.available;
                boolean inUse = elem.inUse;
                boolean isRemoveable = elem.isRemoveable;
                StringUtils.appendFlagsAndLog(new StringBuilder("setPathsFromSdk: device in=[")
                                .append(hasInput).append(".").append(inputType)
                                .append("] out=[").append(hasOutput).append(".").append(outputType)
                                .append("] name=").append(elem.name)
                                .append(" avail=").append(available)
                                .append(" use="),
                        inUse, " rem=", isRemoveable, "APUC");

                // Icons fall back to defaults when the output type has no entry
                Object icon = AudioDeviceItem.iconByOutputType.get(elem.outputType);
                // Each of the three icon maps has its own default for an output type with no
                // entry.
                int iconRes = ((Number) (icon != null ? icon : 2131231030)).intValue();
                Object activeIcon = AudioDeviceItem.activeIconByOutputType.get(elem.outputType);
                int activeIconRes = ((Number) (activeIcon != null ? activeIcon : 2131231032)).intValue();
                Object availableIcon = AudioDeviceItem.availableIconByOutputType.get(elem.outputType);
                int availableIconRes = ((Number) (availableIcon != null ? availableIcon : 2131231031)).intValue();

                // The post-increment gives this item the current count and then raises it for the
                // next device.
                this.activePaths.items.add(new AudioDeviceItem(elem,
                        iconRes,
                        activeIconRes,
                        availableIconRes,
                        this.deviceCount++));
            }
        }

        // Passing false skips the routing branch of storePaths, so a rebuild only notifies
        // listeners.
        this.storePaths(false);
    }

    /**
     * Applies the active paths to the sdk when requested and notifies listeners.
     */
    public final void storePaths(final boolean updateOnly) {
        ListenerList listeners = this.listeners;
        // Unless updateOnly is set and the service is bound, control goes straight to the listener
        // notification.
        if (updateOnly && ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                ESChatManager eschatManager = service.service.chatManager;
                if (eschatManager != null) {
                    ArrayList<AudioDevice> newDeviceList = new ArrayList<>();
                    for (Object value : this.activePaths.items) {
                        newDeviceList.add(((AudioDeviceItem) value).device);
                    }
                    AudioRouteManager arm = eschatManager.audioRouteManager;
                    Debugger.i("ESCVoice", "Set " + newDeviceList.size() + " preferred devices");
                    boolean set = false;
                    int i = 0;
                    for (AudioDevice device : newDeviceList) {
                        StringBuilder builder = new StringBuilder().append(i).append(": ").append(device.name);
                        String input = "";
                        StringBuilder deviceEntry = builder.append(device.hasOutput
                                ? " output=" + AudioDevice.typeStr(device.outputType) : "");
                        if (device.hasInput) {
                            input = " input=" + AudioDevice.typeStr(device.inputType);
                        }
                        Debugger.i("ESCVoice", deviceEntry.append(input).toString());
                        i++;
                    }
                    // Preferred devices are not changed while the audio controller records, or
                    // when neither input nor output path configuration is allowed.
                    if (!arm.audioController.isRecording() && (PlatformTunablesHelper.tunables().allowInputAudioPathConfiguration
                            || PlatformTunablesHelper.tunables().allowOutputAudioPathConfiguration)) {
                        ArrayList knownDevices = arm.getDevices();
                        ArrayList matchedDevices = new ArrayList<>(newDeviceList.size());
                        for (AudioDevice device : newDeviceList) {
                            // Devices the route manager does not know are logged and dropped; for
                            // example, 3 active devices with 1 unknown leave 2 preferred devices.
                            AudioDevice match = AudioRouteManager.findDevice(knownDevices, device);
                            if (match != null) {
                                matchedDevices.add(match);
                                continue;
                            }
                            Debugger.w("ESCVoice",
                                    "Could not find " + device.name + "(" + AudioDevice.typeStr(device.outputType)
                                    + ") in set");
                        }
                        // The list is set in memory, then persisted, and only then applied to the
                        // route manager.
                        arm.preferredDevices = matchedDevices;
                        eschatManager.statesPrefs.savePreferredAudioDevices(matchedDevices);
                        arm.applyPreferredDevices();
                        set = true;
                    } else {
                        Debugger.i("ESCVoice", "Can't set while recording or not allowed");
                    }
                    // The list's monitor is held while its backing list is walked, and every entry
                    // is cast to AudioPathViewModel.
                    synchronized (listeners) {
                        for (AudioPathViewModel notify : (ArrayList<AudioPathViewModel>) listeners.listeners) {
                            // The value posted is true when the change was refused and false when
                            // it was applied.
                            notify.pathStateLive.postValue(!set);
                        }
                    }
                }
            }
        }

        Debugger.i("APUC", "storePaths listenersSize=" + listeners.listeners.size());

        // This runs on every call, whether or not the routing branch ran.
        listeners.notifyListeners(new ActionDispatcher(23, this));
    }

    @Override
    @NonNull
    public final CoroutineContext getCoroutineContext() {
        // Work runs on Dispatchers.Default under a SupervisorJob, so a failing child coroutine
        // does not cancel the others.
        return kotlinx.coroutines.Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }
}
