/*
 * Builds, signs and sends the signalling packets that travel on a voice stream's data socket, and
 * parses the ones that arrive on it. Every outgoing packet starts with the same header: a call
 * byte taken from timeoutMs, a 32-bit sequence, a flags byte, a lengths byte and an audio-length
 * byte. Length-prefixed signal records follow the header. When the session is encrypted,
 * signPacket writes an HMAC counter over the sequence field and appends a 24-byte MAC, and
 * location-bearing or voice-piggybacked signals are also encrypted in 16-byte blocks under
 * cryptoCounter. onPacket undoes these steps in reverse, and onSendFailed and updateDescriptor
 * rebuild the transport from the call descriptor or DNS name.
 */
package app.datapath;

import app.data.messages.EcDsaKeyManager;
import audio.AudioController;
import events.CallContext;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.VoiceQualityRxReport;
import com.milalia.eptt.core.common.VoiceQualityTxReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.SocketEndpoint;
import com.milalia.eptt.jcommon.PacketTransport;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;
import com.milalia.eptt.jcommon.SocketConnector;
import crypto.CryptoException;

import java.util.Objects;

import role.CallRole;

public final class SodDataPlane extends VoiceStreamSession {
    /**
     * Next outgoing sequence, post-incremented once per built packet and written as the 32-bit
     * field at offset 1; on encrypted sessions signPacket later overwrites that field.
     */
    public int sequenceNumber;
    /**
     * When non-null, onSendFailed connects by this name and ignores the descriptor's address.
     */
    public String dnsName;
    /**
     * IV counter for encrypting signal sections; it is packed as 16 bits ahead of the ciphertext
     * so the receiver can decrypt, and bumped once per encrypted section.
     */
    public int cryptoCounter;
    /** State of the receive framing parser; 0 waits for a new frame header. */
    public int framingState;
    /** Bytes of the current frame taken so far. */
    public int framingOffset;
    /** The frame being reassembled, null between frames. */
    public byte[] framingBuffer;
    /** Frames sent since the plane was started. */
    public int sentFrames;
    /** Frames dropped since the plane was started. */
    public int droppedFrames;

    public SodDataPlane(int id, CallContext context, NetworkProbe helper, AudioController player, EcDsaKeyManager keyManager) {
        super(id, context, helper, player, keyManager);
    }

    /**
     * Sends a two-byte type-13 record plus the identity record; the steps here are shared by every
     * signal sender below.
     */
    @Override
    public final void onBye(int signalId) {
        Packet packet = new Packet();
        // Byte 0 of every packet is the call byte taken from timeoutMs.
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        // Flag 32 tells onPacket that a 24-byte MAC trails the packet; it is set exactly when
        // signPacket will run.
        packet.pack8(this.encrypted ? 32 : 0);
        // Lengths byte and audio-length byte are both zero: no padding, no voice trailer and no
        // voice, so the receiver reads no audio tag.
        packet.pack8(0);
        packet.pack8(0);
        // Each record starts with a byte counting the bytes after it; here 2 covers the type byte
        // and signalId.
        packet.pack8(2);
        packet.pack8(13);
        packet.pack8(signalId);
        packIdentity(packet);
        if (this.encrypted) {
            signPacket(packet);
        }
        // Reads back the 32-bit field at offset 1 without disturbing the write position; after
        // signing it holds the HMAC counter rather than seq, and that value is what sendSignal
        // receives.
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(13, sequence, packet);
    }

    /**
     * Same layout as onBye with type 15: signal record, identity record, optional MAC.
     */
    @Override
    public final void onCancel(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(15);
        packet.pack8(signalId);
        packIdentity(packet);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(15, sequence, packet);
    }

    /**
     * Type 25 record only; no identity record is appended.
     */
    @Override
    public final void onEmergencyAck(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(25);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(25, sequence, packet);
    }

    /**
     * Record count 3 because the emergency state's ordinal follows signalId as one byte, so the
     * state enum must stay within 256 values.
     */
    @Override
    public final void onEmergencyState(int signalId, EmergencyState emergencyState) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(3);
        packet.pack8(37);
        packet.pack8(signalId);
        packet.pack8(emergencyState.ordinal());
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(37, sequence, packet);
    }

    /**
     * Type 23 record with no identity record.
     */
    @Override
    public final void onError(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(23);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(23, sequence, packet);
    }

    /**
     * Only builds and sends its own type-5 packet when sendNotifyAck reports it did not handle the
     * signal.
     */
    @Override
    public final void onFloorIdle(int signalId) {
        PlatformLog.debug2(8, "DP[", Integer.valueOf(this.sessionId), "]: Send SoD NotifyAck");
        if (!sendNotifyAck(signalId)) {
            Packet packet = new Packet();
            packet.pack8(this.timeoutMs);
            int seq = this.sequenceNumber;
            this.sequenceNumber = seq + 1;
            packet.pack32(seq);
            packet.pack8(this.encrypted ? 32 : 0);
            packet.pack8(0);
            packet.pack8(0);
            packet.pack8(2);
            packet.pack8(5);
            packet.pack8(signalId);
            if (this.encrypted) {
                signPacket(packet);
            }
            int savedLoc = packet.loc;
            packet.loc = 1;
            int sequence = packet.unpack32();
            packet.loc = savedLoc;
            sendSignal(5, sequence, packet);
        }
    }

    /**
     * Falls back to a type-7 packet with identity when sendAck returns false.
     */
    @Override
    public final void onFloorRevoke(int signalId) {
        PlatformLog.debug2(8, "DP[", Integer.valueOf(this.sessionId), "]: Send SoD Ack");
        if (!sendAck(signalId)) {
            Packet packet = new Packet();
            packet.pack8(this.timeoutMs);
            int seq = this.sequenceNumber;
            this.sequenceNumber = seq + 1;
            packet.pack32(seq);
            packet.pack8(this.encrypted ? 32 : 0);
            packet.pack8(0);
            packet.pack8(0);
            packet.pack8(2);
            packet.pack8(7);
            packet.pack8(signalId);
            packIdentity(packet);
            if (this.encrypted) {
                signPacket(packet);
            }
            int savedLoc = packet.loc;
            packet.loc = 1;
            int sequence = packet.unpack32();
            packet.loc = savedLoc;
            sendSignal(7, sequence, packet);
        }
    }

    /**
     * Type 38 record, no identity record.
     */
    @Override
    public final void onFloorTaken(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(38);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(38, sequence, packet);
    }

    /**
     * Type 28 record, no identity record.
     */
    @Override
    public final void onJitterBuffer(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(28);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(28, sequence, packet);
    }

    /**
     * Type 19 record, no identity record.
     */
    @Override
    public final void onLocation(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(19);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(19, sequence, packet);
    }

    /**
     * With a location and encryption on, the signal records are encrypted: flags become 32+64=96,
     * and the 16-bit counter precedes the ciphertext.
     */
    @Override
    public final void onLocationInfo(int signalId, LocationInfo locationInfo, VoiceQualityRxReport voiceQualityRxReport) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? (locationInfo != null ? 64 : 0) + 32 : 0);
        // Remembers where the lengths byte sits so the padding count from encryptPayload can be
        // written into it afterwards.
        int amount = packet.len;
        packet.pack8(0);
        packet.pack8(0);
        if (locationInfo != null && this.encrypted) {
            packet.pack16(this.cryptoCounter);
        }
        // Encryption covers everything from the signal record onward, including the location,
        // report and identity records.
        int payloadStart = packet.len;
        packet.pack8(2);
        packet.pack8(12);
        packet.pack8(signalId);
        // A null location adds no record, and then the section stays in plain text.
        packLocation(packet, locationInfo);
        packRxReport(packet, voiceQualityRxReport);
        packIdentity(packet);
        if (locationInfo != null && this.encrypted) {
            // The counter packed earlier and the one passed to encryptPayload are the same value;
            // it is incremented even if encryption then fails.
            int counter = this.cryptoCounter;
            this.cryptoCounter = counter + 1;
            // Padding is below 16, so it fits the low nibble of the lengths byte; the high nibble
            // stays zero because there is no voice.
            packet.data[amount] = (byte) encryptPayload(payloadStart, counter, packet);
        }
        // Signing comes after encryption, so the MAC covers the ciphertext and the padding.
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(12, sequence, packet);
    }

    /**
     * Falls back to a type-6 packet with identity when sendTryingAck returns false.
     */
    @Override
    public final void onNetworkType(int signalId) {
        PlatformLog.debug2(8, "DP[", Integer.valueOf(this.sessionId), "]: Send SoD TryingAck");
        if (!sendTryingAck(signalId)) {
            Packet packet = new Packet();
            packet.pack8(this.timeoutMs);
            int seq = this.sequenceNumber;
            this.sequenceNumber = seq + 1;
            packet.pack32(seq);
            packet.pack8(this.encrypted ? 32 : 0);
            packet.pack8(0);
            packet.pack8(0);
            packet.pack8(2);
            packet.pack8(6);
            packet.pack8(signalId);
            packIdentity(packet);
            if (this.encrypted) {
                signPacket(packet);
            }
            int savedLoc = packet.loc;
            packet.loc = 1;
            int sequence = packet.unpack32();
            packet.loc = savedLoc;
            sendSignal(6, sequence, packet);
        }
    }

    /**
     * Type 21 record, no identity record.
     */
    @Override
    public final void onPlayTones(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(21);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(21, sequence, packet);
    }

    /**
     * Record count 1: the type byte 3 has no signalId after it.
     */
    @Override
    public final void onPresenceEnd() {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(1);
        packet.pack8(3);
        packIdentity(packet);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(3, sequence, packet);
    }

    /**
     * Same build as onLocationInfo with type 18: optional encrypted location, receive report and
     * identity.
     */
    @Override
    public final void onRxReport(int signalId, LocationInfo locationInfo, VoiceQualityRxReport voiceQualityRxReport) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? (locationInfo != null ? 64 : 0) + 32 : 0);
        int amount = packet.len;
        packet.pack8(0);
        packet.pack8(0);
        if (locationInfo != null && this.encrypted) {
            packet.pack16(this.cryptoCounter);
        }
        int payloadStart = packet.len;
        packet.pack8(2);
        packet.pack8(18);
        packet.pack8(signalId);
        packLocation(packet, locationInfo);
        packRxReport(packet, voiceQualityRxReport);
        packIdentity(packet);
        if (locationInfo != null && this.encrypted) {
            int counter = this.cryptoCounter;
            this.cryptoCounter = counter + 1;
            packet.data[amount] = (byte) encryptPayload(payloadStart, counter, packet);
        }
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(18, sequence, packet);
    }

    /**
     * Type 29 record, no identity record.
     */
    @Override
    public final void onTalkerName(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(29);
        packet.pack8(signalId);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(29, sequence, packet);
    }

    /**
     * Type 16 record followed by the transmit report; this one is never section-encrypted.
     */
    @Override
    public final void onTxQuality(int signalId, VoiceQualityTxReport voiceQualityTxReport) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(16);
        packet.pack8(signalId);
        packTxReport(packet, voiceQualityTxReport);
        if (this.encrypted) {
            signPacket(packet);
        }
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(16, sequence, packet);
    }

    /**
     * When sendFloorGrantAck returns false, builds a type-8 packet with an optional encrypted
     * location and a transmit report, but no identity record.
     */
    @Override
    public final void onTxReport(int signalId, LocationInfo locationInfo, VoiceQualityTxReport voiceQualityTxReport) {
        PlatformLog.debug2(8, "DP[", Integer.valueOf(this.sessionId), "]: Send SoD FloorGrantAck");
        if (!sendFloorGrantAck(signalId, locationInfo)) {
            Packet packet = new Packet();
            packet.pack8(this.timeoutMs);
            int seq = this.sequenceNumber;
            this.sequenceNumber = seq + 1;
            packet.pack32(seq);
            packet.pack8(this.encrypted ? (locationInfo != null ? 64 : 0) + 32 : 0);
            int amount = packet.len;
            packet.pack8(0);
            packet.pack8(0);
            if (locationInfo != null && this.encrypted) {
                packet.pack16(this.cryptoCounter);
            }
            int payloadStart = packet.len;
            packet.pack8(2);
            packet.pack8(8);
            packet.pack8(signalId);
            packLocation(packet, locationInfo);
            packTxReport(packet, voiceQualityTxReport);
            if (locationInfo != null && this.encrypted) {
                int counter = this.cryptoCounter;
                this.cryptoCounter = counter + 1;
                packet.data[amount] = (byte) encryptPayload(payloadStart, counter, packet);
            }
            if (this.encrypted) {
                signPacket(packet);
            }
            int savedLoc = packet.loc;
            packet.loc = 1;
            int sequence = packet.unpack32();
            packet.loc = savedLoc;
            sendSignal(8, sequence, packet);
        }
    }

    /**
     * Identity record: count 3, tag 50, the vocoder rate masked to its low 5 bits (0 to 31), then
     * the network type as one byte.
     */
    public final void packIdentity(Packet packet) {
        packet.pack8(3);
        packet.pack8(50);
        packet.pack8(this.jitterBuffer.getVocoderRate() & 31);
        packet.pack8(this.helper.getNetworkType());
    }

    /**
     * Tears down any current transport and opens a new one from the descriptor; it returns with no
     * transport when neither an address nor a DNS name is known.
     */
    @Override
    public final void onSendFailed() {
        this.muted = false;
        PacketTransport oldTransport = this.transport;
        NetworkProbe networkProbe = this.helper;
        int id = this.sessionId;
        if (oldTransport != null) {
            PlatformLog.debug2(1, "DP[", Integer.valueOf(id), "]: Old socket still around. Cleaning up");
            this.transport.close();
            networkProbe.getClass();
        }
        // A missing descriptor, or one with no address while dnsName is also null, leaves nothing
        // to connect to.
        CallRole callRole = this.codecConfig;
        if (callRole == null || ((byte[]) callRole.address == null && this.dnsName == null)) {
            PlatformLog.debug2(1, "DP[", Integer.valueOf(id), "]: desc IP and dnsName both null in trySocketConnect");
            return;
        }
        networkProbe.getClass();
        PacketTransport newTransport = new PacketTransport(networkProbe);
        this.transport = newTransport;
        newTransport.timer = this.sessionTimer;
        // Only a streamId between 1 and 255 becomes the endpoints' limit; zero, negative or larger
        // values keep the transport default.
        int limit = this.streamId;
        if (limit > 0 && limit < 256) {
            newTransport.primary.limit = limit;
            newTransport.secondary.limit = limit;
        }
        // The DNS path returns at once and the connection completes on the worker thread; the
        // address path below connects inline.
        if (this.dnsName != null) {
            PlatformLog.debug5(8, "DP[", Integer.valueOf(id), "]: Connect data socket to name=", PlatformLog.beSensitive(this.dnsName), ", port=", Integer.valueOf(this.codecConfig.port));
            PacketTransport dnsTransport = this.transport;
            String host = this.dnsName;
            int port = this.codecConfig.port;
            PlatformLog.debug5(8, "UDP[", Integer.valueOf(dnsTransport.id), "]: connect socket by DNS to ", PlatformLog.beSensitive(host), ":", Integer.valueOf(port));
            // Marks the transport as name-based and not yet connected, and makes the primary
            // endpoint current before the worker starts.
            dnsTransport.connected = false;
            dnsTransport.byName = true;
            SocketEndpoint channel = dnsTransport.primary;
            dnsTransport.current = channel;
            PlatformLog.debug7(64, "UDP[", Integer.valueOf(channel.owner.id), "]: connect ", channel.name, " socket to ", PlatformLog.beSensitive(host), ":", Integer.valueOf(port));
            channel.host = host;
            channel.port = port;
            channel.retryCount = 5;
            // The name is resolved and connected on the channel's own thread.
            SocketConnector worker = channel.worker;
            worker.thread.setPriority(worker.config.priority);
            worker.thread.start();
            return;
        }
        PlatformLog.debug7(8, "DP[", Integer.valueOf(id), "]: Connect data socket to addr=", Helpers.toHexString((byte[]) this.codecConfig.address), ", port=", Integer.valueOf(this.codecConfig.port), ", callid=", Integer.valueOf(this.timeoutMs));
        PacketTransport addrTransport = this.transport;
        CallRole desc = this.codecConfig;
        // A successful connect keeps the new transport; on failure it is closed and cleared so
        // later sends see no transport.
        if (addrTransport.connect(desc.family, (byte[]) desc.address, desc.port)) {
            return;
        }
        this.transport.close();
        networkProbe.getClass();
        this.transport = null;
    }

    /**
     * The location record is 27 bytes after its count: tag 42, sigCount (1), zero field (4), valid
     * (1), latitude and longitude (4 each), four 16-bit fields (8) and timestamp (4), i.e.
     * 1+1+4+1+8+8+4=27.
     */
    public final void packLocation(Packet packet, LocationInfo locationInfo) {
        if (locationInfo != null) {
            packet.pack8(27);
            packet.pack8(42);
            packet.pack8(this.sigCount);
            packet.pack32(0);
            packet.pack8(locationInfo.valid);
            packet.pack32(locationInfo.latitude);
            packet.pack32(locationInfo.longitude);
            packet.pack16(locationInfo.altitude);
            packet.pack16(locationInfo.heading);
            packet.pack16(locationInfo.speed);
            packet.pack16(locationInfo.accuracy);
            packet.pack32(locationInfo.timestamp);
            // sigCount advances only when a location record is actually written.
            this.sigCount++;
        }
    }

    /**
     * Parses a received packet: length checks, optional MAC check, optional decryption and
     * zero-pad check, then signals to parseSignals and any voice to receiveAudio.
     */
    @Override
    public final void onPacket(Packet packet) {
        int length = packet.len;
        int id = this.sessionId;
        // Shorter than 9 bytes cannot hold the fixed header fields read below.
        if (length < 9) {
            PlatformLog.debug3(2, "DP[", Integer.valueOf(id), "]: invalid length packet ", Integer.valueOf(packet.len));
            return;
        }
        int sequence = packet.unpack32();
        int flags = packet.unpack8();
        int lengths = packet.unpack8();
        // High nibble is the voice trailer length and low nibble the signal padding; e.g. 0x3B
        // gives a 3-byte trailer and 11 pad bytes.
        int audioExtraLen = (lengths >> 4) & 15;
        int padLen = lengths & 15;
        int audioLen = packet.unpack8();
        // The audio tag byte is present only when the audio length is nonzero, mirroring the zero
        // length written by the signal senders.
        int audioTag = audioLen > 0 ? packet.unpack8() : 0;
        if (audioLen > 0 && packet.len - packet.loc < audioExtraLen + audioLen) {
            PlatformLog.debug3(2, "DP[", Integer.valueOf(id), "]: invalid length packet ", Integer.valueOf(packet.len));
            return;
        }
        byte[] audioData = audioLen > 0 ? packet.unpackData(audioExtraLen + audioLen) : null;
        // Flag 64 marks an encrypted signal section preceded by a 16-bit IV counter.
        boolean sectionEncrypted = (flags & 64) == 64;
        if (sectionEncrypted && packet.len - packet.loc < 2) {
            PlatformLog.debug3(2, "DP[", Integer.valueOf(id), "]: invalid length packet ", Integer.valueOf(packet.len));
            return;
        }
        int ivCounter = sectionEncrypted ? packet.unpack16() : 0;
        int sectionStart = packet.loc;
        int sectionLen = packet.len - sectionStart;
        if (sectionLen < 0) {
            PlatformLog.debug3(2, "DP[", Integer.valueOf(id), "]: invalid length packet ", Integer.valueOf(packet.len));
            return;
        }
        PlaybackContext playbackContext = this.crypto;
        // Flag 32: the final 24 bytes are a MAC over everything before them, checked with the
        // sequence read above; e.g. 40 section bytes leave 16 signal bytes.
        if ((flags & 32) == 32) {
            if (sectionLen < 24) {
                PlatformLog.debug2(2, "DP[", Integer.valueOf(id), "]: HMAC Failed");
                return;
            }
            sectionLen -= 24;
            packet.loc = packet.len - 24;
            byte[] mac = packet.unpackData(24);
            if (!playbackContext.verifyHmac(id, packet, packet.len - 24, sequence, mac)) {
                PlatformLog.debug2(2, "DP[", Integer.valueOf(id), "]: HMAC Failed");
                return;
            }
            // Rewinds to the section start because reading the MAC moved the position to the
            // packet end.
            packet.loc = sectionStart;
        }
        // Padding larger than the remaining section would make the signal end fall before its
        // start.
        if (padLen > sectionLen) {
            PlatformLog.debug3(2, "DP[", Integer.valueOf(id), "]: invalid length packet ", Integer.valueOf(packet.len));
            return;
        }
        if (!sectionEncrypted) {
            parseSignals((sectionStart + sectionLen) - padLen, packet);
        } else {
            int padIndex = 0;
            // Decrypts in place; a failed decryption only drops the signals, and any voice is
            // still delivered below.
            byte[] plain = playbackContext.cipher.decryptCallDataFt2(id, packet.data, sectionStart, sectionLen, ivCounter);
            if (plain == null) {
                PlatformLog.debug2(2, "DP[", Integer.valueOf(id), "]: Failed to decrypt SoD section");
            } else {
                byte[] data = packet.data;
                System.arraycopy(plain, 0, data, sectionStart, sectionLen);
                if (padLen > 0) {
                    int padStart = sectionLen - padLen;
                    boolean padOk = true;
                    // Every pad byte must be zero after decryption; the first non-zero byte
                    // rejects the whole signal section.
                    while (padOk && padIndex < padLen) {
                        byte padByte = data[(sectionStart + padStart) + padIndex];
                        if (padByte != 0) {
                            PlatformLog.debug5(1, "DP[", Integer.valueOf(id), "]: SoD pad failure @ ", Integer.valueOf(padIndex), " = ", Byte.valueOf(padByte));
                            padOk = false;
                        }
                        padIndex++;
                    }
                    if (padOk) {
                        parseSignals((sectionStart + sectionLen) - padLen, packet);
                    }
                } else {
                    parseSignals((sectionStart + sectionLen) - padLen, packet);
                }
            }
        }
        // Voice is delivered after signals, and only when it passed the length check; flag 128
        // becomes the final boolean argument.
        if (audioLen > 0 && audioData != null) {
            // deliverAudio takes the second and third as the voice's length and the padding after it.
            receiveAudio(audioTag, audioLen, audioExtraLen, packet.len, audioData, (128 & flags) == 128);
        }
    }

    /**
     * Resends a stored packet; a packet signed before gets a fresh counter and MAC, since
     * signPacket strips the old 24-byte MAC first.
     */
    @Override
    public final void onSignal(int signalType, Packet packet) {
        int id = this.sessionId;
        if (packet == null) {
            PlatformLog.debug2(2, "DP[", Integer.valueOf(id), "]: packet was null in resendPacket");
            return;
        }
        if (packet.signed) {
            PlatformLog.debug2(8, "DP[", Integer.valueOf(id), "]: Re-signing packet");
            signPacket(packet);
        }
        packet.use();
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(signalType, sequence, packet);
    }

    @Override
    public final void onStopped() {
        // Always ends in a NullPointerException.
        new Packet();
        throw null;
    }

    /**
     * Type 24 record with one argument byte; unlike the on* senders it calls use() before sending
     * and hands the packet back to the caller.
     */
    @Override
    public final Packet buildPacket(int signalId, int argument) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(3);
        packet.pack8(24);
        packet.pack8(signalId);
        packet.pack8(argument);
        if (this.encrypted) {
            signPacket(packet);
        }
        packet.use();
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(24, sequence, packet);
        return packet;
    }

    /**
     * Ignored unless started; a different descriptor or name, with nulls compared by
     * Objects.equals, drops the transport and reconnects with the new values.
     */
    public final void updateDescriptor(CallRole callRole, String name) {
        boolean running = this.started;
        int id = this.sessionId;
        if (!running) {
            PlatformLog.debug2(8, "DP[", Integer.valueOf(id), "]: not running in update desc");
            return;
        }
        if (!callRole.matches(this.codecConfig) || !Objects.equals(name, this.dnsName)) {
            PlatformLog.debug2(2, "DP[", Integer.valueOf(id), "]: desc or dns name changed. re-connect socket");
            PacketTransport old = this.transport;
            if (old != null) {
                old.close();
                this.helper.getClass();
                this.transport = null;
            }
            this.codecConfig = callRole;
            this.dnsName = name;
            onSendFailed();
        }
    }

    /**
     * Pads the data from start to a multiple of 16 with zero bytes, encrypts it in place and
     * returns the pad count; e.g. 21 bytes get 11 pad bytes, 32 encrypted.
     */
    public final int encryptPayload(int start, int counter, Packet packet) {
        int dataLen = packet.len - start;
        int padLen = 16 - (dataLen % 16);
        // A length already a multiple of 16 gives 16 - 0 = 16, which means no padding at all.
        if (padLen == 16) {
            padLen = 0;
        } else {
            for (int j = 0; j < padLen; j++) {
                packet.pack8(0);
            }
        }
        byte[] cipherText = this.crypto.cipher.encryptCallDataFt2(this.sessionId, packet.data, start, dataLen + padLen, counter);
        if (cipherText != null) {
            System.arraycopy(cipherText, 0, packet.data, start, dataLen + padLen);
            return padLen;
        }
        // On failure the plain text stays in the packet, the listener gets a protocol event, and 0
        // is returned as the pad count.
        PlatformLog.debug2(1, "DP[", Integer.valueOf(this.sessionId), "]: Encrypt Failure in FT2 SoD data");
        this.listener.handleProtocolEvent(2);
        return 0;
    }

    /**
     * Type 26 record plus identity; like buildPacket it calls use() and returns the packet it
     * sent.
     */
    @Override
    public final Packet createPacket(int signalId) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(2);
        packet.pack8(26);
        packet.pack8(signalId);
        packIdentity(packet);
        if (this.encrypted) {
            signPacket(packet);
        }
        packet.use();
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(26, sequence, packet);
        return packet;
    }

    /**
     * Type 22 record with one argument byte; calls use() and returns the packet.
     */
    @Override
    public final Packet createSigPacket(int signalId, int argument) {
        Packet packet = new Packet();
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        packet.pack8(this.encrypted ? 32 : 0);
        packet.pack8(0);
        packet.pack8(0);
        packet.pack8(3);
        packet.pack8(22);
        packet.pack8(signalId);
        packet.pack8(argument);
        if (this.encrypted) {
            signPacket(packet);
        }
        packet.use();
        int savedLoc = packet.loc;
        packet.loc = 1;
        int sequence = packet.unpack32();
        packet.loc = savedLoc;
        sendSignal(22, sequence, packet);
        return packet;
    }

    /**
     * Fills a voice packet: header, voice bytes, then as many queued signal packets as fit,
     * encrypted when the session is encrypted, then an optional MAC.
     */
    @Override
    public final void sendPacket(Packet packet, int flagBits, int frameTag, VoiceBlob voiceBlob) {
        boolean hasSignals = false;
        // Queued signals may fill the space left after the voice data, in whole 16-byte blocks.
        int blocks = (((248 - voiceBlob.headerLen) - voiceBlob.trailerLen) - (this.encrypted ? 24 : 0)) / 16;
        byte[] sigData = new byte[blocks * 16];
        ScratchBuffer pending = dequeueSigPacket();
        int sigLen = 0;
        while (pending != null) {
            int count = pending.count;
            // A signal that would reach or pass the capacity stops the loop; it is put back at the
            // queue head so the next voice packet sends it first.
            if (count + sigLen >= blocks * 16) {
                break;
            }
            // Becomes true only on encrypted sessions, so unencrypted sessions copy signals in
            // plain text without a counter.
            hasSignals = this.encrypted;
            System.arraycopy(pending.bytes, 0, sigData, sigLen, count);
            sigLen += pending.count;
            releaseSigPacket(pending);
            pending = dequeueSigPacket();
        }
        if (pending != null) {
            synchronized (this.sigQueue) {
                this.sigQueue.insertElementAt(pending, 0);
            }
        }
        int padLen = 0;
        packet.pack8(this.timeoutMs);
        int seq = this.sequenceNumber;
        this.sequenceNumber = seq + 1;
        packet.pack32(seq);
        // Encrypted with signals: 32+64+128 = 224; encrypted voice only: 160; unencrypted:
        // flagBits alone.
        int flags = (this.encrypted ? hasSignals ? 32 + 192 : 32 + 128 : 0) + flagBits;
        PlatformLog.debug3(64, "DP[", Integer.valueOf(this.sessionId), "]: pack flags: 0x", Integer.toHexString(flags));
        packet.pack8(flags);
        if (this.encrypted) {
            if (hasSignals) {
                // Pads the signal bytes to whole 16-byte blocks; e.g. 20 bytes leave remainder 4,
                // so 12 zero bytes make 32.
                int remainder = sigLen % 16;
                if (remainder != 0) {
                    padLen = 16 - remainder;
                    for (int j = 0; j < padLen; j++) {
                        sigData[sigLen + j] = 0;
                    }
                }
            }
            // The voice trailer length goes in the high nibble and the signal padding in the low
            // nibble, matching the split in onPacket.
            packet.pack8(padLen + (voiceBlob.trailerLen << 4));
        } else {
            packet.pack8(0);
        }
        packet.pack8(voiceBlob.headerLen);
        packet.pack8(frameTag);
        packet.packData(voiceBlob.data, 0, voiceBlob.headerLen + voiceBlob.trailerLen);
        if (hasSignals) {
            // The counter is packed before encryption and advanced only after encryption succeeds.
            packet.pack16(this.cryptoCounter);
            PlaybackContext playbackContext = this.crypto;
            int id = this.sessionId;
            int counter = this.cryptoCounter;
            byte[] cipherText = playbackContext.cipher.encryptCallDataFt2(id, sigData, 0, sigLen + padLen, counter);
            // On failure it returns before any signal bytes or MAC are written, and the dequeued
            // signals are not sent.
            if (cipherText == null) {
                PlatformLog.debug2(1, "DP[", Integer.valueOf(id), "]: Encrypt Failure in FT2 SoD data");
                this.listener.handleProtocolEvent(2);
                return;
            }
            System.arraycopy(cipherText, 0, sigData, 0, sigLen + padLen);
            this.cryptoCounter++;
        }
        packet.packData(sigData, 0, sigLen + padLen);
        if (this.encrypted) {
            signPacket(packet);
        }
    }

    /**
     * Appends a 24-byte HMAC; for an already-signed packet the old MAC is cut off first, so
     * re-signing does not stack MACs.
     */
    public final void signPacket(Packet packet) {
        if (packet.signed) {
            packet.len -= 24;
        }
        PlaybackContext playbackContext = this.crypto;
        playbackContext.getClass();
        int id = this.sessionId;
        // Only session ids 0 to 7 have a counter slot; other ids get no MAC but are still marked
        // signed.
        if (id >= 0 && id < 8) {
            // The HMAC counter is written over the 32-bit header field at offset 1.
            int len = packet.len;
            packet.len = 1;
            packet.pack32(playbackContext.counters[id]);
            packet.len = len;
            byte[] mac = playbackContext.cipher.signSodPacketHmac(id, packet.data, len, playbackContext.counters[id]);
            if (mac != null) {
                // The counter advances only after a MAC is produced; a null MAC throws before
                // anything is appended.
                packet.packData(mac, 0, 24);
                playbackContext.counters[id] = playbackContext.counters[id] + 1;
            } else {
                throw new CryptoException("MAC key invalid");
            }
        }
        packet.signed = true;
    }

    @Override
    public final void stop() {
        this.dnsName = null;
        super.stop();
    }
}
