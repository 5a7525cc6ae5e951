/*
 * Builds and maintains the ordered list of in-call audio paths. loadDeviceList pairs each usable
 * output with its best input, then orders the paths by the user's stored order (kept encrypted in
 * the service-state preferences) or by a default ranking. refreshRouting hands that list to the
 * AudioController and marks the path in use. Device add/remove callbacks and Bluetooth headset
 * profile callbacks are all posted to the engine handler on the service looper, where the list is
 * rebuilt. It also steps stream volume, forwards configuration to the controller and schedules a
 * one-shot 60 second timer.
 */
package com.milalia.eptt.android.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.SharedPreferences;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import app.chat.task.DispatchRunnable;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.keystore.KeyStoreHelper;
import dispatch.IndexedRunnable;
import app.util.StringUtils;
import audio.AudioController;
import com.google.gson.Gson;
import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SiyataSD7;
import com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;
import config.ConfigListener;
import logging.LogHelpers;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Manage in-call audio device access and routing changes.
 */
public final class AudioRouteManager extends AudioDeviceCallback implements BluetoothProfile.ServiceListener {
    public final ESChatManager service;
    public final AudioController audioController;
    public final TimerManager timerManager;
    /**
     * Handler on the service looper; every callback below posts its work here, so device-list
     * changes run on that one thread.
     */
    public final Handler engine;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset headset;
    /**
     * Timer scheduled by scheduleBonk; while it is non-null, further requests only log a warning.
     */
    public TimerTask2 pendingTask;
    /**
     * Reset to 0 each time a new timer is scheduled.
     */
    public int busyCount;

    /**
     * Ordered AudioDevice paths from loadDeviceList; this order is what setPreferredDevices hands
     * the controller.
     */
    public ArrayList devices;
    /** The user's preferred audio paths (the audio path screen), also handed to the controller. */
    public ArrayList preferredDevices;

    public ESChatVoiceEventListener listener;
    /**
     * When false, loadDeviceList leaves the earpiece out even on platforms that have one.
     */
    public boolean earpieceAllowed;

    /**
     * Registers for device callbacks on the controller's handler, builds the initial list and
     * hands it to the controller, then asks for the Bluetooth headset profile proxy. engine is
     * created before registering because the callbacks post to it.
     */
    public AudioRouteManager(ESChatManager service, AudioController audioController) {
        this.busyCount = 0;
        this.listener = null;
        this.earpieceAllowed = true;
        this.headset = null;
        this.service = service;
        this.audioController = audioController;
        this.engine = new Handler(service.looper);
        this.audioController.audioManager.registerAudioDeviceCallback(this, audioController.handler);
        this.devices = this.loadDeviceList();
        this.audioController.setPreferredDevices(this.devices);
        this.audioController.configListener = new ConfigListener(15, this);
        this.timerManager = service.timerManager;
        // getDefaultAdapter returns null when the device has no Bluetooth, and then no proxy is
        // requested.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.bluetoothAdapter != null) {
            // Profile 1 is BluetoothProfile.HEADSET; the proxy arrives later through
            // onServiceConnected.
            this.bluetoothAdapter.getProfileProxy(service.service, this, 1);
        }
    }

    /**
     * Picks the input to pair with an output. Wired headset, Bluetooth SCO, telephony and USB
     * headset outputs want an input of the same type, and any other output wants the built-in mic.
     * The first match in array order wins. If the wanted type is missing, it falls back to the
     * first built-in mic, and it returns null when there is none. Example: wired headphones (type
     * 4) take the default branch and pair with the built-in mic.
     */
    public static AudioDeviceInfo findBestInput(AudioDeviceInfo output, AudioDeviceInfo[] audioDeviceInfos) {
        int outType = output.getType();
        int inType;
        switch (outType) {
            case 3:
                inType = 3;
                break;
            case 7:
                inType = AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
                break;
            case 18:
                inType = AudioDeviceInfo.TYPE_TELEPHONY;
                break;
            case 22:
                inType = 22;
                break;
            default:
                inType = AudioDeviceInfo.TYPE_BUILTIN_MIC;
                break;
        }

        final int search = inType;
        for (final AudioDeviceInfo info : audioDeviceInfos) {
            int inputType = info.getType();
            if (inputType == search) {
                return info;
            }
        }
        if (search != AudioDeviceInfo.TYPE_BUILTIN_MIC) {
            Debugger.w("ESCVoice", "Bummer. No best input found for output " + output.getProductName() + "(" + AudioDevice.typeStr(outType) + "). Try builtin mic.");
            for (final AudioDeviceInfo info : audioDeviceInfos) {
                int inputType = info.getType();
                if (inputType == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                    return info;
                }
            }
        }
        Debugger.w("ESCVoice", "Bummer. No input found for output " + output.getProductName() + "(" + AudioDevice.typeStr(outType) + ")");
        return null;
    }

    /**
     * Wraps an output and its optional input as an available AudioDevice. Input fields are set
     * only when inInfo is non-null and is a source. Outputs of type 1 and 2 (built-in earpiece and
     * speaker), and non-sinks, are marked not removable.
     */
    public static AudioDevice buildAudioDevice(AudioDeviceInfo outInfo, AudioDeviceInfo inInfo) {
        AudioDevice dev = new AudioDevice();
        dev.available = true;
        dev.name = outInfo.getProductName().toString();
        dev.hasOutput = outInfo.isSink();
        if (dev.hasOutput) {
            dev.outputType = outInfo.getType();
        }
        dev.hasInput = inInfo != null && inInfo.isSource();
        if (dev.hasInput) {
            dev.inputType = inInfo.getType();
        }
        dev.isRemoveable = dev.hasOutput && dev.outputType != 1 && dev.outputType != 2;
        return dev;
    }

    /**
     * Returns the first entry with the same non-null name, the same hasOutput and hasInput flags,
     * and equal output and input types where those flags are set. An entry with a null name never
     * matches. The type of an absent side is ignored, so two input-less entries with different
     * inputType still match.
     */
    public static AudioDevice findMatchingDevice(ArrayList devices, AudioDevice device) {
        for (final AudioDevice dev : (ArrayList<AudioDevice>) devices) {
            if (dev.name != null && device.name != null && dev.name.equals(device.name)) {
                if (dev.hasOutput == device.hasOutput && (!dev.hasOutput || dev.outputType == device.outputType)) {
                    if (dev.hasInput == device.hasInput && (!dev.hasInput || dev.inputType == device.inputType)) {
                        return dev;
                    }
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Sets inUse on every entry: true only for entries with an output whose type and name equal
     * the sink's, false for all others, so entries sharing that name and type are all marked. A
     * non-sink leaves every flag untouched, and the listener task is posted only when a listener
     * is set.
     */
    public final void updateInUse(AudioDeviceInfo outInfo) {
        if (outInfo.isSink()) {
            String outName = outInfo.getProductName().toString();
            int outType = outInfo.getType();
            Debugger.i("ESCVoice", "Update audio path from " + this.devices.size() + " paths");
            for (AudioDevice device : (ArrayList<AudioDevice>) this.devices) {
                device.inUse = device.hasOutput && outType == device.outputType && device.name.equals(outName);
                Debugger.i("ESCVoice", "Set inUse=" + device.inUse + " for " + device.name + "(" + AudioDevice.typeStr(device.outputType) + ")");
            }
            if (this.listener != null) {
                this.engine.post(
                        new IndexedRunnable(13, this)
                );
            }
        }
    }

    /**
     * The config is stored on the controller even when it is not ready, but it is applied only
     * once initState.ready is set. A fixed mic source from the platform tunables overrides the
     * sound profile's mic source, and routing is then redone.
     */
    public final void applyConfiguration(Configuration config) {
        AudioController controller = this.audioController;
        controller.config = config;
        if (!controller.initState.ready) {
            Debugger.i("Audio", "setConfig when not initialized. ignoring");
        } else {
            // If we have Opus, it needs to know the debug level that we want
            if (controller.opus != null) {
                controller.opus.setDebugFilter(config.featureKeyInts[5]);
            }
            if (controller.tunables.useFixedMicSource) {
                controller.recorder.micSource = controller.tunables.fixedMicSource;
            } else {
                controller.recorder.micSource = config.defaultSoundProfile.micSource.use;
            }
            controller.updateRouting(true);
        }
    }

    /**
     * Does nothing when subsequent is false. Otherwise it schedules one 60000 ms (60 s) timer and
     * resets busyCount, unless a timer is already pending.
     */
    public final void scheduleBonk(boolean subsequent) {
        if (subsequent) {
            if (this.pendingTask == null) {
                this.busyCount = 0;
                this.pendingTask = new TimerTask2(8, this);
                this.timerManager.scheduleTimer(this.pendingTask, 60000L);
            } else {
                Debugger.w("ESCVoice", "Busy bonk already scheduled.");
            }
        }
    }

    /**
     * Steps the controller's volume stream one notch up or down, clamped to 0 and the stream
     * maximum, shows the system volume UI, then stores the current volume. For the Bluetooth SCO
     * stream, the starting level comes from the stored lastInCallHeadsetVolume percentage rather
     * than from the stream itself.
     */
    public final void adjustVolume(boolean up) {
        AudioController controller = this.audioController;
        int streamTypeDefault = controller.volumeStreamType();

        final int streamType;
        int streamVolume;
        int newVolume;

        AudioManager mgr = controller.audioManager;
        int initialVolume = streamVolume = mgr.getStreamVolume(streamType = streamTypeDefault);
        if (streamType == AudioManager.STREAM_BLUETOOTH_SCO) {
            int maxStreamVolume = mgr.getStreamMaxVolume(streamType);
            // Rounds the percentage up so that converting it back gives the same step. Example:
            // volume 7 of 15 gives 46, and 46*15/100 is 6, so it becomes 47, and 47*15/100 is 7
            // again.
            int percent = initialVolume * 100 / maxStreamVolume;
            if (percent * maxStreamVolume / 100 != initialVolume) {
                ++percent;
            }
            // Without a stored value the rounded-up percentage is used, so the start level equals
            // the current volume.
            int percent2 = ((ServiceStatesSharedPreferences) controller.wrapper.target).prefs.getInt("lastInCallHeadsetVolume", percent);
            streamVolume = percent2 * maxStreamVolume / 100;
        }
        int maxStreamVolume = mgr.getStreamMaxVolume(streamType);

        // True when already at the limit in the asked direction: up at or above max, or down at or
        // below 0. The same volume is then set again.
        if ((!up || streamVolume >= maxStreamVolume) && (up || streamVolume <= 0)) {
            newVolume = streamVolume;
        } else {
            newVolume = up ? streamVolume + 1 : streamVolume - 1;
        }
        Debugger.v("Audio", StringUtils.buildTwoIntMessage("set stream ", streamType, " volume from ", streamVolume, " to ").append(newVolume).toString());

        try {
            int flags = AudioManager.FLAG_SHOW_UI;
            mgr.setStreamVolume(streamType, newVolume, flags);
        } catch (Exception e) {
            Debugger.w("Audio",
                    StringUtils.buildTwoIntMessage("adjustVolume skip setStreamVolume ", streamVolume, " != ", newVolume, " e: ").append(e).toString());
        }

        controller.storeCurrentVolume();
    }

    /** The known audio devices (the ordered list loadDeviceList builds). */
    public final ArrayList getDevices() {
        return devices;
    }

    /** The same as {@link #findMatchingDevice(ArrayList, AudioDevice)}. */
    public static AudioDevice findDevice(ArrayList devices, AudioDevice device) {
        return findMatchingDevice(devices, device);
    }

    /**
     * Routes the audio again after the preferred paths changed: the user's order becomes the
     * device list that refreshRouting hands the controller (it handed over the old list, whose
     * order undid the user's pick).
     */
    public final void applyPreferredDevices() {
        // The list is shared, not copied, so later edits to preferredDevices also change devices.
        this.devices = this.preferredDevices;
        refreshRouting();
    }

    /**
     * Always hands the current list to the controller. inUse is recomputed only when the active
     * route (Bluetooth when Bluetooth is active, otherwise wired) is non-empty and the controller
     * has an output device.
     */
    public final void refreshRouting() {
        ArrayList devices = this.devices;
        AudioController controller = this.audioController;
        controller.setPreferredDevices(devices);
        boolean needsUpdateInUse = controller.isBluetoothActive() ? !controller.bluetoothRoute.isEmpty() : !controller.wiredRoute.isEmpty();
        if (needsUpdateInUse) {
            AudioDeviceInfo deviceInfo = controller.outputDevice;
            if (deviceInfo != null) {
                this.updateInUse(deviceInfo);
            }
        }
    }

    /**
     * Builds the ordered path list in three steps: filter the current outputs and pair each with
     * its best input, read the stored order, then either merge the live devices into that order or
     * rank them by default. The entry matching the controller's current output is then flagged in
     * use.
     */
    public final ArrayList loadDeviceList() {
        ArrayList preferredAudioDevices;
        AudioController controller = this.audioController;
        // 2 and 1 are AudioManager.GET_DEVICES_OUTPUTS and GET_DEVICES_INPUTS.
        AudioDeviceInfo[] outDevices = controller.audioManager.getDevices(2);
        AudioDeviceInfo[] inDevices = controller.audioManager.getDevices(1);
        final PlatformTunables tunables = PlatformTunablesHelper.tunables();
        ArrayList availableDevices = new ArrayList<>(outDevices.length);
        for (final AudioDeviceInfo outAudioDeviceInfo : outDevices) {
            int outputType = outAudioDeviceInfo.getType();
            switch (outputType) {
                // Built-in earpiece: kept only when the platform has one and earpieceAllowed is
                // true.
                case 1:
                    if (tunables.hasEarpiece && this.earpieceAllowed) {
                        availableDevices.add(buildAudioDevice(outAudioDeviceInfo, inDevices == null ? null : findBestInput(outAudioDeviceInfo, inDevices)));
                    } else {
                        Debugger.i("ESCVoice", "ingore earpiece");
                    }
                    break;
                // Telephony, A2DP (8) and speaker-safe (24) outputs are never offered as paths.
                case AudioDeviceInfo.TYPE_TELEPHONY:
                    Debugger.i("ESCVoice", "Removing Telephony");
                    break;
                case 8:
                    Debugger.i("ESCVoice", "Removing A2DP for now");
                    break;
                case 24:
                    Debugger.i("ESCVoice", "Removing speaker safe");
                    break;
                // Wired headset, wired headphones and USB headset are all dropped together when
                // the platform ignores wired headsets.
                case 3:
                case 4:
                case 22:
                    if (tunables.ignoreWiredHeadset) {
                        Debugger.i("ESCVoice", "ingore wired headset");
                    } else {
                        availableDevices.add(buildAudioDevice(outAudioDeviceInfo, inDevices == null ? null : findBestInput(outAudioDeviceInfo, inDevices)));
                    }
                    break;
                case 15:
                    String address = outAudioDeviceInfo.getAddress();
                    // An output of type 15 whose address is "back" is left out; other type 15
                    // outputs are kept.
                    if (address.equals("back")) {
                        Debugger.i("ESCVoice", "Removing back mic");
                    } else {
                        availableDevices.add(buildAudioDevice(outAudioDeviceInfo, inDevices == null ? null : findBestInput(outAudioDeviceInfo, inDevices)));
                    }
                    break;
                // Bluetooth SCO and every type not listed above are kept.
                case 7:
                default:
                    availableDevices.add(buildAudioDevice(outAudioDeviceInfo, inDevices == null ? null : findBestInput(outAudioDeviceInfo, inDevices)));
                    break;
            }
        }

        ESChatManager service = this.service;
        ServiceStatesSharedPreferences serviceStates = service.statesPrefs;
        // No stored order is read without a states store or on a headless platform, which leads to
        // the default ranking.
        if (serviceStates != null && !PlatformTunablesHelper.tunables().isHeadless) {
            Debugger.i("SSSP", "Load preferred devices");
            Gson gson = new Gson();
            String prefID = ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", serviceStates.getActivationCodeHash());
            SharedPreferences prefStore = serviceStates.prefs;
            String encData;
            // The current key is built from the activation code hash. Failing that, a value under
            // the older key built from the plain activation code is encrypted and moved to the new
            // key, and the old and "UNKNOWN" keys are removed. An empty old value is just removed,
            // leaving no stored order.
            if (prefStore.contains(prefID)) {
                encData = prefStore.getString(ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", serviceStates.getActivationCodeHash()), null);
            } else {
                String oldKeyName = ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", serviceStates.getActivationCode());
                if (prefStore.contains(oldKeyName)) {
                    Debugger.w("SSSP", "Port preferred audio devices to encrypted version");
                    String oldData = prefStore.getString(oldKeyName, "");
                    SharedPreferences.Editor prefEditor = prefStore.edit();
                    if (!oldData.isEmpty()) {
                        encData = KeyStoreHelper.encryptString(oldData, "preferredAudioDevices");
                        prefEditor.putString(ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", serviceStates.getActivationCodeHash()), encData);
                    } else {
                        encData = null;
                    }
                    prefEditor.remove(ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", serviceStates.getActivationCode()));
                    prefEditor.remove(ServiceStatesSharedPreferences.buildKey("preferredAudioDevices", "UNKNOWN"));
                    // apply() writes asynchronously, but encData already holds the ported value,
                    // so this load does not read it back.
                    prefEditor.apply();
                } else {
                    encData = null;
                }
            }

            String decryptedData;
            if (encData != null) {
                    decryptedData = KeyStoreHelper.decryptString(encData, "preferredAudioDevices");
            } else {
                decryptedData = null;
            }

            // Missing, empty or unparsable data all count as no stored order.
            if (decryptedData == null || decryptedData.isEmpty()) {
                preferredAudioDevices = null;
            } else {

                Debugger.s("SSSP", decryptedData);

                try {
                    // The element type comes from AudioDeviceListType; the merge loops below read
                    // each element as an AudioDevice.
                    Type arrayListType = new AudioDeviceListType().getType();
                    preferredAudioDevices = (ArrayList) gson.fromJson(decryptedData, arrayListType);
                } catch (Exception e) {
                    Debugger.e("SSSP", "Error parsing preferredAudioDevices", e);
                    preferredAudioDevices = null;
                }
            }
        } else {
            preferredAudioDevices = null;
        }

        final ArrayList result;
        // Merge keeps the stored order: each stored entry is replaced by its live match, or kept
        // but marked unavailable and not in use. Stored A2DP entries are dropped.
        if (preferredAudioDevices != null) {
            ArrayList newList = new ArrayList<>(availableDevices.size());

            for (final AudioDevice device : (ArrayList<AudioDevice>) preferredAudioDevices) {
                if (device.outputType != 8) {
                    AudioDevice matchedDevice = findMatchingDevice(availableDevices, device);
                    if (matchedDevice != null) {
                        Debugger.i("ESCVoice", "Add available to merge " + matchedDevice.name + "(" + AudioDevice.typeStr(matchedDevice.outputType) + ") i=" + matchedDevice.hasInput + ", o=" + matchedDevice.hasOutput);
                        newList.add(matchedDevice);
                    } else {
                        LogHelpers.appendAndLog(new StringBuilder("Add stored to merge ").append(device.name).append("(")
                                .append(AudioDevice.typeStr(device.outputType)).append(") i=").append(device.hasInput)
                                .append(", o="), device.hasOutput, "ESCVoice");
                        device.available = false;
                        device.inUse = false;
                        newList.add(device);
                    }
                }
            }

            // Live devices with no stored entry are added: wired headset, headphones, SCO and USB
            // headset at the front, others at the end. Example: stored [speaker, earpiece] plus a
            // new SCO headset gives [SCO, speaker, earpiece]. Several new front devices end up in
            // reverse order.
            for (final AudioDevice device : (ArrayList<AudioDevice>) availableDevices) {
                AudioDevice matchedDevice = findMatchingDevice(newList, device);
                if (matchedDevice != null && (matchedDevice.name == null || matchedDevice.name.length() == 0) && device.name != null && device.name.length() > 0) {
                    matchedDevice.name = device.name;
                }
                if (matchedDevice == null && device.outputType != 8) {
                    switch (device.outputType) {
                        case 3:
                        case 4:
                        case 7:
                        case 22:
                            LogHelpers.appendAndLog(new StringBuilder("Add available to merge (top) ").append(device.name).append("(")
                                    .append(AudioDevice.typeStr(device.outputType)).append(") i=").append(device.hasInput)
                                    .append(", o="), device.hasOutput, "ESCVoice");
                            newList.add(0, device);
                            break;
                        default:
                            Debugger.i("ESCVoice", "Add available to merge (bottom) " + device.name + "(" + AudioDevice.typeStr(device.outputType) + ") i=" + device.hasInput + ", o=" + device.hasOutput);
                            newList.add(device);
                            break;
                    }
                }
            }
            result = newList;
        } else {
            // Default ranking keeps one device per role, and for the same type a later output
            // replaces an earlier one. A wired headset replaces any earlier wired pick, while
            // headphones and USB headset fill the wired slot only while it is empty. On one
            // platform the first USB headset becomes the car kit instead.
            Debugger.i("ESCVoice", "no stored device list. Use default ordering.");
            result = new ArrayList<>(availableDevices.size());
            AudioDevice earpiece = null;
            AudioDevice bluetooth = null;
            AudioDevice carKit = null;
            AudioDevice wired = null;
            AudioDevice speaker = null;

            for (final AudioDevice device : (ArrayList<AudioDevice>) availableDevices) {
                if (device.outputType == 7) {
                    bluetooth = device;
                }
                if (bluetooth == null && device.outputType == 8) {
                    bluetooth = device;
                }
                if (device.outputType == 2) {
                    speaker = device;
                }
                if (device.outputType == 1) {
                    earpiece = device;
                }
                if (device.outputType == 3) {
                    wired = device;
                }
                if (wired == null && device.outputType == 4) {
                    wired = device;
                }
                if (device.outputType == 22) {
                    if (carKit == null && PlatformTunablesHelper.tunables() instanceof SiyataSD7) {
                        Debugger.i("ESCVoice", "Set car kit accessory on SD7");
                        carKit = device;
                    } else if (wired == null) {
                        wired = device;
                    }
                }
            }

            Configuration config = service.getConfiguration();
            // startCallWithSpeaker counts as true when the service has no configuration.
            boolean piePreferToSpeaker = config != null ? config.startCallWithSpeaker.use : true;

            // Order is Bluetooth, car kit, wired, then speaker and earpiece in the order the
            // setting picks. Example: wired headset, speaker and earpiece with the setting off
            // give [wired, earpiece, speaker].
            if (bluetooth != null) {
                result.add(bluetooth);
            }
            if (carKit != null) {
                result.add(carKit);
            }
            if (wired != null) {
                result.add(wired);
            }
            if (piePreferToSpeaker && speaker != null) {
                result.add(speaker);
                if (earpiece != null) {
                    result.add(earpiece);
                }
            }
            // Without the preferred device the other one is still offered.
            if (piePreferToSpeaker && speaker == null && earpiece != null) {
                result.add(earpiece);
            }
            if (!piePreferToSpeaker && earpiece != null) {
                result.add(earpiece);
                if (speaker != null) {
                    result.add(speaker);
                }
            }
            if (!piePreferToSpeaker && earpiece == null && speaker != null) {
                result.add(speaker);
            }

            // Only the default path saves its result here; the merged list is not written back by
            // this method.
            ServiceStatesSharedPreferences stateStore = service.statesPrefs;
            if (stateStore != null) {
                stateStore.savePreferredAudioDevices(result);
            }
        }

        // Flags only the first entry whose name and type match the current output; unlike
        // updateInUse, other entries' flags are not cleared here.
        AudioDeviceInfo curr = controller.outputDevice;
        if (curr != null) {
            for (AudioDevice device : (ArrayList<AudioDevice>) result) {
                if (device.name.equals(curr.getProductName().toString()) && device.outputType == curr.getType()) {
                    device.inUse = true;
                    break;
                }
            }
        }
        int i = 0;
        for (AudioDevice device : (ArrayList<AudioDevice>) result) {
            Debugger.i("ESCVoice", i + ": " + device.name + "(" + AudioDevice.typeStr(device.outputType) + ")");
            ++i;
        }

        return result;
    }

    /**
     * Device callbacks arrive on the controller's handler, as registered in the constructor, and
     * the rebuild is moved to the engine thread. Mode 0 selects the added path of
     * AudioDeviceChangeTask.
     */
    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        super.onAudioDevicesAdded(addedDevices);
        this.engine.post(
                new AudioDeviceChangeTask(this, addedDevices, 0)
        );
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        // Mode 1 runs the removal path, which can skip the Bluetooth button reconnect.
        super.onAudioDevicesRemoved(removedDevices);
        this.engine.post(
                new AudioDeviceChangeTask(this, removedDevices, 1)
        );
    }

    /**
     * Both profile callbacks only forward their arguments to the engine thread; the handling is in
     * the posted runnables.
     */
    @Override
    public final void onServiceConnected(int profile, BluetoothProfile profileProxy) {
        this.engine.post(
                new DispatchRunnable(this, profile, profileProxy, 1)
        );
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        this.engine.post(
                new app.color.DispatchRunnable(this, profile, 7)
        );
    }
}
