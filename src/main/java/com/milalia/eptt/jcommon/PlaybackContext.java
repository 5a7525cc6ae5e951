package com.milalia.eptt.jcommon;

import com.milalia.eptt.vplib.JniVoicePrivacy;

/**
 * The voice-privacy context of the core: the one {@link JniVoicePrivacy} instance that signs,
 * encrypts and checks (the callers reach it as {@link #core}, {@link #cipher},
 * {@link #nativeLib}, {@link #nativeLayer} or {@link #nativeApi}; all are the same object), the
 * negotiated protocol version, and per data session the HMAC packet counters and the voice
 * sequence starts and trackers.
 */
public class PlaybackContext {
    /** Data sessions (call instances) the counters and trackers are kept for. */
    public static final int MAX_SESSIONS = 16;

    /** Tracks a session's received voice sequence numbers from their start. */
    public static final class SequenceTracker {
        private int start;
        private int highest;
        private boolean any;

        public void reset(int start) {
            this.start = start;
            this.highest = start;
            this.any = false;
        }

        /** Whether {@code seq} is new: at or after the start and after every one seen so far. */
        public boolean accept(int seq) {
            if (seq - start < 0) {
                return false;
            }
            if (any && seq - highest <= 0) {
                return false;
            }
            highest = seq;
            any = true;
            return true;
        }
    }

    public final JniVoicePrivacy core;
    public final JniVoicePrivacy cipher;
    public final JniVoicePrivacy nativeLib;
    public final JniVoicePrivacy nativeLayer;
    public final JniVoicePrivacy nativeApi;
    public final JniVoicePrivacy crypto;
    public final JniVoicePrivacy nonceSource;
    public final JniVoicePrivacy engine;
    public final JniVoicePrivacy cryptoEngine;
    /** The same object as the one whose debug filter the manager sets (ESChatManager.startCore). */
    public final JniVoicePrivacy debugLog;

    /** Sequence numbers of the encrypted web service transactions sent and received. */
    public int sendSequence = 0;
    public int receiveSequence = 0;

    public int protocolVersion;
    public final int[] counters = new int[MAX_SESSIONS];
    /** The same per-session HMAC counters as {@link #counters}. */
    public final int[] packetCounters = counters;
    public final int[] sequenceStarts = new int[MAX_SESSIONS];
    public final SequenceTracker[] sequenceTrackers = new SequenceTracker[MAX_SESSIONS];
    /** The last HMAC counter received per session. */
    private final int[] rxCounters = new int[MAX_SESSIONS];
    private final boolean[] rxCountersSeen = new boolean[MAX_SESSIONS];

    /**
     * Checks the HMAC of a data-plane packet of session {@code sessionId}: the packet bytes up to
     * the signature element at {@code sigStart}, against {@code hmac}; {@code packetCount} is the
     * sender's HMAC counter, which must not go back.
     */
    public boolean verifyHmac(int sessionId, com.milalia.eptt.core.common.Packet packet, int sigStart, int packetCount,
            byte[] hmac) {
        if (sessionId < 0 || sessionId >= MAX_SESSIONS) {
            return false;
        }
        if (!cipher.verifySodHmacSignature(sessionId, packet.data, 0, sigStart, hmac)) {
            return false;
        }
        if (rxCountersSeen[sessionId] && packetCount - rxCounters[sessionId] <= 0) {
            return false;
        }
        rxCounters[sessionId] = packetCount;
        rxCountersSeen[sessionId] = true;
        return true;
    }

    /** Length of the signalling key the key agreement derives. */
    public static final int SIGNALING_KEY_LENGTH = 32;

    /**
     * The server's key agreement (RegistrationProtocol.handleKeyAgreement): the server's ECDH public
     * key and its challenge halves go to the native layer, which checks them and derives the
     * signalling key. Both connections sign with it afterwards, so it is installed under both
     * connection key indexes (the signalling clients' session ids 0 and 1), the primary one first.
     * The handset answers the server here, so it is not the initiator. False when the native layer
     * rejects the agreement.
     */
    public boolean verifyKeyAgreement(byte[] partnerPub, byte[] sig1, byte[] sig2, int protocolVersion, boolean primaryIsA) {
        this.protocolVersion = protocolVersion;
        int first = primaryIsA ? 0 : 1;
        return crypto.keyAgreement(partnerPub, sig1, sig2, first, SIGNALING_KEY_LENGTH, false)
                && crypto.keyAgreement(partnerPub, sig1, sig2, 1 - first, SIGNALING_KEY_LENGTH, false);
    }

    public PlaybackContext() {
        this(com.milalia.eptt.vplib.VoicePrivacyLibrary.open());
    }

    public PlaybackContext(JniVoicePrivacy vp) {
        core = vp;
        cipher = vp;
        nativeLib = vp;
        nativeLayer = vp;
        nativeApi = vp;
        crypto = vp;
        nonceSource = vp;
        engine = vp;
        cryptoEngine = vp;
        debugLog = vp;
        for (int i = 0; i < MAX_SESSIONS; i++) {
            sequenceTrackers[i] = new SequenceTracker();
        }
    }

    /**
     * Decrypts an encrypted web service answer in place with the transaction sequence it was
     * sent under; false when it does not decrypt.
     */
    public boolean decrypt(byte[] data, int sequence) {
        byte[] plain = engine.decryptIdleMessage(data, 0, data.length, sequence);
        if (plain == null) {
            return false;
        }
        System.arraycopy(plain, 0, data, 0, Math.min(plain.length, data.length));
        return true;
    }
}
