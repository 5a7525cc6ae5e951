package com.milalia.eptt.core.common;

/**
 * The handset configuration, as the provisioning and config server send it (JSON, read by Gson
 * through ConfigParser; the field names are the JSON names). A reply may instead carry only
 * {@link #provisionInfo} (where to fetch the configuration) or {@link #oauthConfig} (a user
 * login is needed first).
 *
 * <p>User-tunable settings are parameters: {@code use} is the value, {@code show} whether the
 * user may see and change it.
 */
public class Configuration {

    /** A user-tunable setting: whether the user sees it. */
    public static class Parameter {
        public boolean show;
    }

    public static class BooleanParameter extends Parameter {
        public boolean use;

        public BooleanParameter() {
        }

        public BooleanParameter(boolean use, boolean show) {
            this.use = use;
            this.show = show;
        }

        @Override
        public String toString() {
            return "{use=" + use + ", show=" + show + "}";
        }
    }

    public static class IntParameter extends Parameter {
        public int use;

        public IntParameter() {
        }

        public IntParameter(int use, boolean show) {
            this.use = use;
            this.show = show;
        }

        @Override
        public String toString() {
            return "{use=" + use + ", show=" + show + "}";
        }
    }

    public static class StringParameter extends Parameter {
        public String use;

        public StringParameter() {
        }

        public StringParameter(String use, boolean show) {
            this.use = use;
            this.show = show;
        }

        @Override
        public String toString() {
            return "{use=" + use + ", show=" + show + "}";
        }
    }

    /** Tones, gains and alerts, one set for the handset and one for a headset. */
    public static class SoundProfile {
        public IntParameter headsetType = new IntParameter();
        public IntParameter micSource = new IntParameter();
        public IntParameter callVolume = new IntParameter();
        public IntParameter toneGain = new IntParameter();
        public IntParameter ringGain = new IntParameter();
        public IntParameter volumeBoost = new IntParameter();
        public BooleanParameter wakeLock = new BooleanParameter();
        public BooleanParameter playChannelSounds = new BooleanParameter();
        public BooleanParameter playBusyBonk = new BooleanParameter(true, false);
        public BooleanParameter playCallLostTone = new BooleanParameter(true, false);
        public BooleanParameter playDenyTone = new BooleanParameter(true, false);
        public BooleanParameter playGrantTone = new BooleanParameter(true, false);
        public BooleanParameter playIdleTone = new BooleanParameter(true, false);
        public BooleanParameter playInterruptTone = new BooleanParameter(true, false);
        public BooleanParameter playReadyTone = new BooleanParameter(true, false);
        public BooleanParameter playRevokeTone = new BooleanParameter(true, false);
        public BooleanParameter playTakenTone = new BooleanParameter(true, false);
        public BooleanParameter ringOnIncomingCall = new BooleanParameter(true, false);
        public BooleanParameter vibrateOnGrant = new BooleanParameter();
        public BooleanParameter vibrateOnIncomingCall = new BooleanParameter();
        public BooleanParameter coloredElement = new BooleanParameter();
        public BooleanParameter flashVisualElement = new BooleanParameter();
        public BooleanParameter blinkLed = new BooleanParameter();
        public BooleanParameter blankScreen = new BooleanParameter();
    }

    /** The emergency call setup: the group it goes to and the button hold times. */
    public static class EmergencyCall {
        public IntParameter groupId = new IntParameter();
        public IntParameter holdTimeStart = new IntParameter();
        public IntParameter holdTimeCancel = new IntParameter();
        public BooleanParameter initiateCall = new BooleanParameter();

        @Override
        public String toString() {
            return "EmergencyCall{groupId=" + groupId + ", holdTimeStart=" + holdTimeStart
                    + ", holdTimeCancel=" + holdTimeCancel + ", initiateCall=" + initiateCall + "}";
        }
    }

    /** The provisioning reply: where to fetch the configuration and the device's token. */
    public static class ProvisionInfo {
        public String configUrl;
        public String deviceToken;

        @Override
        public String toString() {
            return "ProvisionInfo{configUrl=" + configUrl + ", deviceToken=" + deviceToken + "}";
        }
    }

    /** Login through an OAuth server before the configuration can be fetched. */
    public static class OauthConfig {
        public String oauthUrl;
        public String accessUrl;
        public String configUrl;
        public String clientId;
    }

    /** IP type-of-service values for the signalling and voice sockets. */
    public static class QosInfo {
        public int signalingToS;
        public int voiceToS;
        /** Milliseconds of voice the jitter buffer holds. */
        public int jitterBufferDuration;
    }

    public String encoding = "UTF-8";

    public ProvisionInfo provisionInfo;
    public OauthConfig oauthConfig;
    public String configUrl;

    public int userId;
    public String username;
    public String password;
    public String firstname;
    public String lastname;
    public int userToken = -1;
    public int globalToken = -1;
    public int customerId;
    public int departmentId;
    public String customer;
    public String department;

    public String serverName;
    public String serverNameB;
    public int serverPort;
    public int tlsServerPort;
    public String serverUrl;
    public String listUrl;
    public String certificate;
    public String certBundle;
    /** List-management HTTP transactions carry a signature (set once the registration's key agreement succeeded). */
    public boolean signingEnabled;
    public QosInfo qosInfo;
    /** Call timers by call kind (the call setup names the index). */
    public CallTimers[] callTimers;

    /** Feature switches by FeatureKey index. */
    public boolean[] featureKeys = new boolean[FeatureKey.NUM_FEATURE_KEYS];
    /** Numeric features by FeatureKeyInt index (5 is the core log filter). */
    public int[] featureKeyInts = new int[FeatureKeyInt.NUM_FEATURE_KEY_INTS];

    public SoundProfile defaultSoundProfile = new SoundProfile();
    public SoundProfile headsetSoundProfile = new SoundProfile();
    public SoundProfile emergencyInitiatorSoundProfile;
    public SoundProfile emergencyReceiverSoundProfile;
    public EmergencyCall emergencyCall;

    public IntParameter defaultCalleeId = new IntParameter();
    public IntParameter defaultCalleeType = new IntParameter();
    public IntParameter callPriority = new IntParameter();
    public IntParameter surveillanceCallBrightness = new IntParameter();
    public IntParameter dwellTimer = new IntParameter();
    public IntParameter allowedScreenOrientations = new IntParameter();
    public IntParameter alertCallRingTime = new IntParameter();
    public IntParameter idlePingTimeout = new IntParameter();
    public IntParameter satellitePrimingTimeout = new IntParameter();
    public IntParameter displayName = new IntParameter();
    public StringParameter requestToTalkTarget = new StringParameter();
    public StringParameter appSwitcher = new StringParameter();

    public BooleanParameter bluetoothAlwaysOn = new BooleanParameter();
    public BooleanParameter allowBluetooth = new BooleanParameter();
    public BooleanParameter activateDndInSilentMode = new BooleanParameter();
    public BooleanParameter activateDndInVibrateMode = new BooleanParameter();
    public BooleanParameter enableSurveillanceCall = new BooleanParameter();
    public BooleanParameter foregroundAppOnIncomingCall = new BooleanParameter();
    public BooleanParameter foregroundAppOnFlip = new BooleanParameter();
    public BooleanParameter closeOnFlip = new BooleanParameter();
    public BooleanParameter disableSoftPtt = new BooleanParameter();
    public BooleanParameter missedCallEndlessAlert = new BooleanParameter();
    public BooleanParameter lockSplitScreenSlider = new BooleanParameter();
    public BooleanParameter enablePushToReady = new BooleanParameter();
    public BooleanParameter startCallWithSpeaker = new BooleanParameter();
    public BooleanParameter blockPttStartWhenInBackground = new BooleanParameter();
    public BooleanParameter showAppOnPtt = new BooleanParameter();
    public BooleanParameter startOnPowerUp = new BooleanParameter();

    /**
     * Whether the configuration can start the core: the user, the tokens, the signalling server
     * and the web service must all be there (the same fields ConfigStartTask checks).
     */
    public boolean isValid() {
        return userId > 0 && username != null && userToken >= 0 && serverName != null
                && (serverPort > 0 || tlsServerPort > 0) && serverUrl != null && globalToken >= 0;
    }

    @Override
    public String toString() {
        return "Configuration{userId=" + userId + ", username=" + username + ", serverName=" + serverName
                + ", serverPort=" + serverPort + ", tlsServerPort=" + tlsServerPort + ", serverUrl=" + serverUrl
                + ", listUrl=" + listUrl + ", provisionInfo=" + provisionInfo + "}";
    }
}
