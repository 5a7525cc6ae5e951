/*
 * Implements the platform voice I/O for a push-to-talk service with up to eight calls. It records
 * microphone PCM through a Recorder and hands the encoded blobs to the selected call's
 * VoiceObserver. It plays received and recorded voice blobs and feedback tones on two
 * AudioPlayers. Along the way it manages audio focus, the AudioManager mode, the preferred input
 * and output devices, Bluetooth SCO and the stored volume. Per-call state lives in parallel arrays
 * indexed by call, and callStates has one extra slot, 8, for emergency recording; reads and writes
 * of callStates go under its own lock. The constructor starts the asynchronous init
 * (AudioInitTask), and waitForInit blocks until initState.ready, which route selection in
 * setPreferredDevices also waits for. A player is started only after setupBtSco reports the route
 * usable, and many paths post CleanupTask or EndlessAlertTask work on the handler's looper.
 */
package audio;

import app.ui.ScoCycleTask;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import recorder.RecorderState;

import app.reporting.AcraTask;
import app.data.messages.RingtonePlayer;
import app.support.BaseState;
import app.wrapper2.TypedWrapper;
import app.util.StringUtils;
import util.Utils;
import streams.AudioLog;
import state.AudioFocusState;
import dispatch.IndexedRunnable;
import bluetooth.ScoStartTimeoutTask;
import config.ConfigListener;
import app.injection.TextHelpers;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.common.HeadsetStateListener;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.MultiActionReceiver;
import com.milalia.eptt.android.service.ServiceStatesSharedPreferences;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.core.platform.VoiceIo;
import com.milalia.eptt.core.platform.VoiceObserver;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.VoiceRecorder;
import com.milalia.eptt.jcommon.recording.RecordedCallPlayerInterface;
import com.milalia.eptt.opus.Opus;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * The core drives this class through VoiceIo (record, play, per-call state) and the recorded-call
 * player through RecordedCallPlayerInterface.Voice. It also listens for focus changes itself, so
 * the same object is passed as the focus listener in requestAudioFocus and releaseAudioFocus.
 */
public final class AudioController implements VoiceIo, RecordedCallPlayerInterface.Voice,
                                  AudioManager.OnAudioFocusChangeListener {

    /**
     * Vocoder quality per vocoderIndex (0 to 7). Quality 11 is the one treated as narrowband: both
     * the recorder and the call player switch to narrowband when it is chosen. getVocoderRate maps
     * these values to rates, for example index 6 gives quality 2 and rate 6.
     */
    public static final int[] vocoderQualities = {10, 10, 10, 5, 2, 2, 2, 11};

    public final ESChatService service;
    public EmergencyMode emergencyMode = EmergencyMode.NONE;
    public final PlatformTunables tunables;
    public final TypedWrapper wrapper;
    /**
     * Per-call flags, all sized 8: set by callStart and cleared by cleanupCall. anyCallInCall is
     * true while any of them is set.
     */
    public final boolean[] inCall;
    /**
     * Per-call flag for the first blob of a burst: startVoicePlayback clears it, and the first
     * playVoiceBlob after that plays the taken tone and the jitter warm-up, then sets it.
     */
    public final boolean[] playStarted;
    /**
     * callPlayer.frameCounter taken when a burst's first blob is played; getPlayedFrameCount
     * counts played frames from this mark.
     */
    public final int[] silenceMarks;
    /**
     * Last callPlayer.frameCounter known for each call, refreshed by getPlayedFrameCount and
     * stopVoicePlayback and lowered in onPlayerStopped.
     */
    public final int[] silenceCounts;
    public final VoiceObserver[] observers;
    /**
     * Voice state per call plus slot 8 for emergency recording: 0 idle, 1 recording
     * (startVoiceRecord), 2 playing (startVoicePlayback). Access it under
     * synchronized(callStates).
     */
    public final int[] callStates;
    /**
     * Jitter warm-up in 20 ms frames per call, 16 (320 ms) until startVoicePlayback or
     * setJitterBufferDuration sets it.
     */
    public final int[] jitterFrames;
    public AudioPlayer tonePlayer;
    public AudioPlayer callPlayer;
    public byte[] readyTone;
    public byte[] wbTone;
    public byte[] nbTone;
    public byte[] grantToneNb;
    public byte[] grantToneWb;
    public byte[] denyToneNb;
    public byte[] denyToneWb;
    public byte[] callEndedBeep;
    public byte[] busyBonk;
    public Recorder recorder;
    /**
     * Selected transmit and receive call indexes, -1 when none. Recording is refused for any call
     * but selectedTx (or slot 8), and playVoiceBlob drops blobs of any call but selectedRx.
     */
    public int selectedTx = -1;
    public int selectedRx = -1;
    /**
     * Frames per voice blob. callStart sets it from the vocoder and playVoiceBlob from the first
     * byte of each blob; fillHole sizes its filler from it.
     */
    public int frameCount;
    public ArrayList preferredDevices;
    /** The preferred devices' Bluetooth outputs and wired outputs (setPreferredDevices sorts them out). */
    public final ArrayList bluetoothRoute = new ArrayList();
    public final ArrayList wiredRoute = new ArrayList();
    public AudioDeviceInfo inputDevice;
    public AudioDeviceInfo outputDevice;
    /**
     * With the flip closed, selectOutputDevice skips the built-in earpiece, and a current earpiece
     * output then counts as unavailable.
     */
    public boolean flipOpen = true;
    public final CallVolumeHelper scoHelper;
    public final EndlessAlertTask playbackEndTask;
    public final AudioManager audioManager;
    public final Handler handler;
    /**
     * Bit 1 is the plain endless-alert request and bit 2 the reapply request (updateEndlessAlert);
     * the alert task runs while either bit is set.
     */
    public int alertFlags;
    public final EndlessAlertTask endlessAlertTask;
    public Opus opus;
    /**
     * recordPermissionAllowed off makes startRecordInternal set both wait flags instead of
     * starting the recorder. setRecordingAllowed(true) later starts it, unless the grant tone
     * plays first. waitRecord alone means the recorder waits for the floor-grant tone.
     */
    public boolean recordPermissionAllowed = true;
    public boolean waitRecord;
    public boolean waitRecordPermission;
    public HeadsetStateListener headsetListener;
    public AudioFocusRequest focusRequest;
    /**
     * Focus type last granted or reported (AudioManager.AUDIOFOCUS_* values). Android's loss
     * values are negative, so a value above 0 means a gain is held.
     */
    public int audioFocus;
    public boolean recordedCallPlayback = false;
    /** The app's UI is in the foreground (CommonUseCase.leaveBackground sets it). */
    public boolean foreground;
    /** Set while the voice player still expects data, so the cleanup task waits another round. */
    public boolean shouldDelayAudioCleanup;
    public MediaSessionHolder mediaSession;
    public final Vibrator vibrator;
    public boolean voiceCallActive;
    public boolean recordedBlobInit;
    public GroupList.Entry pendingChannel;
    public VoiceRecorder emergencyDelivery;
    /**
     * Index into vocoderQualities; the default 6 selects quality 2.
     */
    public int vocoderIndex = 6;
    /**
     * btScoRunning records that this class asked AudioManager to start SCO. btScoState holds the
     * last SCO audio state, -1 until one is reported. setupBtSco compares it with
     * SCO_AUDIO_STATE_CONNECTED and SCO_AUDIO_STATE_DISCONNECTED.
     */
    public boolean btScoRunning;
    public int btScoState = -1;
    /**
     * Set while an SCO start or cycle is in progress. While it is set, setupBtSco does not call
     * stopBluetoothSco. It is read and written under this object's lock, and handleScoChange
     * clears it.
     */
    public boolean btScoCycle;
    public boolean busyBonkPlaying;
    /**
     * Which entry of config.callTimers startVoicePlayback reads the jitter buffer duration from.
     */
    public int callTimerIndex;
    public final AudioFocusState initState = new AudioFocusState();
    public final MultiActionReceiver multiActionReceiver;

    public Configuration config;
    public boolean spareFlag;
    public ConfigListener configListener;
    public MediaPlayer mediaPlayer;

    public byte[] callStartSound;
    public byte[] revokeTone;
    public byte[] idleTone;
    public byte[] callLostTone;
    /** The data network's speed type and its level, as PhoneStateHandler derives them. */
    public int networkSpeedType;
    public int networkTypeLevel;
    /** The call-lost tone is muted (EmergencyCallManager skips it) / is playing. */
    public boolean callLostMuted;
    public boolean callLostPlaying;
    /** The endless incoming-call alert plays no sound (it still vibrates and repeats). */
    public boolean alertMuted;
    /** A floor interrupt is pending for the next selected receive call (cleared on deselect). */
    public boolean interruptPending;
    /** The per-call voice modes (the callStates array, as getCallState reads it). */
    public int[] modes;
    /** Silence debt saved for a call left and handed to the call selected (EmergencyCallManager.setSelectedCallRx). */
    public final int[] savedDebts = new int[8 + 1];
    public final int[] pendingDebts = new int[8 + 1];
    public byte[] spareTone5;
    /** The not-ready tone (not-ready.pcm): a PTT press dropped while the satellite channel is primed. */
    public byte[] notReadyTone;
    public byte[] spareTone7;
    public byte[] narrowbandRevokeTone;
    public byte[] narrowbandIdleTone;
    public byte[] spareTone10;
    public byte[] spareTone11;

    /**
     * Builds the helpers and the handler on the given looper, unmutes the microphone and registers
     * a headset listener. It then sizes the per-call arrays and starts two AudioInitTask threads:
     * one with the service, one with the calls to register as observers. The object is not ready
     * for routing until initState.ready; callers that need that wait in waitForInit.
     */
    public AudioController(ESChatService service,
                    String[] callsToRegisterAsObservers,
                    TypedWrapper wrapper,
                    PlatformTunables tunables,
                    Looper looper) {
        // The call-volume helper gets this controller as its back reference and its other fields
        // cleared before it is stored.
        CallVolumeHelper helper = new CallVolumeHelper();
        helper.d = this;
        helper.a = false;
        helper.c = null;
        helper.b = false;
        scoHelper = helper;
        // Two EndlessAlertTask instances differ only in their kind: endlessAlertTask (0) is posted
        // by updateEndlessAlert. playbackEndTask (1) is posted two seconds after
        // stopRecordedVoicePlayback and cancelled by startRecordedVoicePlayback.
        multiActionReceiver = new MultiActionReceiver(2, this);
        endlessAlertTask = new EndlessAlertTask(this, 0);
        playbackEndTask = new EndlessAlertTask(this, 1);

        this.service = service;
        this.wrapper = wrapper;
        this.tunables = tunables;
        // All posted tasks and the focus-change callbacks (setOnAudioFocusChangeListener uses this
        // handler) run on the looper passed in.
        handler = new Handler(looper);
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);
        vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);

        if (headsetListener == null) {
            try {
                Debugger.i("Audio", "registerHeadsetReceiver");

                // A tunable may name a replacement headset class. It needs a public constructor
                // taking a Context, and the cast below means it must extend HeadsetReceiver. Any
                // reflection or cast failure is caught and leaves headsetListener null, which
                // is2PHeadset and cleanup treat as no listener.
                if (tunables.customHeadsetStateReceiver != null) {
                    Class<?> clazz = tunables.customHeadsetStateReceiver;
                    Constructor<?> constructor = clazz.getConstructor(Context.class);
                    headsetListener =
                            (HeadsetStateListener) constructor.newInstance(service);
                    ((HeadsetReceiver) headsetListener).controller = this;
                } else {
                    headsetListener = new HeadsetReceiver();

                    BaseState.registerReceiverCompat(service, null,
                            new IntentFilter(AudioManager.ACTION_HEADSET_PLUG), 4);

                    // The built-in receiver is registered for headset-plug broadcasts and then
                    // given this controller as the target of its events.
                    BaseState.registerReceiverCompat(
                            service,
                            (HeadsetReceiver) headsetListener,
                            new IntentFilter(AudioManager.ACTION_HEADSET_PLUG),
                            4);
                    ((HeadsetReceiver) headsetListener).controller = this;
                }

            } catch (Exception e) {
                Debugger.e("Audio", "exception in registerHeadsetReceiver: " + e);
                headsetListener = null;
            }
        }

        mediaSession = new MediaSessionHolder(this.service, handler);
        // Slots 0 to 7 belong to calls and slot 8 to emergency recording; modes aliases the same
        // array, so both names see every change.
        callStates = new int[8 + 1];
        modes = callStates;
        final int numCalls = 8;
        observers = new VoiceObserver[numCalls];
        inCall = new boolean[numCalls];
        playStarted = new boolean[numCalls];
        silenceMarks = new int[numCalls];
        silenceCounts = new int[numCalls];
        jitterFrames = new int[numCalls];

        // Every call starts with no observer, not in a call, no playback started, zero silence
        // marks and counts, and a 16-frame jitter warm-up.
        for (int i = 0; i < numCalls; ++i) {
            observers[i] = null;
            inCall[i] = false;
            silenceMarks[i] = 0;
            silenceCounts[i] = 0;
            playStarted[i] = false;
            jitterFrames[i] = 16;
        }
        callStates[8] = 0;

        // Both init tasks run on their own threads, so the constructor returns before audio setup
        // is done.
        new AudioInitTask(this, service).start();
        new AudioInitTask(this, callsToRegisterAsObservers).start();
    }

    /**
     * Bluetooth Always On keeps the call player running on a Bluetooth output while no phone voice
     * call is active. With the setting on, initialSetup first re-picks the output, switching only
     * if the best device is Bluetooth. The player is started in continuous mode only when the
     * output is then SCO or A2DP. With the setting off or a phone call active, continuous playback
     * stops unless shouldKeepPlaying still wants it, and setupBtSco(false) may then release SCO.
     */
    public final void updateBluetoothAlwaysOn(boolean initialSetup) {
        int deviceType = 0;

        if(this.config != null && this.config.bluetoothAlwaysOn.use && !this.voiceCallActive) {
            Debugger.i("Audio","startBluetoothAlwaysOnIfNeeded, setting=yes");
            if (initialSetup) {
                selectOutputDevice(false, true);
            }
            if (this.outputDevice != null) {
                deviceType = this.outputDevice.getType();
            }
            if (((deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) || (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)) && (this.callPlayer != null)){
                Debugger.i("Audio", "Starting Bluetooth Always On");
                this.callPlayer.setModeContinuousPlayback(true);
                startPlayerIfNeededAndAble(this.callPlayer);
            }
        }
        else{
            boolean shouldKeepPlaying = shouldKeepPlaying();
            StringUtils.appendFlagsAndLog(new StringBuilder("startBluetoothAlwaysOnIfNeeded, setting=")
                            .append(this.config != null && this.config.bluetoothAlwaysOn.use)
                            .append(", voiceCallActive="),
                    this.voiceCallActive, ", keepPlaying=", shouldKeepPlaying, "Audio");
            if(!shouldKeepPlaying && this.callPlayer != null){
                this.callPlayer.stopPlayer(0L, true);
                this.callPlayer.setModeContinuousPlayback(false);
                this.setupBtSco(false, this.callPlayer);
            }
        }
    }

    /** The observer that should receive audio events.
     * Usually tied to selectedTx, but could be an emergency delivery instance.
     *
     * @return the current observer
     */
    public final VoiceObserver currentObserver() {
        // An emergency recording (slot 8 in state 1) with a delivery instance takes precedence
        // over the selected transmit call. A selectedTx of -1 or out of range yields null, and
        // each caller then drops the event.
        if (getCallState(8) == 1 && emergencyDelivery != null) {
            return emergencyDelivery;
        } else if (selectedTx >= 0 && selectedTx < observers.length) {
            return observers[selectedTx];
        } else {
            Debugger.w("Audio", "No call set to record. Drop audio.");
            return null;
        }
    }

    /**
     * Get to the sound profile to use for playing audio. This depends on whether we are in
     * emergency mode or not. In emergency mode we use the separate emergencyReceiverSoundProfile
     * if we are the ESR, or the emergencyInitiatorSoundProfile if we are the ESI.
     * Otherwise we use the headset or the default sound profile.
     */
    public final Configuration.SoundProfile soundProfile() {
        // A missing configuration is replaced with a default one here, so callers always get a
        // profile.
        if (config == null) {
            Debugger.e("Audio", "no config. create default one");
            config = new Configuration();
        }
        if (emergencyMode == EmergencyMode.INITIATOR) {
            return config.emergencyInitiatorSoundProfile;
        } else if (emergencyMode == EmergencyMode.RECEIVER) {
            return config.emergencyReceiverSoundProfile;
        } else {
            if (isHeadsetConnected()) {
                return config.headsetSoundProfile;
            } else {
                return config.defaultSoundProfile;
            }
        }
    }

    /**
     * Picks the stream whose volume is read and set (getVolume, storeCurrentVolume,
     * restoreCurrentVolume). A Bluetooth output returns 6 at once. Otherwise it uses the running
     * call player's stream during a call, or the tone player's while it plays. If neither gives a
     * stream (value below 0), it falls back to the tunable stream, with the earpiece variant for
     * the built-in earpiece.
     */
    public final int volumeStreamType() {
        int streamType = -1;
        if (outputDevice != null && (
                outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)) {
            Debugger.i("Audio", "use secret bluetooth stream for volume control");
            return 6;
        }

        if (anyCallInCall()) {
            streamType = callPlayer.getStreamType();
        } else if (tonePlayer.isPlaying()) {
            streamType = tonePlayer.getStreamType();
        }

        if (streamType < 0) {
            streamType = tunables.audioStream;

            if (outputDevice != null && (outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)) {
                Debugger.i("Audio", "use bluetooth stream");
                streamType = tunables.audioStreamBluetooth;
            } else if (outputDevice != null &&
                    outputDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                Debugger.i("Audio", "use earpiece stream");
                streamType = tunables.audioStreamEarpiece;
            }
        }

        StringUtils.verboseWithInt(streamType, "use stream ", "Audio");
        return streamType;
    }

    /**
     * Starts the recorder for the selected call or the emergency slot 8 and returns 0, 2 (no
     * recorder) or 3 (call not selected). Return 0 also covers the waiting cases. If record
     * permission is missing, both wait flags are set. If a floor-grant tone started
     * (playFloorGrant true), only waitRecord is set and the recorder is not started here. Slot 8
     * skips the grant tone.
     */
    public final int startRecordInternal(int callIndex) {
        if (callIndex != selectedTx && callIndex != 8) {
            Debugger.e("Audio", app.util.StringUtils.buildIntMessage(callIndex, "startVoiceRecordInternal[",
                    "]: Cannot record on non-selected call: ").append(selectedTx).toString());
            return 3;
        }

        synchronized (callStates) {
            // Emergency recording while the selected call records: that recording is stopped, its
            // state cleared and its observer told with event 2. The method returns 0 without
            // starting the recorder for slot 8.
            if (callIndex == 8 && callIndex != selectedTx &&
                    selectedTx >= 0 && callStates[selectedTx] == 1) {
                Debugger.e("Audio", "Emergency record starting but another call is " +
                        "recording! Just switch it?!");
                recorder.stop();
                callStates[selectedTx] = 0;
                observers[selectedTx].notifyEvent(2, "Emergency taking over");
                return 0;
            }
        }

        if (!recordPermissionAllowed) {
            Debugger.i("Audio", "Don't have permission to record. Assume SDK has already requested it.");
            waitRecordPermission = true; // consider as a special wait case
            waitRecord = true;
        } else if (callIndex != 8 && playFloorGrant()) {
            Debugger.i("Audio", "Waiting to start recorder");
            waitRecord = true;
        } else {
            if (recorder == null) {
                return 2;
            }

            Debugger.i("Audio", "startRecorder using device " +
                    (inputDevice != null ? inputDevice.getProductName() : "(null)") +
                    "(" + AudioDevice.typeStr(inputDevice != null ? inputDevice.getType() : -1) + ")");

            // prepare and start run under the callStates lock so no state change or stop from
            // another thread interleaves with them.
            synchronized (callStates) {
                recorder.prepare();
                recorder.start();
            }
        }

        return 0;
    }

    /**
     * Stops recording for the selected call or slot 8 and returns 3 for any other call, else 0. It
     * acts only when the recorder exists and the call is in state 1. Slot 8 keeps its state here,
     * and recorderStopped clears it once the emergency observer hears the stop.
     */
    public final int stopRecordInternal(int callIndex) {
        if (callIndex != selectedTx && callIndex != 8) {
            Debugger.e("Audio", app.util.StringUtils.buildIntMessage(callIndex, "stopVoiceRecordInternal[",
                    "]: Cannot stop record on non-selected call: ").append(selectedTx).toString());
            return 3;
        }

        synchronized (callStates) {
            if (recorder != null && callStates[callIndex] == 1) {
                if (callIndex != 8) {
                    callStates[callIndex] = 0;
                }

                // In the wait cases the recorder never ran, so no stop callback will follow; the
                // observer is told recordStopped directly and both wait flags are cleared.
                if (waitRecord || waitRecordPermission) {
                    Debugger.w("Audio", "Stop record[" + callIndex + "] while waiting to start. Tell core");
                    callStates[callIndex] = 0;
                    waitRecord = false;
                    waitRecordPermission = false;
                    observers[callIndex].recordStopped();
                }

                recorder.stop();
            }
        }

        return 0;
    }

    /** The output goes to a Bluetooth device (SCO or A2DP). */
    public final boolean isBluetoothActive() {
        return outputDevice != null && isBluetoothType(outputDevice.getType());
    }

    /**
     * Bluetooth means SCO or A2DP everywhere in this class; both route through setupBtSco.
     */
    private static boolean isBluetoothType(int deviceType) {
        return deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
    }

    /**
     * Decided from the current output device only, so a Bluetooth SCO or A2DP output counts as a
     * headset. soundProfile picks the headset profile from this result, and the stored-volume keys
     * also depend on it.
     */
    public final boolean isHeadsetConnected() {
        int deviceType = 0;
        if (outputDevice != null) {
            deviceType = outputDevice.getType();
        }

        return deviceType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                deviceType == AudioDeviceInfo.TYPE_USB_HEADSET ||
                deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
    }

    /**
     * True only with a listener whose headsetState is 1, wired headsets not ignored by tunables,
     * and a headset profile whose headsetType is 1. requestAudioFocus then asks for full focus
     * even when not recording.
     */
    public final boolean is2PHeadset() {
        return headsetListener != null && !tunables.ignoreWiredHeadset &&
                ((HeadsetReceiver) headsetListener).headsetState == 1 &&
                config != null && config.headsetSoundProfile != null &&
                config.headsetSoundProfile.headsetType != null &&
                config.headsetSoundProfile.headsetType.use == 1;
    }

    /**
     * Plays a short "busy bonk" sound.
     */
    public final void playBusyBonk() {
        // Skipped when the tone, the player or the profile switch is missing, and also during a
        // phone voice call. With no PTT call active, the volume helper is run and setupAudio is
        // called for normal mode; in a call it is called for call mode. Either way it re-picks the
        // devices before the tone plays.
        Configuration.SoundProfile soundProfile = soundProfile();
        if (tonePlayer == null || busyBonk == null || !soundProfile.playBusyBonk.use) {
            return;
        }

        if(this.voiceCallActive) {
            return;
        }

        Debugger.i("Audio", "playing busyBonk");

        busyBonkPlaying = true;

        boolean inCall = anyCallInCall();
        if (!inCall) {
            scoHelper.a();
        }
        setupAudio(inCall, true);

        startPlayerIfNeededAndAble(tonePlayer);
        tonePlayer.playBeep(busyBonk, soundProfile.toneGain.use, true);
    }

    /**
     * Plays a short "floor deny" sound (if enabled)
     */
    public final void playFloorDeny() {
        Configuration.SoundProfile soundProfile = soundProfile();
        if (callPlayer == null  || !soundProfile.playDenyTone.use) {
            return;
        }

        // The tone matches the call player's current band: narrowband or wideband deny tone.
        byte[] beep = callPlayer.narrowband ? denyToneNb : denyToneWb;
        if (beep != null) {
            Debugger.i("Audio", "playing floorDeny");
            startPlayerIfNeededAndAble(callPlayer);
            callPlayer.playBeep(beep, soundProfile.toneGain.use, false);
        }
    }

    /**
     * Vibrates for 100 ms if the profile asks, even when no tone plays. It returns whether the
     * grant tone was queued, and startRecordInternal and setRecordingAllowed hold the recorder
     * back (waitRecord) while that is true.
     */
    public final boolean playFloorGrant() {
        Configuration.SoundProfile soundProfile = soundProfile();

        if (soundProfile.vibrateOnGrant.use) {
            vibrator.vibrate(100L); // ms
        }

        if (callPlayer == null || !soundProfile.playGrantTone.use) {
            return false;
        }

        byte[] tone = callPlayer.narrowband ? grantToneNb : grantToneWb;
        if (tone != null) {
            Debugger.i("Audio", "playing floorGrant");
            startPlayerIfNeededAndAble(callPlayer);
            return callPlayer.playBeep(tone, soundProfile.toneGain.use, false);
        }

        return false;
    }

    /**
     * Runs after a channel sound was set aside in playChannelSound because another was playing or
     * SCO was not connected; CleanupTask kind 4 is posted to handle pendingChannel.
     */
    public final void playPendingChannelAnnouncement() {
        Debugger.i("Audio", "playPendingChannelAnnouncement gid=" +
                (pendingChannel != null ? (Object) pendingChannel.id : "(null)"));
        if (pendingChannel != null) {
            handler.post(new CleanupTask(this, 4));
        }
    }

    /** The audio focus last recorded (AudioManager.AUDIOFOCUS_*), null while none is held or known. */
    public final Integer getFocusState() {
        return audioFocus != 0 ? Integer.valueOf(audioFocus) : null;
    }

    /** Picks the output device again (route change, phone call state): = selectOutputDevice(force, false). */
    public final void updateRouting(boolean force) {
        selectOutputDevice(force, false);
    }

    /**
     * Whether a headset plug change should re-pick the devices: only once audio setup has finished
     * and the preferred devices are known, as setPreferredDevices requires before it selects.
     */
    public final boolean shouldUpdateRoute() {
        return initState.ready && preferredDevices != null;
    }

    /** The recording of the call (the emergency slot 8 included) is stopped: = stopRecordInternal(callIndex). */
    public final void onRecordStopped(int callIndex) {
        stopRecordInternal(callIndex);
    }

    /** Plays the call-lost tone (if loaded and enabled in the sound profile), as playReadyTone plays its tone. */
    public final void playCallLost() {
        // callLostPlaying is set before the tone is queued; callLostMuted suppresses the tone even
        // when the profile enables it.
        Configuration.SoundProfile soundProfile = soundProfile();
        if (tonePlayer == null || callLostTone == null || !soundProfile.playCallLostTone.use || callLostMuted) {
            return;
        }

        Debugger.i("Audio", "playing callLost");
        callLostPlaying = true;
        startPlayerIfNeededAndAble(tonePlayer);
        tonePlayer.playBeep(callLostTone, soundProfile.toneGain.use, true);
    }

    /** Starts the player on the current output if it is not running yet (= startPlayerIfNeededAndAble). */
    public final void attachPlayer(AudioPlayer player) {
        startPlayerIfNeededAndAble(player);
    }

    /** The call's voice mode (= getCallState). */
    public final int modeAt(int callIndex) {
        return getCallState(callIndex);
    }

    /**
     * Skipped when the player or tone is missing or the profile disables it; otherwise the tone
     * player is started on the current route and the tone queued with the profile's gain.
     */
    public final void playReadyTone() {
        Configuration.SoundProfile soundProfile = soundProfile();
        if (tonePlayer == null || readyTone == null || !soundProfile.playReadyTone.use) {
            return;
        }

        Debugger.i("Audio", "playing readyTone");
        startPlayerIfNeededAndAble(tonePlayer);
        tonePlayer.playBeep(readyTone, soundProfile.toneGain.use, false);
    }

    /**
     * Shutdown in order: alert requests cleared, both players stopped out of continuous mode,
     * recorder released. Then the volume helper is reset and the stored volume restored without
     * the minimum. Last, the headset and multi-action receivers are unregistered, ignoring
     * failures from receivers that are not registered.
     */
    public final void cleanup() {
        alertFlags = 0;

        if (tonePlayer != null) {
            tonePlayer.setModeContinuousPlayback(false);
            tonePlayer.stopPlayer(0L, true);
        }
        if (callPlayer != null) {
            callPlayer.setModeContinuousPlayback(false);
            callPlayer.stopPlayer(0L, true);
        }
        if (recorder != null) {
            recorder.release();
        }

        Debugger.i("CallVolume", "cleanup");
        scoHelper.b = false;
        ((AudioController) scoHelper.d).restoreCurrentVolume(false);

        if (headsetListener != null && headsetListener instanceof HeadsetReceiver) {
            try {
                service.unregisterReceiver((HeadsetReceiver) headsetListener);
                headsetListener = null;
            } catch (Exception e) {
                // ignore
            }
        }

        try {
            service.unregisterReceiver(multiActionReceiver);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Called when the recorder has stopped; the stop is reported to the observer currentObserver
     * returns at that moment.
     */
    public final void recorderStopped() {
        Debugger.i("Audio", "recorderStopped");

        // While an emergency burst is still recording, report the stop a little later.
        if (selectedTx >= 0 && getCallState(selectedTx) == 0 && getCallState(8) == 1 &&
                emergencyDelivery != null && emergencyDelivery.recording) {
            handler.postDelayed(new CleanupTask(this, 3), 50L);
            return;
        }

        VoiceObserver actualObs = currentObserver();
        if (actualObs != null) {
            // For the emergency observer, slot 8 is cleared here because stopRecordInternal leaves
            // it set.
            if (actualObs == emergencyDelivery) {
                synchronized (callStates) {
                    callStates[8] = 0;
                }

            }
            actualObs.recordStopped();
        }
    }

    /**
     * A block of recorded PCM (Recorder, on its capture thread): it goes to the observer of the
     * recording call, which has it encoded (encodePcmData) on its own queue, and then what is
     * collected is to go out (onStop: the voice session sends its queued voice while it sends), so
     * the burst's voice goes out as it is recorded.
     */
    public final void onRecordedSamples(short[] pcm) {
        // onSamples and onStop go to the same observer; a null observer (no selected call) means
        // the block is dropped.
        VoiceObserver observer = currentObserver();
        if (observer != null) {
            observer.onSamples(pcm);
            observer.onStop();
        }
    }

    /** The recorder could not record: the recording call hears event 2 (recorder stopped error). */
    public final void recorderError(String message) {
        Debugger.e("Audio", "recorderError: " + message);
        VoiceObserver observer = currentObserver();
        if (observer != null) {
            observer.notifyEvent(2, message);
        }
    }

    @Override
    public final VoiceBlob encodePcmData(short[] pcm) {
        // Runs on the observer's queue with whatever recorder is current. The vocoder lock keeps
        // the frame count and the encode consistent with any concurrent setup. If the vocoder is
        // not initialized, null is returned and no blob is made.
        Recorder recorder = this.recorder;
        VoiceBlob blob = null;
        int numFrames;
        byte[] encoded;
        synchronized (recorder.vocoder) {
            if (!recorder.vocoderInitialized) {
                Debugger.e("Recorder", "Vocoder not initialized in encodePcmData");
                return blob;
            }
            numFrames = recorder.vocoder.getNumFrames();
            encoded = recorder.vocoder.encode(numFrames, pcm);
        }
        Debugger.v("Recorder",
                "encode " + recorder.vocoder.getNumFrames() + " frames, " + pcm.length + " pcmLen, "
                + recorder.vocoder.getPcmLen() + " pcmInLen, " + encoded.length + " bytes");
        // The blob gets 16 bytes more capacity than the encoded data; length is the encoded size
        // and frameCount the vocoder's frames per encode.
        VoiceBlob result = new VoiceBlob(encoded.length + 16);
        try {
            System.arraycopy(encoded, 0, result.data, 0, encoded.length);
            result.length = encoded.length;
            result.frameCount = numFrames;
            blob = result;
        } catch (IndexOutOfBoundsException e) {
            Debugger.e("Recorder", "DROPPING ENCODED BYTES: " + recorder.vocoder.getPcmLen() + ", "
                    + recorder.vocoder.getNumFrames() + ", " + encoded.length, e);
        }
        return blob;
    }

    /**
     * Releases a call's audio. Only a call still marked inCall is handled, so a repeated cleanup
     * is a no-op. Continuous playback stops only when no other call is active and
     * shouldKeepPlaying no longer holds. An emergency burst still recording returns early, leaving
     * the recorder running and no CleanupTask posted. Otherwise the recorder stops if this call
     * was the selected transmit call, or none was selected, and CleanupTask kind 0 is posted after
     * 500 ms.
     */
    @Override
    public final void cleanupCall(int callIndex) {
        AudioLog.logWithInt(app.util.StringUtils.buildIntMessage(callIndex, "cleanup[", "], inCall=")
                .append(inCall[callIndex]).append(", voiceCallActive=").append(voiceCallActive)
                .append(", selectedCallTx="), selectedTx, "Audio");

        if (inCall[callIndex]) {
            inCall[callIndex] = false;

            if (callIndex == selectedTx) {
                waitRecord = false;
                waitRecordPermission = false;
            }

            if (!anyCallInCall() && !shouldKeepPlaying()) {
                callPlayer.stopPlayer(0L, true);
                callPlayer.setModeContinuousPlayback(false);
            }

            if (emergencyDelivery != null) {
                Debugger.i("EV", "stopVoiceDelivery");
                emergencyDelivery.delivering = false;
                if (emergencyDelivery.recording) {
                    Debugger.w("Audio", "Skip reset of cleanup since we are recording emergency burst");
                    return;
                }
            }

            synchronized (callStates) {
                if (recorder != null && (selectedTx == callIndex || selectedTx < 0)) {
                    recorder.stop();
                }
            }

            handler.postDelayed(new CleanupTask(this, 0), 500L);
        }
    }

    /**
     * Returns whether the selected call is recording.
     */
    @Override
    public final boolean isRecording() {
        // Needs a recorder whenever selectedTx is 0 or more; all three recorder conditions must
        // hold, so a recorder that is still starting reports false.
        return selectedTx >= 0 && recorder.active && recorder.capturing &&
                recorder.state == RecorderState.RECORDING;
    }

    /**
     * The device's audio capability bits as the core reports them at registration (CoreManager
     * keeps the low five bits: 0x3f gives 0x1f).
     */
    public final int getCapabilities() {
        return 0x3f;
    }

    /**
     * Index 8 is the emergency slot; any index outside 0 to 8 throws.
     */
    @Override
    public final int getCallState(int txId) {
        synchronized (callStates) {
            return callStates[txId];
        }
    }

    /**
     * Runs when focus is gained or re-applied. For headset types 0 and 1 it registers the
     * media-button callback and marks the session as playing, with pause, play, skip, play-pause
     * and play-from-id actions. With no call, it queues wbTone at gain 0 on the tone player. In a
     * call it re-runs setupAudio, keeps the call player continuous if wanted, and restarts the
     * recorder for a selected call in state 1 that is not already starting or recording.
     */
    public final void setupAudioForFocusGain() {
        final boolean inCall = anyCallInCall();

        StringBuilder sbFocus = new StringBuilder();
        sbFocus.append("setupAudioForFocusGain, inCall=")
                .append(inCall)
                .append(", recorderState=");
        sbFocus.append(recorder != null ? (Object) recorder.state : "null");
        Debugger.i("Audio", sbFocus.toString());

        if(this.config != null
            && this.config.headsetSoundProfile != null
            && this.config.headsetSoundProfile.headsetType != null
            && (this.config.headsetSoundProfile.headsetType.use == 1
            || this.config.headsetSoundProfile.headsetType.use == 0
        )){
            MediaSessionHolder holder = mediaSession;
            MediaSessionCompat session = (MediaSessionCompat) holder.session;
            if (session != null) {
                Debugger.i("MBA","registerMediaButton");
                // The holder keeps the button callback in exception and its handler in result.
                session.setCallback((ButtonCallback) holder.exception, (Handler) holder.result);
                session.setActive(true);
                long validActions = 0;
                validActions |= PlaybackStateCompat.ACTION_PAUSE;
                validActions |= PlaybackStateCompat.ACTION_PLAY;
                validActions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                validActions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                validActions |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
                validActions |= PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
                // Playing at position -1 and speed 1; the builder's defaults give buffered position 0,
                // error code 0, no custom actions, no active queue item and no extras.
                PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PLAYING, -1L, 1.0f, SystemClock.elapsedRealtime())
                        .setActions(validActions)
                        .build();
                session.setPlaybackState(state);
                holder.registered = true;
            }

            if ( !inCall ) {
                if (tonePlayer != null && wbTone != null) {
                    Debugger.i("Audio", "playing silent");
                    startPlayerIfNeededAndAble(tonePlayer);
                    tonePlayer.playBeep(wbTone, 0, false);
                }
            }

            MediaSessionHolder activeHolder = mediaSession;
            MediaSessionCompat activeSession = (MediaSessionCompat) activeHolder.session;
            if (activeSession != null) {
                Debugger.i("MBA","setActive: true <- " + activeSession.isActive());
                activeSession.setActive(true);
            }
        }

        if (inCall) {
            int callCount = 0;
            for (boolean anInCall : this.inCall) {
                if (anInCall) {
                    callCount++;
                }
            }
            // Only a single active call re-picks the audio mode and devices as initial; with two
            // or more, the current devices are kept unless they have gone.
            setupAudio(true, callCount < 2);

            if (callPlayer != null) {
                boolean playing = shouldKeepPlaying();
                callPlayer.setModeContinuousPlayback(playing);
                if (playing) {
                    startPlayerIfNeededAndAble(callPlayer);
                }
            }

            synchronized (callStates) {
                if (recorder != null) {
                    // A recorder already starting or recording is left alone and the method ends;
                    // otherwise start runs without prepare here.
                    if (recorder.active && (recorder.state == RecorderState.STARTING
                            || recorder.state == RecorderState.RECORDING)) {
                        return;
                    }
                    if (selectedTx >= 0 && callStates[selectedTx] == 1) {
                        Debugger.i("Audio", "startRecorder using device " +
                                (inputDevice != null ? inputDevice.getProductName() : "(null)") +
                                "(" + AudioDevice.typeStr(inputDevice != null ? inputDevice.getType() : -1) + ")");
                        recorder.start();
                    }
                }
            }
        }
    }

    /**
     * True in two cases. First, a call or recorded playback is active and the tunables keep the
     * player always running. Second, Bluetooth Always On is set, no phone voice call is active,
     * and the output is SCO or A2DP. It requires config.bluetoothAlwaysOn whenever config exists.
     */
    public final boolean shouldKeepPlaying() {
        int deviceType = 0;
        if (this.outputDevice != null) {
            deviceType = this.outputDevice.getType();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("shouldPlayerBeContinuouslyPlaying inCall=").append(this.anyCallInCall()).append(", rcp=").append(this.recordedCallPlayback).append(", bao=");
        sb.append(this.config != null && this.config.bluetoothAlwaysOn.use);
        sb.append(", vca=").append(this.voiceCallActive);
        sb.append(", type=").append(deviceType);
        Debugger.i("Audio", sb.toString());
        return ((this.anyCallInCall() || this.recordedCallPlayback) && this.tunables.playerAlwaysRunning) ||
                (this.config != null && this.config.bluetoothAlwaysOn.use &&
                        !this.voiceCallActive &&
                        (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                                || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP));
    }

    /**
     * Saves the current stream volume as a percentage under the headset or normal key, chosen by
     * isHeadsetConnected. restoreCurrentVolume reads it back for the matching output.
     */
    public final void storeCurrentVolume() {
        if (audioManager != null && wrapper != null) {
            synchronized (wrapper) {
                boolean isHeadsetConnected = isHeadsetConnected();
                final int streamType = volumeStreamType();

                int currentVolume = audioManager.getStreamVolume(streamType);
                int maxVolume = audioManager.getStreamMaxVolume(streamType);
                int localVolume = currentVolume * 100 / maxVolume; // %

                // Truncation is undone so the percentage maps back to the same step: volume 7 of
                // 15 gives 700/15 = 46, 15*46/100 = 6, not 7, so 47 is stored; 47*15/100 = 7 on
                // restore.
                if ((maxVolume * localVolume / 100) != currentVolume) {
                    localVolume += 1;
                }

                Debugger.i("Audio", "storeCurrentVolume() stream=" + streamType + ", isHeadset=" +
                        isHeadsetConnected + ", volume=" + localVolume);

                String key = isHeadsetConnected ? "lastInCallHeadsetVolume" : "lastInCallNormalVolume";
                SharedPreferences.Editor editor =
                        ((ServiceStatesSharedPreferences) wrapper.target).prefs.edit();
                editor.putInt(key, localVolume);
                editor.apply();
            }
        }
    }

    /**
     * Public stop for the selected call: 3 for any other call. In AMR emergency mode with a
     * delivery instance, only delivery stops and the call state is cleared, and the recorder is
     * left as is. Otherwise stopRecordInternal does the work.
     */
    @Override
    public final int stopVoiceRecord(int callId) {
        AudioLog.logWithInt(app.util.StringUtils.buildIntMessage(callId, "StopVoiceRecord[", "]: selectedCallTx="),
                selectedTx, "Audio");

        if (callId != selectedTx) {
            Debugger.e("Audio", app.util.StringUtils.buildIntMessage(callId, "StopVoiceRecord[",
                    "]: Cannot record on non-selected call: ").append(selectedTx).toString());
            return 3;
        }

        if (emergencyMode == EmergencyMode.AMR && emergencyDelivery != null) {
            Debugger.i("EV", "stopVoiceDelivery");
            emergencyDelivery.delivering = false;

            synchronized (callStates) {
                callStates[callId] = 0;
            }
            return 0;
        }

        return stopRecordInternal(callId);
    }

    /**
     * Blocks the caller until initState.ready is set and the monitor is notified; the loop
     * re-checks after each wake-up, and an interrupt does not end the wait.
     */
    public final void waitForInit() {
        synchronized (initState) {
            while (!initState.ready) {
                Debugger.i("Audio", "wait for voice to init");
                try {
                    initState.wait();
                } catch (InterruptedException e) {
                    // keep waiting
                }
                Debugger.i("Audio", "voice finished init=" + initState);
            }
        }
    }

    /**
     * A device's priority is the index of the first preferred entry with the same product name and
     * a matching input or output type. Example: preferred [A as SCO output, B as built-in mic
     * input] gives A's SCO output 0, B's mic 1, any other device Integer.MAX_VALUE. It walks
     * preferredDevices, so that list must be set.
     */
    public final int devicePriority(AudioDeviceInfo info, boolean isOutput) {
        int deviceType = info.getType();
        int deviceId = info.getId();
        String deviceName = info.getProductName().toString();

        Debugger.v("Audio", "Pick preferred device for " + (isOutput ? "output" : "input") +
                " with " + deviceName + "(" + AudioDevice.typeStr(deviceType) + ":" + deviceId + ")");

        int priority = 0;
        for (Object dev : preferredDevices) {
            AudioDevice device = (AudioDevice) dev;
            if (device.name.equals(deviceName) &&
                    ((isOutput && device.hasOutput && device.outputType == deviceType) ||
                            (!isOutput && device.hasInput && device.inputType == deviceType))) {
                return priority;
            }
            priority++;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Abandons focus when a gain is held or force is set, using the request object if one was
     * built, else the listener form. audioFocus is zeroed before the call, so it stays 0 even if
     * the call throws. The result is the AudioManager's, or 0 when nothing was abandoned or it
     * failed.
     */
    public final int releaseAudioFocus(boolean force) {
        Debugger.i("Audio", "releaseAudioFocus" +
                ", currentAudioFocus=" + audioFocus +
                ", force=" + force +
                ", focusRequest=" + focusRequest);

        int result = 0;

        if (audioFocus > 0 || force) {
            try {
                audioFocus = 0;

                if (focusRequest != null) {
                    result = audioManager.abandonAudioFocusRequest(focusRequest);
                    focusRequest = null;
                } else {
                    result = audioManager.abandonAudioFocus(this);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return result;
    }

    /**
     * Only stores the mode; soundProfile, startVoiceRecord, stopVoiceRecord, callStart and
     * getAmrNumFrames read it on their next call.
     */
    public final void setEmergencyMode(EmergencyMode mode) {
        Debugger.i("Audio", "setEmergencyMode: " + mode);
        emergencyMode = mode;
    }

    /**
     * Play the channel announcement audio file for the group ID unless there's a current playback.
     * If there's a current playback, pend it and we'll check again afterwards.
     * If there's no file for it, or channel sounds aren't allowed, bail out.
     */
    public final void playChannelSound(GroupList.Entry groupEntry) {
        // The file is looked up in the private channel-sounds directory under the prefix, the
        // group id and a hash. For group types other than 0, 1 and 6 with a non-empty description,
        // the hash is of the description; otherwise it is of the name.
        Configuration.SoundProfile soundProfile = soundProfile();
        File soundDirectory = service.getDir("channel-sounds", Context.MODE_PRIVATE);
        File soundFileName = new File(soundDirectory,
                ChannelSounds.filesPrefix + "-" + groupEntry.id + "-" +
                        (groupEntry.groupType != 0 &&
                        groupEntry.groupType != 1 &&
                        groupEntry.groupType != 6 &&
                        (groupEntry.description != null &&
                                groupEntry.description.length() != 0) ?
                                groupEntry.description : groupEntry.getName()).hashCode());

        if (soundProfile.playChannelSounds.use &&
                soundFileName.exists() && soundFileName.isFile()) {
            // Only one channel sound plays at a time: while mediaPlayer exists, the newest request
            // replaces any pending one.
            if (mediaPlayer != null) {
                Debugger.i("Audio", "Pend play channel gid=" + groupEntry.id + ". Already playing one.");
                pendingChannel = groupEntry;
                return;
            }

            int deviceType = 0;
            if (outputDevice != null) {
                deviceType = outputDevice.getType();
            }

            // On a Bluetooth output without a connected SCO link, the sound is set aside. The tone
            // player is started with 25 silent frames and wbTone at gain 0, which takes
            // startPlayerIfNeededAndAble through setupBtSco so SCO is started.
            if ((deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                    deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) && btScoState != 1) {
                Debugger.i("Audio", "Pend play channel gid=" + groupEntry.id + ". Wait for Bluetooth SCO");
                pendingChannel = groupEntry;
                startPlayerIfNeededAndAble(tonePlayer);
                tonePlayer.addSilenceFrames(25);
                tonePlayer.playBeep(wbTone, 0, false);
                return;
            }

            // Playback itself happens in an AcraTask posted to the handler, so this method returns
            // before the sound starts.
            handler.post(new AcraTask(this, groupEntry, soundProfile, soundFileName, 2));
        } else {
            AudioLog.logBoolean(new StringBuilder().append("Skip play channel gid=").append(groupEntry.id).append(", play=").append(soundProfile.playChannelSounds.use).append(", exists="),
                    soundFileName.exists() && soundFileName.isFile(), "Audio");
        }
    }

    /**
     * Stores the user's device order and splits the entries with an output into Bluetooth and
     * wired/USB headset lists, keeping their order. Entries without an output, or of other types,
     * go in neither. Nothing happens if neither direction may be configured. Devices are re-picked
     * with force only once init is ready; before that the list is only stored.
     */
    public final void setPreferredDevices(ArrayList devices) {
        if (!tunables.allowInputAudioPathConfiguration &&
                !tunables.allowOutputAudioPathConfiguration) {
            Debugger.i("Audio", "Audio device configuration not allowed. Skip.");
            return;
        }

        Debugger.i("Audio", "Set " + devices.size() + " preferred devices");
        preferredDevices = devices;
        bluetoothRoute.clear();
        wiredRoute.clear();
        for (Object entry : devices) {
            AudioDevice device = (AudioDevice) entry;
            if (!device.hasOutput) {
                continue;
            }
            if (isBluetoothType(device.outputType)) {
                bluetoothRoute.add(device);
            } else if (device.outputType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.outputType == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.outputType == AudioDeviceInfo.TYPE_USB_HEADSET) {
                wiredRoute.add(device);
            }
        }
        if (initState.ready) {
            selectOutputDevice(true, false);
            selectInputDevice(true);
            updateBluetoothAlwaysOn(false);
        }
    }

    /**
     * Two independent requesters share the alert: reaplly false uses bit 1, true bit 2. The task
     * is posted only when the flags go from 0 to set and removed only when both are clear.
     * Example: enable plain gives 1 and posts, enable reapply gives 3 without re-posting, disable
     * plain leaves 2 running, disable reapply gives 0 and removes it.
     */
    public final void updateEndlessAlert(boolean enable, boolean reaplly) {
        if (enable) {
            final boolean wasAlertEnabled = alertFlags > 0;

            if (reaplly) {
                alertFlags |= 2;
            } else {
                alertFlags |= 1;
            }

            if (!wasAlertEnabled) {
                Debugger.i("Audio", "start endless alert task");
                handler.post(endlessAlertTask);
            }
        } else {
            if (reaplly) {
                alertFlags &= ~2;
            } else {
                alertFlags &= ~1;
            }

            if (alertFlags == 0) {
                Debugger.i("Audio", "stop endless alert task");
                handler.removeCallbacks(endlessAlertTask);
            }
        }
    }

    /**
     * Drops the tones still playing or queued (FloorEventTask on a floor deny of the selected
     * call): the tone player stops at once.
     */
    public final void clearTones() {
        if (tonePlayer != null) {
            tonePlayer.stopPlayer(0L, true);
        }
    }

    /**
     * Resets alert playback (CallEventDispatcher on request errors 15, 16, 19 and 35): both
     * requesters of the endless alert are cleared and its task is removed.
     */
    public final void reset() {
        alertFlags = 0;
        Debugger.i("Audio", "reset: stop endless alert task");
        handler.removeCallbacks(endlessAlertTask);
    }

    /**
     * Callbacks arrive on the handler (see requestAudioFocus), and a repeated value of the current
     * state is ignored.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        Debugger.i("Audio", "onAudioFocusChange: " + audioFocus + " -> " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                if (audioFocus != focusChange) {
                    audioFocus = focusChange;
                    setupAudioForFocusGain();
                }
                break;

            // On loss the media button is unregistered and focus given up. That resets audioFocus
            // to 0, so a later loss of the same kind is handled again. During a call, unless the
            // selected call is recording, the recorder is stopped and prepared again.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (audioFocus != focusChange) {
                    audioFocus = focusChange;

                    Debugger.i("Audio", "onAudioFocusChange: AUDIOFOCUS_LOSS: " + anyCallInCall());
                    mediaSession.unregisterMediaButton();

                    int result = releaseAudioFocus(true);
                    Debugger.i("Audio", "onAudioFocusChange: releaseAudioFocus result: " + result);
                    if (anyCallInCall()) {
                        synchronized (callStates) {
                            if (selectedTx < 0 || callStates[selectedTx] != 1) {
                                recorder.stop();
                                recorder.prepare();
                            }
                        }
                    }
                }
                break;

            // Other values, such as a loss that allows ducking, are only stored.
            default:
                Debugger.w("Audio", "onAudioFocusChange: IGNORED " + focusChange);
                audioFocus = focusChange;
        }
    }

    /**
     * Selects an output device, based on the configured preferred devices of the user.
     * @param force If true, select the best available device even if the current device is also
     *              available.
     * @param onlyBluetooth If true, only switch when the best available device is a Bluetooth
     *                      device.
     */
    public final void selectOutputDevice(boolean force, boolean onlyBluetooth) {
        // The best device is the lowest devicePriority, and ties keep the first device in the
        // AudioManager's list. With no device in the preferences, all score Integer.MAX_VALUE,
        // bestDevice stays null and nothing changes. A running call player is stopped with a 500
        // ms delay so the new route applies on restart. That stop is skipped when Always On
        // already plays on an available device and the best one is Bluetooth; the output then
        // stays as it is.
        if (!tunables.allowOutputAudioPathConfiguration) {
            Debugger.i("Audio", "Audio output device configuration not allowed. Skip.");
            return;
        }

        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

        AudioDeviceInfo bestDevice = null;
        int bestOrder = Integer.MAX_VALUE;
        boolean isCurrentDeviceAvailable = false;
        int priority;

        for (AudioDeviceInfo dev : devices) {
            if (!flipOpen && (dev.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)) {
                Debugger.i("Audio", "Skip earpiece when flip closed");
                continue;
            }

            // Checked after the earpiece skip, so with the flip closed a current earpiece output
            // is never counted available and a new pick follows.
            if (AudioDevice.equals(dev, outputDevice)) {
                isCurrentDeviceAvailable = true;
            }

            priority = devicePriority(dev, true);
            if (priority < bestOrder) {
                Debugger.v("Audio", "Better pick " + dev.getProductName() + "(" +
                        AudioDevice.typeStr(dev.getType()) + ":" + dev.getId() + ")");
                bestOrder = priority;
                bestDevice = dev;
            }
        }

        if (force || !isCurrentDeviceAvailable) {
            if (bestDevice != null &&
                    (!onlyBluetooth ||
                            bestDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                            bestDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)) {

                boolean outDevChanged = true;
                if (callPlayer.isPlaying()) {
                    // Stop the player so the new device takes effect, unless Bluetooth Always On
                    // already plays on a Bluetooth device
                    if(config != null && config.bluetoothAlwaysOn.use &&
                            isCurrentDeviceAvailable && ((bestDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                            || (bestDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP))) {
                        Debugger.i("Audio","Skip set on output device because already Bluetooth Always On'ing on a Bluetooth device");
                        outDevChanged = false;
                    }
                    else {
                        callPlayer.stopPlayer(500L, true);
                    }
                }

                if (tonePlayer.isPlaying()) {
                    tonePlayer.stopPlayer(500L, true);
                }

                if(outDevChanged) {
                    outputDevice = bestDevice;

                    Debugger.i("Audio", "Using Output Device, type=" +
                            AudioDevice.typeStr(outputDevice.getType()) + ", name=" +
                            outputDevice.getProductName() + ", id=" + outputDevice.getId() +
                            ", address=" + outputDevice.getAddress());

                    PlatformLog.event("AUDIO_PATH NAME=%s TYPE=%s OUTPUT",
                            outputDevice.getProductName(),
                            AudioDevice.typeStr(outputDevice.getType()));
                    callPlayer.setPreferredDevice(outputDevice);
                    tonePlayer.setPreferredDevice(outputDevice);
                }
            }
        } else {
            Debugger.i("Audio", "Current device still available. Let it ride.");
        }
    }

    /**
     * Plays a blob of a recorded call, only while startRecordedVoicePlayback has set the mode;
     * otherwise it returns 0 and drops it. An invalid blob is overwritten in place with a hole
     * fill of the vocoder's frame count. The first blob fixes quality and band (11 is narrowband)
     * unless narrowband is forced, sets continuous mode and adds 4 warm-up frames.
     */
    @Override
    public final int playRecordedVoiceBlob(VoiceBlob blob) {
        if (!recordedCallPlayback) {
            Debugger.i("Audio", "playRecordedVoiceBlob: another call is playing. drop.");
            return 0;
        }

        if (!opus.isBlobValid(blob.data, blob.length)) {
            Debugger.w("Audio", "recorded blob invalid, fill with silence");
            blob.length = opus.fillHole(blob.data, opus.getNumFrames());
        }

        if (!recordedBlobInit) {
            recordedBlobInit = true;
            if (!tunables.alwaysUseNarrowbandVocoder) {
                int qualityForBlob = opus.getQualityForBlob(blob.data, blob.length);
                callPlayer.setNarrowband(qualityForBlob == 11);
                opus.setQuality(qualityForBlob);
            }
            callPlayer.setModeContinuousPlayback(shouldKeepPlaying());
            Debugger.i(callPlayer.tag, "Add jitter buffer, frames=4");
            callPlayer.prependWarmupSilence(4);
        }

        startPlayerIfNeededAndAble(callPlayer);
        return callPlayer.queueVoiceBlob(blob, blob.length < 18);
    }

    /**
     * Always runs the focus-gain setup when focus is newly granted.
     */
    public final boolean requestAudioFocus(boolean forRecording) {
        return requestAudioFocus(forRecording, true);
    }

    /**
     * setupOnGain false leaves the focus-gain setup to the caller: the endless alert on a voice
     * player already playing, or the focus taken back after a phone call.
     */
    public final boolean requestAudioFocus(boolean forRecording, boolean setupOnGain) {
        // Returns true only when focus was newly granted. It asks for full focus for a two-wire
        // headset or with acquireAudioFocusOnForeground, else exclusive transient focus. The same
        // type already held returns false. A request is made only when no gain type is held and
        // either recording or a two-wire headset calls for it. Holding a different gain, for
        // example transient while exclusive is wanted, also returns false.
        boolean is2PHeadset = is2PHeadset();

        AudioLog.logWithInt(StringUtils.buildBoolMessage("requestAudioFocus force=", forRecording
                , ", is2PHeadset=", is2PHeadset, ", currentAudioFocus=")
                , audioFocus, "Audio");

        // Full focus for a two-wire headset or when acquiring focus on foreground,
        // otherwise exclusive transient focus
        final int audioFocusType;
        if (is2PHeadset || tunables.acquireAudioFocusOnForeground) {
            audioFocusType = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            audioFocusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        }

        if (audioFocus == audioFocusType) {
            Debugger.i("Audio", "requestAudioFocus focus is already=" + audioFocus + ", leave as is.");
            return false;
        }

        if ((audioFocus != AudioManager.AUDIOFOCUS_GAIN) &&
                (audioFocus != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) &&
                (audioFocus != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) &&
                (forRecording || is2PHeadset)) {
            try {
                focusRequest = new AudioFocusRequest.Builder(audioFocusType)
                        .setAudioAttributes(buildAudioAttributes())
                        .setOnAudioFocusChangeListener(this, handler)
                        .build();

                int result = audioManager.requestAudioFocus(focusRequest);
                Debugger.i("Audio", "requestAudioFocus result: " + result +
                        ", focusRequest=" + focusRequest);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    audioFocus = audioFocusType;
                    if (setupOnGain) setupAudioForFocusGain();
                    return true;
                }
            } catch (Exception e) {
                Debugger.e("Audio", "Fail requestAudioFocus: " + e);
            }
        }

        return false;
    }

    /**
     * Runs the focus-gain setup (routing, media button session, call audio) for focus this
     * controller holds, or in any case with force: after a phone call ended the focus is asked
     * back without the setup (requestAudioFocus(true, false)), which then runs here whether or not
     * the focus was newly granted.
     */
    public final void applyAudioFocus(boolean force) {
        Debugger.i("Audio", "applyAudioFocus force=" + force + ", currentAudioFocus=" + audioFocus);
        if (force || audioFocus > 0) {
            setupAudioForFocusGain();
        }
    }

    /**
     * Starts, keeps, cycles or stops Bluetooth SCO for the given player and returns whether that
     * player may start now. Stopping applies when nothing needs audio, or the player is cleaning
     * up with nothing else playing, or a phone voice call is active, or the output is not
     * Bluetooth. On a Bluetooth output it returns true only in a phone voice call or with SCO
     * connected, so startPlayerIfNeededAndAble holds the player back until then.
     */
    public final boolean setupBtSco(boolean forPlayerStart, AudioPlayer player) {
        int deviceType = 0;
        if (outputDevice != null) {
            deviceType = outputDevice.getType();
        }

        final boolean pm = shouldKeepPlaying();
        final boolean isPlaying = player.playing;
        final boolean otherIsPlaying = player == callPlayer ? tonePlayer.playing : callPlayer.playing;
        // A player counts as cleaning up while a restart is pending, or while it has stopped
        // playing but still holds its track.
        final boolean isCleaningUp = player.restartPending || (!isPlaying && player.track != null);
        final boolean inCall = anyCallInCall();

        StringBuilder sb = new StringBuilder("setupBtSco type=");
        sb.append(AudioDevice.typeStr(deviceType));
        sb.append(", btScoRunning=");
        sb.append(this.btScoRunning);
        sb.append(", btScoState=");
        sb.append(this.btScoState);
        sb.append(", btScoCycle=");
        sb.append(this.btScoCycle);
        sb.append(", voiceCallActive=");
        StringUtils.appendBooleanParts(sb, this.voiceCallActive, ", continuousPlayer=",
                pm, ", isPlayerRunning=");
        StringUtils.appendBooleanParts(sb, isPlaying, ", isOtherPlayerRunning=",
                otherIsPlaying, ", isPlayerCleaningUp=");
        StringUtils.appendBooleanParts(sb, isCleaningUp, ", inCall=",
                inCall, ", forPlayerStart=");
        AudioLog.logBoolean(sb, forPlayerStart, "Audio");

        final boolean isBluetooth = deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;

        if ((!inCall && !pm && !isPlaying && !otherIsPlaying && !forPlayerStart)
                || (!pm && !otherIsPlaying && isCleaningUp)
                || this.voiceCallActive || !isBluetooth) {
            if (this.btScoRunning) {
                Debugger.i("Audio", "Stop Bluetooth SCO");
                this.btScoRunning = false;
                boolean cycle;
                synchronized (this) {
                    cycle = this.btScoCycle;
                }

                // btScoRunning is cleared in any case, but stopBluetoothSco is skipped while a
                // start or cycle is in progress (btScoCycle).
                if (!cycle) {
                    this.audioManager.stopBluetoothSco();
                }
            }
        }
        else if (this.btScoRunning && this.btScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            Debugger.i("Audio", "BT SCO is running and connected. Good to go");
        } else if (this.btScoRunning && this.btScoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
            // SCO was started but reports disconnected: it is cycled once, guarded by btScoCycle,
            // with a stop now and a ScoCycleTask one second later. A running SCO in any other
            // state, such as connecting, gets no action.
            boolean cycle = false;
            synchronized (this) {
                if (!this.btScoCycle) {
                    cycle = true;
                    this.btScoCycle = true;
                }
            }

            if (cycle) {
                Debugger.w("Audio", "We think BT SCO is running but it isn't. Cycle it.");
                this.audioManager.stopBluetoothSco();
                if (this.btScoRunning) {
                    this.handler.postDelayed(new ScoCycleTask(this, forPlayerStart, player), 1000L);
                }
            }
        } else if (!this.btScoRunning) {
            // btScoCycle is set before the start so no stop can interleave. ScoStartTimeoutTask
            // follows after three seconds with the same player and start flag, and handleScoChange
            // clears the flag once SCO connects.
            Debugger.i("Audio", "Start Bluetooth SCO");
            this.btScoRunning = true;
            synchronized (this) {
                this.btScoCycle = true;
            }

            this.audioManager.startBluetoothSco();
            this.handler.postDelayed(new ScoStartTimeoutTask(2, this, player, forPlayerStart), 3000L);
        }

        return isBluetooth && (this.voiceCallActive
                || this.btScoRunning && this.btScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED)
                || !isBluetooth && !this.btScoRunning
                && this.btScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED;
    }

    /**
     * Bluetooth SCO reported connected (MultiActionReceiver, kind 2): the start or cycle sequence
     * that set btScoCycle is over, so it is cleared under the lock, as ScoStartTimeoutTask and
     * ScoCycleTask clear it, and a later stop request may release SCO again.
     */
    public final void handleScoChange() {
        Debugger.i("Audio", "Bluetooth SCO connected");
        synchronized (this) {
            this.btScoCycle = false;
        }
    }

    /**
     * Called when a player stops. For the call player, the selected receive call's silence count
     * drops by the tunable limit, so getPlayedFrameCount re-syncs it from frameCounter once it
     * falls below the mark. For the tone player, the busy-bonk flag clears and, with the call
     * player idle, CleanupTask kind 0 follows after 500 ms. Then setupBtSco runs for the player
     * that matters, which may release SCO.
     */
    public final void onPlayerStopped(AudioPlayer player) {
        Debugger.i("Audio", "player stopped");
        if (player == callPlayer) {
            if (selectedRx >= 0 && selectedRx < 8) {
                silenceCounts[selectedRx] -= tunables.playerMaxNumSilentFrames;
            }
        } else if (player == tonePlayer) {
            busyBonkPlaying = false;

            if (!callPlayer.playing) {
                handler.postDelayed(new CleanupTask(this, 0), 500L);
            }
        }

        setupBtSco(false, anyCallInCall() ? callPlayer : tonePlayer);
    }

    /**
     * Refuses while a live receive call is selected. It cancels a pending end task so a quick
     * restart keeps the mode, enters call audio without forcing new devices, and lets the next
     * blob redo quality and warm-up setup.
     */
    @Override
    public final int startRecordedVoicePlayback() {
        Debugger.i("Audio", "StartRecordedVoicePlayback");
        if (selectedRx >= 0) {
            Debugger.w("Audio", "Another call is currently selected. De-select it first");
            return 0;
        }

        handler.removeCallbacks(playbackEndTask);
        recordedCallPlayback = true;
        scoHelper.a();
        setupAudio(true, false);
        recordedBlobInit = false;
        return 0;
    }

    /**
     * The mode is left after a two-second delay (playbackEndTask), and the next start cancels that
     * delay.
     */
    @Override
    public final int stopRecordedVoicePlayback() {
        AudioLog.logBoolean(new StringBuilder("StopRecordedVoicePlayback, voiceCallActive="),
                voiceCallActive, "Audio");
        if (recordedCallPlayback) {
            handler.postDelayed(playbackEndTask, 2000L);
        }
        return 0;
    }

    /**
     * Sets the stream volume back to the percentage saved for the current output, unless the
     * device has absolute volume control. With nothing saved, the current percentage is reused.
     * Example: max 15 with 47 saved gives 7. STREAM_VOICE_CALL is never set to 0. With
     * applyMinimum, the profile's callVolume percentage is a floor: 60% of 15 is 9, so 7 becomes
     * 9. A failed or refused set is only logged.
     */
    public final void restoreCurrentVolume(boolean applyMinimum) {
        if (!tunables.hasAbsoluteVolumeControl && audioManager != null && wrapper != null) {
            synchronized (wrapper) {
                final int streamType = volumeStreamType();

                int currentVolume = audioManager.getStreamVolume(streamType);
                int maxVolume = audioManager.getStreamMaxVolume(streamType);
                int localVolume = currentVolume * 100 / maxVolume; // %

                if ((localVolume * maxVolume / 100) != currentVolume) {
                    localVolume += 1;
                }

                boolean isHeadsetConnected = isHeadsetConnected();
                String key = isHeadsetConnected ? "lastInCallHeadsetVolume" : "lastInCallNormalVolume";
                int storedVolume =
                        ((ServiceStatesSharedPreferences) wrapper.target).prefs.getInt(key, localVolume);
                Debugger.i("Audio", "restoreCurrentVolume(), stream=" + streamType + ", isHeadset=" +
                        isHeadsetConnected + ", volume=" + localVolume + "->" + storedVolume);

                int newVolume = storedVolume * maxVolume / 100;
                if (streamType == AudioManager.STREAM_VOICE_CALL && newVolume == 0) {
                    Debugger.i("Audio",
                            "Raise volume from 0 to 1 because we cannot set a volume of 0 on STREAM_VOICE_CALL");
                    newVolume = 1;
                }

                if (applyMinimum) {
                    int minVolume = maxVolume * soundProfile().callVolume.use / 100;
                    Debugger.i("Audio", "minVolumeCheck, min:" + minVolume + ", new:" + newVolume);
                    if (newVolume < minVolume) {
                        newVolume = minVolume;
                    }
                }

                try {
                    audioManager.setStreamVolume(streamType, newVolume, 0);
                } catch (Exception e) {
                    Debugger.w("Audio", "restoreCurrentVolume skip setStreamVolume " + currentVolume +
                            " != " + newVolume + " e: " + e);
                }

                int actualVolume = audioManager.getStreamVolume(streamType);
                if (actualVolume != newVolume) {
                    Debugger.w("Audio", "Unable to restoreCurrentVolume " + actualVolume + " != " + newVolume);
                }
            }
        }
    }

    /**
     * Sets the AudioManager mode (the service manager's teardown sets 0, AudioManager.MODE_NORMAL).
     */
    public final void setAudioState(int mode) {
        Debugger.i("Audio", "Change audio mode to " + mode + ": " + audioManager.getMode());
        audioManager.setMode(mode);
    }

    /**
     * Sets the audio mode for a call or for normal use, and picks the input and output devices.
     * If 'initial' is true, the best devices are picked even if the current ones are still available.
     */
    public final void setupAudio(boolean forCall, boolean initial) {
        StringUtils.infoBooleanMessage("setupAudio: forCall=", forCall, ", initial=", initial,
                "Audio");
        if (initial && tunables.changeInCallAudioMode) {
            if (forCall) {
                Debugger.i("Audio", "Change audio mode to communication: " + audioManager.getMode());
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                Debugger.i("Audio", "Change audio mode to normal: " + audioManager.getMode());
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } else if (tunables.audioModeAlwaysInCommunication &&
                audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            Debugger.i("Audio", "Change audio mode to communication: " + audioManager.getMode());
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        selectOutputDevice(initial, false);
        selectInputDevice(initial);
    }

    /**
     * Does nothing if the player cannot start. Otherwise it sets SCO up first. Only when
     * setupBtSco allows it are attributes rebuilt, the player started or marked for restart,
     * warm-up silence added on Bluetooth and the volume boost set; otherwise the player is marked
     * stopping.
     */
    public final void startPlayerIfNeededAndAble(AudioPlayer player) {
        if (!player.canStart()) {
            return;
        }

        int deviceType = 0;
        if (outputDevice != null) {
            deviceType = outputDevice.getType();
        }

        Debugger.i("Audio", "startPlayerIfNeededAndAble " +
                player.tag + " using device " +
                (outputDevice != null ? outputDevice.getProductName() : "(null)") +
                "(" + AudioDevice.typeStr(deviceType) + ")");

        if (setupBtSco(true, player)) {
            player.attributes = buildAudioAttributes();
            if (player.track != null) {
                Debugger.w(player.tag, "Audio attributes changed while playing. Won't take effect until next start");
            }

            AudioDeviceInfo dev = outputDevice;

            boolean start;
            // Under the player's lock: an idle player without a track is marked playing and
            // started below; one still playing or still holding a track gets restartPending
            // instead.
            synchronized (player) {
                player.stopping = false;
                if (!player.playing && player.track == null) {
                    start = true;
                    player.playing = true;
                    player.restartPending = false;
                } else {
                    start = false;
                    player.restartPending = true;
                }
            }

            if (start) {
                Debugger.i(player.tag, "AUDIO PLAYER START");

                player.preferredDevice = dev;
                player.writeCount = 0;
                player.frameCounter = 0;

                // Starts a RingtonePlayer thread for the player, after the route and counters are
                // reset.
                player.ringtonePlayer = new RingtonePlayer(2, player);
                player.ringtonePlayer.start();
            } else {
                AudioLog.logBoolean(new StringBuilder().append("Audio player already started or still stopping, restart? "),
                        player.restartPending, player.tag);
            }

            if ((deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) &&
                    tunables.prependBluetoothWarmupSilenceFrames > 0) {
                AudioLog.logWithInt(new StringBuilder().append("Inject pre-silence for Bluetooth " +
                                "warmup, frames="), tunables.prependBluetoothWarmupSilenceFrames,
                        "Audio");
                player.addSilenceFrames(tunables.prependBluetoothWarmupSilenceFrames);
            }

            Configuration.SoundProfile soundProfile = soundProfile();
            int boost = soundProfile.volumeBoost.use;
            // The profile's volume boost is clamped to 0 to 120 before it becomes the player's
            // gain boost; for example 150 becomes 120 and -5 becomes 0.
            if (boost < 0) {
                boost = 0;
            } else if (boost > 120) {
                boost = 120;
            }
            Utils.logTagged(boost, "Got VolumeBoost=", "Audio");
            player.gainBoost = boost;
        } else {
            player.stopping = true;
        }
    }

    /**
     * Picks the input device the same way as outputs: the lowest devicePriority, and an unknown
     * device never replaces the current one. With ignoreWiredHeadset, any wired or USB headset
     * input is taken outright with order 0, a later one replaces an earlier one, and no preference
     * can beat it. The pick is passed to the recorder and its AudioRecord, unless the recorder's
     * own tunables forbid input configuration.
     */
    public final void selectInputDevice(boolean force) {
        if (!tunables.allowInputAudioPathConfiguration) {
            Debugger.i("Audio", "Audio input device configuration not allowed. Skip.");
            return;
        }

        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        AudioDeviceInfo bestDevice = null;
        int bestOrder = Integer.MAX_VALUE;
        boolean isCurrentDeviceAvailable = false;
        int priority;

        for (AudioDeviceInfo dev : devices) {
            if (dev.equals(inputDevice)) {
                isCurrentDeviceAvailable = true;
            }
            if (tunables.ignoreWiredHeadset && (dev.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                    dev.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                    dev.getType() == AudioDeviceInfo.TYPE_USB_HEADSET)) {
                Debugger.i("Audio", "ignoreWiredHeadset=true and force pick to " + dev.getProductName() + "(" +
                        AudioDevice.typeStr(dev.getType()) + ":" + dev.getId() + ")");
                bestDevice = dev;
                bestOrder = 0;
            } else {
                priority = devicePriority(dev, false);
                if (priority < bestOrder) {
                    Debugger.v("Audio", "Better pick " + dev.getProductName() + "(" +
                            AudioDevice.typeStr(dev.getType()) + ":" + dev.getId() + ")");
                    bestOrder = priority;
                    bestDevice = dev;
                }
            }
        }

        if (force || !isCurrentDeviceAvailable) {
            if (bestDevice != null) {
                inputDevice = bestDevice;

                Debugger.i("Audio", "Using Input Device, type=" +
                        AudioDevice.typeStr(inputDevice.getType()) + ", name=" +
                        inputDevice.getProductName() + ", id=" + inputDevice.getId() +
                        ", address=" + inputDevice.getAddress());

                PlatformLog.event("AUDIO_PATH NAME=%s TYPE=%s(%d) INPUT",
                        inputDevice.getProductName(), AudioDevice.typeStr(inputDevice.getType()),
                        recorder.audioSource);

                Recorder recorder = this.recorder;
                AudioDeviceInfo device = inputDevice;
                if (!recorder.tunables.allowInputAudioPathConfiguration) {
                    Debugger.i("Recorder", "Audio input device configuration not allowed. Skip.");
                } else {
                    Debugger.i("Recorder", "setPreferredDevice: " + device.getProductName() + " (" +
                            AudioDevice.typeStr(device.getType()) + "), isSource=" + device.isSource());
                    recorder.preferredDevice = device;
                    AudioRecord audioRecord = recorder.audioRecord;
                    if (audioRecord != null) {
                        audioRecord.setPreferredDevice(device);
                    }
                }
            }
        } else {
            Debugger.i("Audio", "Current device still available. Let it ride.");
        }
    }

    /**
     * Permission given while a record waited for it: the recorder starts now, unless a grant tone
     * starts first, which keeps waitRecord set for the tone to finish.
     */
    public final void setRecordingAllowed(boolean allowed) {
        AudioLog.logBoolean(new StringBuilder().append("setRecordPermissionAllowed allowed=").append(allowed).append(", recordPermissionAllowed=").append(recordPermissionAllowed).append(", waitRecordPermission=").append(waitRecordPermission).append(", waitRecord="), waitRecord, "Audio");

        recordPermissionAllowed = allowed;
        if (waitRecordPermission && allowed) {
            waitRecordPermission = false;
            if (waitRecord && !playFloorGrant()) {
                Debugger.i("Audio", "setRecordPermissionAllowed startRecorder using device " +
                        (inputDevice != null ? inputDevice.getProductName() : "(null)") +
                        "(" + AudioDevice.typeStr(inputDevice != null ? inputDevice.getType() : -1) + ")");
                synchronized (callStates) {
                    recorder.prepare();
                    recorder.start();
                }
            } else if (waitRecord) {
                Debugger.i("Audio", "Waiting to start recorder");
            }
        }
    }

    /** A player (call or tone) is running. */
    public final boolean isPlaying() {
        return (callPlayer != null && callPlayer.playing) || (tonePlayer != null && tonePlayer.playing);
    }

    /**
     * The app returns to the foreground: continuous playback that should run (shouldKeepPlaying)
     * is restarted on the call player.
     */
    public final void resume() {
        if (callPlayer != null && shouldKeepPlaying()) {
            callPlayer.setModeContinuousPlayback(true);
            startPlayerIfNeededAndAble(callPlayer);
        }
    }

    public final void setForeground(boolean foreground) {
        Debugger.i("Audio", "setForeground " + foreground);
        this.foreground = foreground;
    }

    /**
     * True while any call slot 0 to 7 is in a call; the emergency slot has no inCall flag.
     */
    public final boolean anyCallInCall() {
        for (boolean anInCall : inCall) {
            if (anInCall) {
                return true;
            }
        }

        return false;
    }

    /**
     * Usage comes from the tunables: the Bluetooth variant for SCO or A2DP, the earpiece variant
     * for the earpiece, the default otherwise. The content type is always speech, so the
     * attributes follow the current output when a player starts.
     */
    public final AudioAttributes buildAudioAttributes() {
        int usage = tunables.audioUsage;
        if (outputDevice != null && (
                outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        outputDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)) {

            Debugger.i("Audio", "use bluetooth usage");
            usage = tunables.audioUsageBluetooth;
        } else if (outputDevice != null &&
                outputDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
            Debugger.i("Audio", "use earpiece usage");
            usage = tunables.audioUsageEarpiece;
        }
        Debugger.i("Audio", "use usage " + usage);

        return new AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
    }

    /**
     * Returns the frames played since the burst's mark, never below 0. The count is refreshed from
     * callPlayer.frameCounter while this call is the selected receive call and playing, or when it
     * has fallen below the mark. Example: mark 100 and counter 160 gives 60.
     */
    @Override
    public final int getPlayedFrameCount(int rxId) {
        if ((rxId == selectedRx && callPlayer.playing) ||
                (silenceCounts[rxId] < silenceMarks[rxId])) {
            silenceCounts[rxId] = callPlayer.frameCounter;
        }

        if (silenceCounts[rxId] < silenceMarks[rxId]) {
            return 0;
        } else {
            return silenceCounts[rxId] - silenceMarks[rxId];
        }
    }

    /**
     * Underruns of the call player's track, for the CALL_RX event of the given call; a call that is
     * not the selected rx, or a player without a track, reports 0.
     */
    public final int getUnderflowCount(int rxId) {
        AudioTrack track = callPlayer.track;
        if (rxId != selectedRx || track == null) {
            return 0;
        }
        return track.getUnderrunCount();
    }

    /**
     * Current volume as a truncated percentage of the stream maximum: 7 of 15 gives 46, without
     * the rounding up storeCurrentVolume applies.
     */
    @Override
    public final int getVolume() {
        int streamType = volumeStreamType();

        int currentVolume = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        return (currentVolume * 100/maxVolume);
    }

    /**
     * Returns 0 for a start, a wait, a duplicate request or AMR delivery, 3 for a call that is not
     * selected, and 2 without a recorder. State 1 is set under the lock before the selection
     * check, so a duplicate returns 0 at once; a rejected call has the state reset. In AMR
     * emergency mode the call's observer is given to the emergency delivery, which starts if not
     * already delivering. Otherwise quality and narrowband come from vocoderIndex.
     */
    @Override
    public final int startVoiceRecord(int callId) {
        AudioLog.logWithInt(app.util.StringUtils.buildIntMessage(callId, "StartVoiceRecord[", "]: selectedCallTx="),
                selectedTx, "Audio");

        synchronized (callStates) {
            if (callStates[callId] == 1) {
                Debugger.e("Audio", "StartVoiceRecord[" + callId + "]: Recorder already going");
                return 0;
            }
            callStates[callId] = 1;
        }

        if (callId != selectedTx) {
            Debugger.e("Audio", app.util.StringUtils.buildIntMessage(callId, "StartVoiceRecord[",
                    "]: Cannot record on non-selected call: ").append(selectedTx).toString());

            synchronized (callStates) {
                callStates[callId] = 0;
            }

            return 3;
        }

        if (emergencyMode == EmergencyMode.AMR && emergencyDelivery != null) {
            VoiceObserver observer = observers[callId];
            Debugger.i("EV", "registerObserver: " + observer);
            emergencyDelivery.observer = observer;

            Debugger.i("EV", "startVoiceDelivery");
            if (!emergencyDelivery.delivering) {
                emergencyDelivery.delivering = true;
                emergencyDelivery.startTime = System.currentTimeMillis();
                emergencyDelivery.deliverNext();
            } else {
                Debugger.e("EV", "already running");
            }
            return 0;
        }

        if (!tunables.alwaysUseNarrowbandVocoder) {
            int vocoderQuality = vocoderQualities[vocoderIndex];
            opus.setQuality(vocoderQuality);
            recorder.setNarrowband(vocoderQuality == 11);
        }

        return startRecordInternal(callId);
    }

    /**
     * Ends the phone voice call and re-applies Bluetooth Always On with a fresh pick. With the
     * tone and player loaded and a PTT call still active, call audio is set up with new devices
     * and CleanupTask kind 2 is posted after five seconds. callEndedBeep then plays at gain 0 if
     * the tunable asks for it.
     */
    public final void voiceCallEnded() {
        Debugger.i("Audio", "voiceCallEnded");
        voiceCallActive = false;
        updateBluetoothAlwaysOn(true);
        if (tonePlayer != null && callEndedBeep != null) {
            Debugger.i("Audio", "voiceCallEnded: playing voice call ended beep: " + anyCallInCall());
            if (anyCallInCall()) {
                setupAudio(true, true);
                handler.postDelayed(new CleanupTask(this, 2), 5000L);
                if (tunables.doVoiceCallEndSilence) {
                    startPlayerIfNeededAndAble(tonePlayer);
                    tonePlayer.playBeep(callEndedBeep, 0, false);
                }
            }
        }
    }

    /**
     * Non-hole blobs are counted by the vocoder as given; hole blobs only when valid, else 0.
     */
    @Override
    public final int getFrameCount(VoiceBlob blob, boolean isHole) {
        if (!isHole && blob != null || isHole && opus.isBlobValid(blob.data, blob.length)) {
            return opus.getFrameCount(blob.data, blob.length);
        }
        return 0;
    }

    /**
     * Marks the call active and clears the plain endless-alert request. For the first active call
     * only, it sets up volume and vocoder quality and band, and re-reads the Always On player's
     * routed device for the volume helper. It then asks for focus and runs the focus-gain setup
     * directly when no new focus was granted, including when focus is already held.
     */
    @Override
    public final void callStart(int callIndex) {
        final boolean wasInCall = anyCallInCall();

        int vocoderQuality;
        // In AMR emergency mode, vocoder index 7 keeps its quality and every other index uses
        // index 4's. Example: the default index 6 gives vocoderQualities[4] = 2.
        if (emergencyMode == EmergencyMode.AMR) {
            if (vocoderIndex == 7) {
                vocoderQuality = vocoderQualities[7];
            } else {
                vocoderQuality = vocoderQualities[4];
            }
        } else {
            vocoderQuality = vocoderQualities[vocoderIndex];
        }

        Debugger.i("Audio", "callStart[" + callIndex + "] using vocoderQuality: " +
                vocoderQuality);
        inCall[callIndex] = true;

        updateEndlessAlert(false, false);

        if (!wasInCall) {
            scoHelper.a();

            if (!tunables.alwaysUseNarrowbandVocoder) {
                opus.setQuality(vocoderQuality);

                if (vocoderQuality == 11) {
                    callPlayer.setNarrowband(true);
                    recorder.setNarrowband(true);
                } else {
                    callPlayer.setNarrowband(false);
                    recorder.setNarrowband(false);
                }

                if(this.config != null && this.config.bluetoothAlwaysOn.use && callPlayer.isPlaying()){
                    AudioPlayer player = this.callPlayer;
                    AudioTrack track = player.track;
                    if (track != null) {
                        player.currentDevice = track.getRoutedDevice();
                    }
                    scoHelper.b(player.track == null ? player.preferredDevice : player.currentDevice);
                    scoHelper.a = true;
                    ((AudioController) scoHelper.d).handler.postDelayed(new IndexedRunnable(18, scoHelper), 300L);
                    scoHelper.c();
                }
            }

            frameCount = opus.getNumFrames();
        }

        if (!requestAudioFocus(true)) {
            setupAudioForFocusGain();
        }
    }

    /**
     * Maps a blob's quality to the rate the core uses: 2 gives 6, 5 gives 4, 10 gives 3, 11 gives
     * 11, any other 0.
     */
    @Override
    public final int getBlobVocoderRate(VoiceBlob blob) {
        int quality = opus.getQualityForBlob(blob.data, blob.length);

        switch (quality) {
            case 2:
                return 6;
            case 5:
                return 4;
            case 10:
                return 3;
            case 11:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Plays a blob only for the selected receive call outside recorded playback; others return 0
     * and are dropped, and no player returns 2. The blob's first byte becomes frameCount for
     * fillHole. The burst's first blob plays the taken tone in the player's band, sets the silence
     * mark and adds the call's jitter warm-up frames before queueing.
     */
    @Override
    public final int playVoiceBlob(int rxId, VoiceBlob blob) {
        if (rxId == selectedRx && !recordedCallPlayback) {
            if (callPlayer != null) {
                frameCount = blob.data[0];
                if (!playStarted[rxId]) {
                    Configuration.SoundProfile soundProfile = soundProfile();
                    if (callPlayer != null && soundProfile.playTakenTone.use) {
                        byte[] tone = callPlayer.narrowband ? nbTone : wbTone;
                        if (tone != null) {
                            Debugger.i("Audio", "playing floorTaken");
                            startPlayerIfNeededAndAble(callPlayer);
                            callPlayer.playBeep(tone, soundProfile.toneGain.use, false);
                        }
                    }
                    playStarted[rxId] = true;
                    silenceMarks[rxId] = callPlayer.frameCounter;
                    int jitterFrameCount = jitterFrames[rxId];
                    Debugger.i(callPlayer.tag, TextHelpers.concatIntString(jitterFrameCount,
                            "Add jitter buffer, frames="));
                    callPlayer.prependWarmupSilence(jitterFrameCount);
                }

                startPlayerIfNeededAndAble(callPlayer);
                return callPlayer.queueVoiceBlob(blob, blob.length < 18);
            }

            return 2;
        } else {
            AudioLog.logBoolean(app.util.StringUtils.buildIntMessage(rxId, "playVoiceBlob[",
                    "]: another call is playing, drop. selectedCallRx=").append(selectedRx)
                    .append(", recordedCallPlayback="), recordedCallPlayback, "Audio");
            return 0;
        }
    }

    /**
     * Same index rule as callStart in AMR mode: index 7 uses its own quality and any other index
     * uses index 4's.
     */
    @Override
    public final int getAmrNumFrames() {
        return opus.getNumFramesForQuality(vocoderIndex == 7 ? vocoderQualities[7] : vocoderQualities[4]);
    }

    /**
     * The filler holds 255 bytes and is sized from frameCount, the frames of the last blob or
     * vocoder setup; the hole length argument is not read.
     */
    @Override
    public final VoiceBlob fillHole(int callIndex, int holeFrames) {
        Debugger.i("Audio", "fillHole: " + frameCount);
        VoiceBlob blob = new VoiceBlob(255);
        blob.length = opus.fillHole(blob.data, this.frameCount);
        return blob;
    }

    /**
     * Sets the call to playing and re-arms the first-blob setup. The jitter duration comes from
     * the current call-timer entry if positive, else from the QoS info, else 320 ms; config must
     * be set. It is clamped to 40 to 10000 ms and divided by 20 ms per frame, for example 150 ms
     * gives 7 frames and 320 ms gives 16.
     */
    @Override
    public final int startVoicePlayback(int txId) {
        Debugger.i("Audio", "StartVoicePlayback[" + txId + "]");
        synchronized (callStates) {
            callStates[txId] = 2;
        }
        playStarted[txId] = false;

        Configuration config = this.config;
        CallTimers[] callTimers = config.callTimers;
        int jitterBufferDurationMs;
        if (callTimers != null &&
                (jitterBufferDurationMs = callTimers[callTimerIndex].jitterBufferDuration) > 0) {
            Utils.logTagged(jitterBufferDurationMs,
                    "init jitter buffer from call timers: ", "Audio");
        } else if (config.qosInfo != null) {
            jitterBufferDurationMs = config.qosInfo.jitterBufferDuration;
            Utils.logTagged(jitterBufferDurationMs,
                    "init jitter buffer from qos info: ", "Audio");
        } else {
            jitterBufferDurationMs = 320;
        }

        if (jitterBufferDurationMs < 40) {
            jitterBufferDurationMs = 40;
        } else if (jitterBufferDurationMs > 10000) {
            jitterBufferDurationMs = 10000;
        }

        jitterFrames[txId] = jitterBufferDurationMs / 20;
        AudioLog.logWithInt(new StringBuilder().append("Set jitter frames to "),
                jitterFrames[txId], "Audio");

        return 0;
    }

    @Override
    public final void registerObserver(int txId, VoiceObserver observer) {
        Debugger.i("Audio", "registerObserver[" + txId + "]: " + observer);
        observers[txId] = observer;
    }

    /**
     * Durations of 0 or less leave the frames unchanged. Others map at 20 ms per frame: under 40
     * ms gives 2, over 10000 ms gives 500, and 150 ms gives 7.
     */
    @Override
    public final void setJitterBufferDuration(int callIndex, int jitterBufferDurationMs) {

        if (jitterBufferDurationMs > 0) {
            if (jitterBufferDurationMs < 40) {
                jitterFrames[callIndex] = 2;
            } else if (jitterBufferDurationMs > 10000) {
                jitterFrames[callIndex] = 500;
            } else {
                jitterFrames[callIndex] = jitterBufferDurationMs / 20;
            }

            AudioLog.logWithInt(app.util.StringUtils.buildIntMessage(callIndex, "[", "]: set jitter frames from DP IE: "),
                    jitterFrames[callIndex], "Audio");
        }
    }

    // The data path's (VoiceStreamSession's) names for the voice I/O of its session (call index).

    /** Opens the session's audio when the data path starts (callStart). */
    public final void startStream(int callIndex) {
        callStart(callIndex);
    }

    /** Releases the session's audio when the data path stops (cleanupCall). */
    public final void stopStream(int callIndex) {
        cleanupCall(callIndex);
    }

    /** Plays one received voice blob of the session (playVoiceBlob). */
    public final int playBlob(int rxId, VoiceBlob blob) {
        return playVoiceBlob(rxId, blob);
    }

    /** A filler blob for a missing sequence of the session (fillHole). */
    public final VoiceBlob createFillBlob(int callIndex, int seq) {
        return fillHole(callIndex, seq);
    }

    /** The jitter buffer duration the data path received in its jitter buffer IE (setJitterBufferDuration). */
    public final void setJitterBuffer(int callIndex, int durationMs) {
        setJitterBufferDuration(callIndex, durationMs);
    }

    /**
     * Sets the call idle and, for the selected receive call, saves the player's frame counter as
     * the call's count.
     */
    @Override
    public final int stopVoicePlayback(int txId) {
        Debugger.i("Audio", "StopVoicePlayback[" + txId + "]");
        synchronized (callStates) {
            callStates[txId] = 0;
        }

        if (selectedRx == txId) {
            silenceCounts[txId] = callPlayer.frameCounter;
        }

        return 0;
    }

    /**
     * Maps the current index's quality to a rate: 2 gives 6, 5 gives 4, 11 gives 11, and any
     * other, such as 10, gives 3.
     */
    @Override
    public final int getVocoderRate() {
        switch (vocoderQualities[vocoderIndex]) {
            case 2:
                return 6;
            case 5:
                return 4;
            case 11:
                return 11;
            default:
                return 3;
        }
    }

    /** The call's voice state under the call-indication side's name (1 = recording). */
    public final int getVoiceMode(int callIndex) {
        return getCallState(callIndex);
    }

    /** The call's voice state, as the call controller reads it. */
    public final int getState(int callIndex) {
        return getCallState(callIndex);
    }

    /**
     * Returns stopVoiceRecord's code: 3 for a call that is not selected, else 0.
     */
    public final int stopRecording(int callIndex) {
        return stopVoiceRecord(callIndex);
    }

    /** Stops the call's recording (voice state bit 1), as the call controller's floor release does. */
    public final int stopAudio(int callIndex) {
        return stopVoiceRecord(callIndex);
    }

    /** Stops the call's playback (voice state bit 2). */
    public final int stopPlayback(int callIndex) {
        return stopVoicePlayback(callIndex);
    }

    /**
     * Resets the session's audio when its data protocol is replaced (CallInstance.switchProtocol):
     * the call's audio is released as in cleanupCall. The callers pass no callback.
     */
    public final void reset(int callIndex, com.milalia.eptt.core.platform.PlatformCallback callback) {
        cleanupCall(callIndex);
    }

    /**
     * Returns startVoiceRecord's code: 0 when started, waiting, a duplicate or AMR delivery, 2
     * without a recorder, 3 for a call that is not selected.
     */
    public final int startRecording(int callIndex) {
        return startVoiceRecord(callIndex);
    }

    /**
     * Always returns 0; the call is put in playing state and its jitter warm-up set from the
     * configuration.
     */
    public final int startPlayback(int callIndex) {
        return startVoicePlayback(callIndex);
    }

    /** Releases the call's audio (the per-call cleanup). */
    public final void releaseAudio(int callIndex) {
        cleanupCall(callIndex);
    }
}
