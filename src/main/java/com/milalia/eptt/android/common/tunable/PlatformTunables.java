package com.milalia.eptt.android.common.tunable;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaRecorder;

/**
 * Device-specific settings: audio streams and usages, silence padding around beeps and voice,
 * headset handling, and what the device has (touch screen, keypad, flip, dedicated buttons).
 * A device class under tunable.platforms sets its own values in its constructor; this class holds
 * the values for any other device.
 */
public class PlatformTunables {
    // Audio streams and usages for the speaker, the earpiece and Bluetooth.
    public int audioStream = AudioManager.STREAM_VOICE_CALL;
    public int audioStreamEarpiece = AudioManager.STREAM_VOICE_CALL;
    public int audioStreamBluetooth = AudioManager.STREAM_VOICE_CALL;
    public int audioUsage = AudioAttributes.USAGE_VOICE_COMMUNICATION;
    public int audioUsageEarpiece = AudioAttributes.USAGE_VOICE_COMMUNICATION;
    public int audioUsageBluetooth = AudioAttributes.USAGE_VOICE_COMMUNICATION;

    // Audio mode and focus.
    public boolean changeInCallAudioMode = true;
    public boolean audioModeAlwaysInCommunication;
    public boolean acquireAudioFocusOnForeground;
    public boolean hasAbsoluteVolumeControl;
    public boolean alwaysUseNarrowbandVocoder;

    // Microphone.
    public boolean useFixedMicSource;
    public int fixedMicSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    // Player padding, in frames.
    public boolean playerAlwaysRunning;
    public int playerMaxNumSilentFrames;
    public int prependBluetoothWarmupSilenceFrames;
    public int prependRingtoneSilenceFrames;
    public int minPlayoutBufferBeep;
    public int postBeepSilenceFrames;
    public int silenceFramesBetweenBeepAndRecord;
    public boolean doVoiceCallEndSilence;

    // Audio paths and headsets.
    public boolean allowOutputAudioPathConfiguration = true;
    public boolean allowInputAudioPathConfiguration = true;
    public boolean hasEarpiece = true;
    public boolean ignoreWiredHeadset;
    /** A HeadsetReceiver subclass with a (Context) constructor, or null for the standard one. */
    public Class<?> customHeadsetStateReceiver;

    // What the device has.
    public boolean hasTouchScreen = true;
    public boolean hasSmallScreenWithKeypad;
    public boolean hasEndKey;
    public boolean hasFlip;
    public boolean hasDedicatedEmergencyButton;
    public boolean hasSecureFileApi;
    public boolean isHeadless;
    public boolean hasNoWayToStartApp;

    // Storage.
    public boolean disableLocalEncryption;
    public boolean useEncryptedDb = true;
    public int recentsMax = 100;

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
