/*
 * Drives one signaling session's connection and guards its packets. connect records host and port,
 * builds a static TLS context from the signer's root CA PEM strings the first time config allows
 * it, creates a fresh main/backup channel, and then either connects to cached addresses or starts
 * an asynchronous DNS lookup. The lookup's result is handled by onDnsResult. Every state change
 * stamps lastStateChange and, except in reset, is reported to dnsResolver, so that field must be
 * set before connect or onDnsResult run. sendSignal transmits only when CONNECTED, optionally
 * appending an HMAC IE, and verifySignature walks received IEs to check an HMAC or DSA signature.
 */
package app.signaling;

import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;
import app.talnedor.adapter.MetadataRegistry;
import app.injection.TextHelpers;
import app.rp.state.RegistrationProtocol;

import events.CallContext;

import com.milalia.eptt.android.service.WakeLockReleaser;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;

import crypto.CryptoException;

import callbacks.PendingMapCall;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import connection.JobKey;

import tls.TlsContextHolder;

import trust.KeyStoreTrustManager;

/** Handles TCP/TLS connection lifecycle for the signaling channel */
public final class SignalingClient {

    // --- Dependencies (injected via constructor) ---
    public final int sessionId;
    public final CallContext cryptoProvider;
    /**
     * Shared network settings handed to every new channel; its enabled flag gates the one-time TLS
     * setup in connect, and it formats addresses for logs.
     */
    public final NetworkProbe config;
    public final TimerManager clock;
    /**
     * Supplies the root CA certificates, the HMAC and DSA operations, and the per-session HMAC
     * counters used by sendSignal and verifySignature.
     */
    public final EcDsaKeyManager signer;

    // --- Initialized fields (constructor or inline defaults) ---
    public String hostName;
    public int port;
    /**
     * The current main/backup channel pair; it is null after disconnect or after a failed
     * connection start.
     */
    public ChannelSelectorTarget tcpConnection = null;
    /**
     * Installed as the callback of every channel that connect creates.
     */
    public final PendingMapCall connectionCallback = new PendingMapCall(1, this);
    /**
     * Receives each reported state and provides the protocol whose network monitor resolves host
     * names; it starts null.
     */
    public MetadataRegistry dnsResolver = null;
    /**
     * When true, sendSignal appends an HMAC IE to each outgoing packet; reset clears it.
     */
    public boolean signingEnabled = false;
    public long lastTxTime = 0L;
    /**
     * Only values 1 to 255 are copied into the traffic class of both channels of a new connection;
     * 0 or anything out of range leaves the channels' own setting.
     */
    public int retryLimit = 0;
    /**
     * Cached DNS result, reused by connect when cachedDns is true; it is cleared on a host change
     * or before a fresh lookup.
     */
    public ResolvedAddress[] addresses;
    public boolean registered = false;
    /**
     * A deadline in wall-clock milliseconds; isReady clears registered once the current time is
     * past it.
     */
    public long registrationExpiry = 0L;
    /**
     * A value of -1 means unset; connect and reset restore -1, and sendSignal stamps the time of
     * the first send afterwards.
     */
    public long lastRxTime = -1L;
    public JobKey state = JobKey.DISCONNECTED;
    /** Wall-clock milliseconds of the last change of {@link #state} (the register request reports the other connection's). */
    public long lastStateChange = System.currentTimeMillis();

    public SignalingClient(int sessionId, CallContext cryptoProvider,
            NetworkProbe config, TimerManager clock, EcDsaKeyManager signer) {
        this.sessionId = sessionId;
        this.cryptoProvider = cryptoProvider;
        this.config = config;
        this.clock = clock;
        this.signer = signer;
    }

    // ==================== Connection Lifecycle ====================

    public final void onDnsResult(String host, ResolvedAddress[] resolved) {
        // An empty result and a failed connect on the resolved addresses both fall through to the
        // teardown below.
        if (resolved.length > 0) {
            this.addresses = resolved;
            PlatformLog.debug4(64, "SC[", sessionId, "]: Got address for host ", PlatformLog.beSensitive(host), ". Connect.");
            state = JobKey.CONNECTING;
            lastStateChange = System.currentTimeMillis();
            // A true return means the attempt has started; CONNECTING is reported and the method
            // returns.
            if (tcpConnection.connect(addresses, port)) {
                dnsResolver.onStateChanged(state);
                return;
            }
        } else {
            PlatformLog.debug4(32, "SC[", sessionId, "]: Failed to get address for host ", host, ". Disconnect.");
        }
        // The same teardown that disconnect(true) performs.
        state = JobKey.DISCONNECTED;
        lastStateChange = System.currentTimeMillis();
        if (tcpConnection != null) {
            tcpConnection.close();
            config.getClass();
            tcpConnection = null;
        }
        dnsResolver.onStateChanged(state);
    }

    /**
     * notify decides whether dnsResolver hears of DISCONNECTED; reset passes false to keep the
     * teardown silent.
     */
    public final void disconnect(boolean notify) {
        state = JobKey.DISCONNECTED;
        lastStateChange = System.currentTimeMillis();
        if (tcpConnection != null) {
            tcpConnection.close();
            config.getClass();
            tcpConnection = null;
        }
        if (notify) {
            dnsResolver.onStateChanged(state);
        }
    }

    /**
     * params is the port. Returns true when a connect attempt or DNS lookup has been started, and
     * false when the lookup could not start.
     */
    public final boolean connect(int params, String host, boolean useTls, boolean cachedDns) {
        if (hostName != null && !hostName.equals(host)) {
            PlatformLog.debug2(8, "SC[", sessionId, "]: Hostname changed. Clear DNS.");
            addresses = null;
        }
        hostName = host;
        port = params;
        state = JobKey.DISCONNECTED;
        lastStateChange = System.currentTimeMillis();
        lastRxTime = -1L;
        // The old channel is closed here and then replaced below, not set to null.
        if (tcpConnection != null) {
            PlatformLog.debug2(1, "SC[", sessionId, "]: Old TCP socket still around. Cleaning up");
            tcpConnection.close();
            config.getClass();
        }
        // The one-time TLS setup runs only while config.enabled is false and serviceState is set.
        // The flag is set before the work, so later calls skip the setup even if it throws.
        if (!config.enabled && config.serviceState != null) {
            config.enabled = true;
            String[] rootCaCerts = signer.core
                .getRootCerts();
            if (rootCaCerts != null) {
                KeyStoreTrustManager trustManager;
                try {
                    final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    trustStore.load(null, null);
                    // Each PEM string is parsed on its own, and a bad one is logged and skipped.
                    // With three inputs where the second fails, the stored aliases are ca1 and
                    // ca2.
                    for (int i = 0, total = rootCaCerts.length, entryIndex = 1; i < total; i++) {
                        String certPem = rootCaCerts[i];
                        try (InputStream certStream = new BufferedInputStream(new ByteArrayInputStream(certPem.getBytes()))) {
                            Certificate cert = certFactory.generateCertificate(certStream);
                            X509Certificate x509Cert = (X509Certificate) cert;
                            Debugger.i("DTS", "CA[" + entryIndex + "] cert name=" + x509Cert.getSubjectDN());
                            trustStore.setCertificateEntry("ca" + entryIndex, cert);
                            // Only successfully stored certificates advance the alias index
                            entryIndex++;
                        } catch (CertificateException | KeyStoreException | IOException e) {
                            Debugger.e("DTS", "Failed to set CA cert entry", e);
                        }
                    }
                    trustManager = new KeyStoreTrustManager(trustStore);
                } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
                    Debugger.e("DTS", "Failed to create trust manager for CA cert", e);
                    // If the store or the trust manager cannot be built, the array below holds a
                    // single null entry.
                    trustManager = null;
                }
                TrustManager[] trustManagers = {trustManager};
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // The context goes into a static holder before init, so every client in the
                    // process shares the last one built.
                    TlsContextHolder.tlsContext = sslContext;
                    sslContext.init(null, trustManagers, null);
                } catch (NoSuchAlgorithmException | KeyManagementException e) {
                    // Failure to obtain or initialize TLS escapes connect as an unchecked
                    // exception.
                    throw new RuntimeException(e);
                }
            }
        }
        this.tcpConnection = new ChannelSelectorTarget(config, useTls);
        this.tcpConnection.callback = connectionCallback;
        // Applies retryLimit as the traffic class of both channels, but only in the range 1 to
        // 255.
        if (retryLimit > 0 && retryLimit < 256) {
            tcpConnection.main.trafficClass = retryLimit;
            tcpConnection.backup.trafficClass = retryLimit;
        }
        // Fast path that reuses addresses from an earlier lookup; if the attempt does not start,
        // the method falls back to a fresh DNS lookup.
        if (cachedDns && hostName != null && addresses != null) {
            PlatformLog.debug2(8, "SC[", sessionId, "]: Try connect without DNS lookup");
            state = JobKey.CONNECTING;
            lastStateChange = System.currentTimeMillis();
            if (tcpConnection.connect(addresses, port)) {
                dnsResolver.onStateChanged(state);
                return true;
            }
        }
        // Cleared so that only the coming lookup's result fills the cache, through onDnsResult.
        addresses = null;
        state = JobKey.DNS_LOOKUP;
        lastStateChange = System.currentTimeMillis();
        PlatformLog.debug3(64, "SC[", sessionId, "]: Resolve hostname ", PlatformLog.beSensitive(host));
        // The lookup is asynchronous, so a true return only means it was started and the state
        // stays DNS_LOOKUP.
        boolean resolved = ((RegistrationProtocol) dnsResolver.protocol)
            .networkMonitor.resolveHostnameAsync(tcpConnection, host);
        // If the lookup cannot start, the channel is torn down and DISCONNECTED is reported.
        if (!resolved) {
            state = JobKey.DISCONNECTED;
            lastStateChange = System.currentTimeMillis();
            tcpConnection.close();
            config.getClass();
            tcpConnection = null;
        }
        dnsResolver.onStateChanged(state);
        return resolved;
    }

    // ==================== Signature Verification ====================

    public final boolean verifySignature(Packet packet) {
        // Walks IEs from the current position, each a length byte that counts the type byte plus
        // content, then a type byte. Every signature IE found overwrites verified, so the last one
        // decides the result. The normal exit restores the read position.
        boolean verified = false;
        int savedPos = packet.loc;
        while (packet.room()) {
            try {
                int ieLength = packet.unpack8();
                // A zero length would move the cursor back by one, so the walk could never
                // advance; the method rejects it at once.
                if (ieLength == 0) {
                    PlatformLog.debug2(2, "SC[", sessionId, "]: Invalid IE length 0");
                    return false;
                }
                int ieType = packet.unpack8();
                int ieStart = packet.loc;
                // This is the offset of the IE's length byte, which equals the count of bytes
                // preceding the signature IE that were signed. For an IE whose length byte is at
                // 40, the type byte is at 41, ieStart is 42 and the offset is 40.
                int ieContentOffset = ieStart - 2;
                // Type 8 ignores the first length byte and uses a 16-bit length after the type;
                // that length counts the following subtype byte, so bigIeLength - 1 bytes remain
                // to skip.
                if (ieType == 8) {
                    int bigIeLength = packet.unpack16();
                    int bigIeSubtype = packet.unpack8();
                    if (bigIeLength < 1 || bigIeLength - 1 > packet.len - packet.loc) {
                        PlatformLog.debug3(2, "SC[", sessionId, "]: Invalid Big IE length ", bigIeLength);
                        packet.loc = savedPos;
                        return false;
                    }
                    PlatformLog.debug3(8, "SC[", sessionId, "]: Skip Big IE ", bigIeSubtype);
                    packet.loc += bigIeLength - 1;
                    continue;
                }
                if (ieLength < 1 || ieLength - 1 > packet.len - ieStart) {
                    PlatformLog.debug3(2, "SC[", sessionId, "]: Invalid IE length ", ieLength);
                    packet.loc = savedPos;
                    return false;
                }
                switch (ieType) {
                    // Content is a 32-bit counter and a 24-byte MAC, 1 + 4 + 24 = 29 with the type
                    // byte, which matches the IE that sendSignal appends.
                    case 12: {
                        PlatformLog.debug2(8, "SC[", sessionId, "]: Found HMAC Sig");
                        int seqNumber = packet.unpack32();
                        byte[] hmac = packet.unpackData(24);
                        PlaybackContext hmacKeyManager = signer;
                        verified = hmacKeyManager.verifyHmac(sessionId, packet, ieContentOffset, seqNumber, hmac);
                        break;
                    }
                    // Content is a 16-byte key, then 48-byte r and s values. The signed input is
                    // every byte before the IE followed by the key, so an IE at offset 40 gives 56
                    // bytes.
                    case 13: {
                        PlatformLog.debug2(8, "SC[", sessionId, "]: Found DSA Sig");
                        byte[] dsaKey = packet.unpackData(16);
                        byte[] dsaR = packet.unpackData(48);
                        byte[] dsaS = packet.unpackData(48);
                        PlaybackContext cryptoKey = signer;
                        byte[] signingInput = new byte[ieContentOffset + dsaKey.length];
                        int idx = 0;
                        while (idx < ieContentOffset) {
                            signingInput[idx] = packet.data[idx];
                            idx++;
                        }
                        while (idx < ieContentOffset + dsaKey.length) {
                            signingInput[idx] = dsaKey[idx - ieContentOffset];
                            idx++;
                        }
                        verified = cryptoKey.core
                            .verifyDsaSignatureInternal(signingInput, ieContentOffset + dsaKey.length, dsaR, dsaS);
                        break;
                    }
                    // Unknown types are skipped by their length, landing on the next IE's length
                    // byte.
                    default:
                        packet.loc = ieStart + (ieLength - 1);
                        break;
                }
            } catch (IndexOutOfBoundsException e) {
                PlatformLog.exception(e);
                break;
            }
        }
        packet.loc = savedPos;
        if (!verified) {
            PlatformLog.debug2(2, "SC[", sessionId, "-" + describeEndpoint() + "]: Signature failed");
        }
        return verified;
    }

    // ==================== State Management ====================

    public final void reset() {
        // Clears registration and signing, so later sends go unsigned until signing is re-enabled,
        // and then tears down silently.
        registered = false;
        signingEnabled = false;
        lastRxTime = -1L;
        disconnect(false);
    }

    // ==================== Signal Sending ====================

    public final String describeEndpoint() {
        // Used in log prefixes; it prefers the open main channel, then the open backup, and gives
        // "(unknown)" when neither is open or no channel exists.
        ResolvedAddress addr = null;
        if (tcpConnection != null) {
            if (tcpConnection.main.isOpen()) {
                addr = tcpConnection.main.getAddress();
            }
            if (addr == null && tcpConnection.backup.isOpen()) {
                addr = tcpConnection.backup.getAddress();
            }
        }
        return addr != null ? config.addressToString(addr) : "(unknown)";
    }

    public final boolean sendSignal(Packet packet) {
        String name;
        // Byte 0 holds the message id and byte 1 a sequence number; both are used here only to
        // name the packet in logs.
        int mid = packet.data[0] & 0xFF;
        int seq = packet.data[1] & 0xFF;
        // Ids 1 to 63 index the message name table, and any other id is formatted from its number.
        if (mid > 0 && mid < 64) {
            name = PacketSender.messageNames[mid];
        } else {
            name = TextHelpers.concatIntString(mid, "MID-");
        }
        // Outside CONNECTED the packet is logged and dropped before any signing, so the HMAC
        // counter does not move.
        if (state != JobKey.CONNECTED) {
            PlatformLog.debug9(4, "SC[", sessionId, "-" + describeEndpoint() + "]: DROP SIG ",
                name, "(", mid, ") len=", packet.len, ", seq=", seq);
            return false;
        }
        if (signingEnabled) {
            PlatformLog.debug3(8, "SC[", sessionId, "]: Sign packet ", packet.pktNum);
            // A packet signed before already ends with the 30-byte HMAC IE (length, type, 4-byte
            // counter, 24-byte MAC), which is cut off first. For example, len 130 becomes 100,
            // then returns to 130 after re-signing.
            if (packet.signed) {
                PlatformLog.debug2(8, "SC[", sessionId, "]: Re-signing");
                packet.len -= 30;
            }
            PlaybackContext keyManager = signer;
            // The MAC covers every byte before the new IE and uses the session's current counter,
            // the same value written into the IE just before the counter is incremented.
            byte[] hmac = keyManager.core.signSignalingPacketHmac(
                sessionId, packet.data, packet.len, keyManager.counters[sessionId]);
            // A null MAC aborts the send with an exception, leaving the packet unsent and
            // lastTxTime unchanged.
            if (hmac == null) {
                throw new CryptoException("MAC key invalid");
            }
            packet.pack8(29);
            packet.pack8(12);
            packet.pack32(keyManager.counters[sessionId]++);
            packet.packData(hmac, 0, 24);
            packet.signed = true;
        }
        PlatformLog.debug9(4, "SC[", sessionId, "-" + describeEndpoint() + "]: TX SIG ",
            name, "(", mid, ") len=", packet.len, ", seq=", seq);
        if (lastRxTime < 0L) {
            clock.getClass();
            lastRxTime = System.currentTimeMillis();
        }
        // From here a false return can follow signing, so the counter may already have advanced
        // for a packet that was never sent.
        if (tcpConnection == null) {
            return false;
        }
        // The main channel is preferred, and the backup is used only when main is not open.
        if (tcpConnection.main.isOpen()) {
            tcpConnection.main.send(packet);
        } else if (tcpConnection.backup.isOpen()) {
            tcpConnection.backup.send(packet);
        } else {
            return false;
        }
        // lastTxTime records only sends that were handed to a channel.
        clock.getClass();
        lastTxTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Returns registered, after expiring it once the current time passes registrationExpiry.
     */
    public final boolean isReady(boolean requireConnected) {
        if (registered) {
            clock.getClass();
            if (System.currentTimeMillis() > registrationExpiry) {
                PlatformLog.debug3(2, "SC[", sessionId, "]: registration expired at ", registrationExpiry);
                registered = false;
            }
        }
        // With requireConnected, these three pre-connected states return false; any other state
        // falls through to the registration check.
        if (requireConnected && (state == JobKey.DISCONNECTED
                || state == JobKey.DNS_LOOKUP || state == JobKey.CONNECTING)) {
            PlatformLog.debug5(2, "SC[", sessionId, "]: connection required=", requireConnected, ", state=", state);
            return false;
        }
        PlatformLog.debug5(64, "SC[", sessionId, "]: isReady, connected=",
            state == JobKey.CONNECTED ? "Yes" : "No",
            ", registered=", registered ? "Yes" : "No");
        // Without requireConnected, a registered client counts as ready even while disconnected.
        return registered;
    }
}
