/*
 * Runs one voice data-path session over a packet transport: it checks incoming packets for the
 * call id, an optional voice frame and an optional HMAC signature IE, then passes verified
 * signalling and audio on. It also builds outgoing voice packets and signalling messages. Most
 * callbacks build a fresh Packet with PacketBytes.put4 using timeoutMs, add fixed bytes and the
 * caller's parameter, sign it with signPacket when voiceActive is set, and hand it to sendSignal.
 * packLocation advances sigCount and signPacket advances crypto.packetCounters[sessionId], each
 * once per use. onSendFailed rebuilds the transport from codecConfig, and updateDescriptor
 * replaces codecConfig when the descriptor changes.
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
import com.milalia.eptt.jcommon.PacketTransport;
import com.milalia.eptt.jcommon.NetworkProbe;
import role.CallRole;
import packing.PacketBytes;
import crypto.CryptoException;

import java.util.UUID;

/**
 * Session state such as timeoutMs, encrypted, voiceActive, codecConfig and transport comes from
 * the VoiceStreamSession base.
 */
public final class DataPathSender extends VoiceStreamSession {
    public DataPathSender(int sessionId, CallContext callContext, NetworkProbe socketHelper, AudioController audioController,
                          EcDsaKeyManager ecdsaKeyManager) {
        super(sessionId, callContext, socketHelper, audioController, ecdsaKeyManager);
    }

    @Override
    public final boolean start(int audioCodec, CallRole codecConfig, int port, boolean encrypted,
                               int emergencyRevoke, UUID providerIcon) {
        // Adds only a debug log before the base start, which does all of the setup.
        PlatformLog.debug2(8, "DP[", sessionId, "]: start FT1");
        return super.start(audioCodec, codecConfig, port, encrypted, emergencyRevoke, providerIcon);
    }

    public final void updateDescriptor(CallRole desc) {
        // Descriptor updates are ignored until the session has started, so a call made before
        // start leaves codecConfig unchanged.
        if (!started) {
            PlatformLog.debug2(8, "DP[", sessionId, "]: not running in update desc");
            return;
        }
        // A descriptor that sameAs reports as equal keeps the existing socket. Only a change
        // forces a reconnect.
        if (!desc.sameAs(codecConfig)) {
            PlatformLog.debug2(2, "DP[", sessionId, "]: desc changed. re-connect socket");
            // The transport is closed and nulled first, so onSendFailed does not find it as an old
            // socket and builds a new one.
            if (transport != null) {
                transport.close();
                transport = null;
            }
            // codecConfig must be replaced before onSendFailed runs, because it reads address,
            // family and port from it.
            codecConfig = desc;
            onSendFailed();
        }
    }

    @Override
    public final void onPacket(Packet packet) {
        // A packet shorter than four bytes can't hold the call id, tag and voice length read next,
        // so it is dropped.
        if (packet.len < 4) {
            PlatformLog.debug3(2, "DP[", sessionId, "]: invalid length packet ", packet.len);
            return;
        }
        int fromCallId = packet.unpack16();
        // The 16-bit call id is compared with timeoutMs. A packet for another call is dropped
        // before anything else is read.
        if (fromCallId != timeoutMs) {
            PlatformLog.debug5(2, "DP[", sessionId, "]: Dropping packet with invalid callid: ", fromCallId, " != ", timeoutMs);
            return;
        }

        int tag = packet.unpack8();
        byte[] audioPayload = null;
        int audioPayload1 = 0;
        // This byte is the voice frame length. Zero means the packet carries only signalling.
        int voicePayload = packet.unpack8();
        if (voicePayload > 0) {
            // The frame must fit, so a length of 24 needs at least 28 bytes. A frame that doesn't
            // fit still advances rxSeq, which wraps from 255 to 0.
            if (packet.len < voicePayload + 4) {
                PlatformLog.debug5(2, "DP[", sessionId, "]: dropping invalid frame: ", packet.pktNum, ":", packet.len);
                rxSeq = (rxSeq + 1) % 256;
                return;
            }
            try {
                // An encrypted frame starts with a padding-count byte, and the length drops by one
                // so unpackData reads only voice plus padding. For example, 20 voice and 4 padding
                // bytes arrive as length 25 and are read as padding 4 and 24 data bytes.
                if (encrypted) {
                    audioPayload1 = packet.unpack8();
                    voicePayload--;
                }
                audioPayload = packet.unpackData(voicePayload);
            } catch (IndexOutOfBoundsException e) {
                PlatformLog.debug2(1, "DP[", sessionId, "]: voice data packing invalid");
                PlatformLog.exception(e);
                rxSeq = (rxSeq + 1) % 256;
            }
        }

        boolean sigVerified = true;
        // With voiceActive set, a packet counts as verified only if a signature IE passes. Without
        // it, every packet is accepted.
        if (voiceActive) {
            // The read position is saved and restored so parseSignals starts at the first IE after
            // the voice frame.
            int old_loc = packet.loc;
            sigVerified = false;
            // Each IE is a length byte and then a tag byte, and the length counts the tag plus the
            // content. For the signature IE this is 1 + 4 + 24 = 29.
            while (packet.room()) {
                try {
                    int sigLen = packet.unpack8();
                    int sigTag = packet.unpack8();
                    int currentSigIndex = packet.loc;
                    // This is the offset of the IE's length byte, which equals packet.len at the
                    // moment signPacket computed its MAC.
                    int sigStart = currentSigIndex - 2;
                    if (sigTag == 11) { // HMAC signature IE
                        int pktCnt = packet.unpack32();
                        byte[] hmac = packet.unpackData(24);
                        // The last signature IE found decides the result. The scan goes on until
                        // room() reports no bytes left.
                        sigVerified = crypto.verifyHmac(sessionId, packet, sigStart, pktCnt, hmac);
                        continue;
                    }
                    // Skips a non-signature IE. loc is already one byte past the tag, so moving by
                    // sigLen - 1 lands on the next IE.
                    packet.loc = packet.loc - 1 + sigLen;
                } catch (IndexOutOfBoundsException e) {
                    PlatformLog.exception(e);
                    break;
                }
            }
            packet.loc = old_loc;

            if (!sigVerified) {
                PlatformLog.debug2(2, "DP[", sessionId, "]: Signature failed");
            }
        }

        // Signalling and voice data are only taken from verified packets
        if (sigVerified) {
            // parseSignals gets the full packet length and the packet positioned just after the
            // voice frame.
            parseSignals(packet.len, packet);
        }
        // Audio needs a verified packet, a nonzero frame length and a frame that was unpacked
        // without error.
        if (sigVerified && voicePayload > 0 && audioPayload != null) {
            // deliverAudio takes the second and third as the voice's length and the padding after it.
            receiveAudio(tag, voicePayload - audioPayload1, audioPayload1, packet.len, audioPayload, encrypted);
        }
    }

    @Override
    public final void sendPacket(Packet packet, int tag, int audioPayload, VoiceBlob audioPayload1) {
        // A voice packet starts with the call id and tag bytes, then the frame length and the
        // frame.
        packet.pack8(timeoutMs);
        packet.pack8(audioPayload);
        if (encrypted) {
            // The length byte covers voice, padding and the padding-count byte itself, so 20 voice
            // and 4 padding bytes give 25. onPacket subtracts one after reading the count.
            packet.pack8(audioPayload1.length + audioPayload1.extraLength + 1);
            packet.pack8(audioPayload1.extraLength);
            packet.packData(audioPayload1.data, 0, audioPayload1.length + audioPayload1.extraLength);
        } else {
            packet.pack8(audioPayload1.length);
            packet.packData(audioPayload1.data, 0, audioPayload1.length);
        }
        // At most one queued signalling packet is carried with each voice frame. Its buffer is
        // released only after its bytes have been copied in.
        ScratchBuffer sigPacket = dequeueSigPacket();
        if (sigPacket != null) {
            packet.packData(sigPacket.bytes, 0, sigPacket.count);
            releaseSigPacket(sigPacket);
        }
        // Fixed trailer IE: length 2, tag 41, then a byte with the high bit set plus the tag's low
        // five bits. For example, tag 35 gives 35 & 0x1F = 3, which becomes 0x83.
        packet.pack8(2);
        packet.pack8(41);
        packet.pack8(0x80 + (tag & 0x1F));
        // Signing comes last because the HMAC covers every byte already in the packet.
        if (voiceActive) {
            signPacket(packet);
        }
    }

    @Override
    public final Packet createPacket(int param1) {
        // Builds and sends the packet at once. The returned Packet is the same one that was passed
        // to sendSignal.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        PacketBytes.put4(packet, 26, param1, 2, 41);
        // The vocoder rate is kept to its low five bits and the high bit is set, e.g. rate 2 gives
        // 0x82.
        packet.pack8(0x80 + (jitterBuffer.getVocoderRate() & 0x1F));
        if (voiceActive) {
            signPacket(packet);
        }
        packet.use();
        // sendSignal gets the bytes at buffer offsets 4 and 5 along with the packet.
        sendSignal(packet.data[4], packet.data[5], packet);
        return packet;
    }

    @Override
    public final Packet createSigPacket(int param1, int param2) {
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 3);
        packet.pack8(22);
        packet.pack8(param1);
        packet.pack8(param2);
        if (voiceActive) {
            signPacket(packet);
        }
        packet.use();
        sendSignal(packet.data[4], packet.data[5], packet);
        return packet;
    }

    @Override
    public final void onSendFailed() {
        // muted is cleared on every reconnect attempt, even when no descriptor is available.
        muted = false;
        if (transport != null) {
            PlatformLog.debug2(1, "DP[", sessionId, "]: Old socket still around. Cleaning up");
            transport.close();
        }
        // Without a descriptor address, no new transport is created.
        if (codecConfig == null || codecConfig.address == null) {
            PlatformLog.debug2(1, "DP[", sessionId, "]: desc==null in trySocketConnect");
        } else {
            transport = new PacketTransport(helper);
            transport.timer = sessionTimer;
            // A streamId from 1 to 255 becomes the limit on both channels. Zero or out-of-range
            // values leave the limits untouched.
            if (streamId > 0 && streamId < 256) {
                transport.primary.limit = streamId;
                transport.secondary.limit = streamId;
            }
            PlatformLog.debug7(8, "DP[", sessionId, "]: Connect data socket to addr=", Helpers.toHexString((byte[]) codecConfig.address), ", port=", codecConfig.port, ", callid=", timeoutMs);
            // After a failed connect, transport is null, which this method and updateDescriptor
            // check before closing.
            if (!transport.connect(codecConfig.family, (byte[]) codecConfig.address, codecConfig.port)) {
                transport.close();
                transport = null;
            }
        }
    }

    public final boolean packLocation(Packet packet, LocationInfo locationReport) {
        // A null report writes nothing and still returns true, so callers go on building the
        // packet.
        if (locationReport != null) {
            if (encrypted) {
                packet.pack8(35); // encrypted location IE
            } else {
                packet.pack8(20); // plain location IE
            }
            // The header is tag, 30, the current sigCount and a zero byte. The body follows with 1
            // + 4 + 4 + 4 × 2 = 17 bytes of location fields.
            packet.pack8(30);
            packet.pack8(sigCount);
            packet.pack8(0);
            int dataStartIndex = packet.len;
            packet.pack8(locationReport.valid);
            packet.pack32(locationReport.latitude);
            packet.pack32(locationReport.longitude);
            packet.pack16(locationReport.altitude);
            packet.pack16(locationReport.heading);
            packet.pack16(locationReport.speed);
            packet.pack16(locationReport.accuracy);
            if (encrypted) {
                // Fifteen zero bytes pad the 17-byte body to 32, the size encrypted in place
                // below.
                for (int i = 0; i < 15; i++) {
                    packet.pack8(0);
                }
                int lastSigCount = sigCount;
                // The same sigCount that went into the IE header is passed to encryptCallData.
                byte[] encryptedData = crypto.cipher.encryptCallData(sessionId, packet.data, dataStartIndex, 32, lastSigCount, 30);
                // On failure the listener gets protocol event 2 and false is returned. sigCount is
                // not advanced, and callers return without sending the packet.
                if (encryptedData == null) {
                    PlatformLog.debug2(1, "DP[", sessionId, "]: Encrypt Failure in Location IE");
                    listener.handleProtocolEvent(2);
                    return false;
                }
                // The ciphertext overwrites the 32 plaintext bytes at the same offset, so the
                // packet length does not change.
                System.arraycopy(encryptedData, 0, packet.data, dataStartIndex, 32);
            }
            // sigCount advances once per location IE, whether it is encrypted or not.
            sigCount++;
        }
        return true;
    }

    public final void signPacket(Packet packet) {
        // Re-signing first cuts the previous signature IE from the end: 1 length + 1 tag + 4
        // counter + 24 MAC = 30 bytes.
        if (packet.signed) {
            packet.len -= 30;
        }
        int id = sessionId;
        // Only session ids 0 to 7 index packetCounters and get a MAC. Other ids are marked signed
        // with nothing appended.
        if (id >= 0 && id < 8) {
            // The MAC covers packet.data up to the current len, which is everything before the
            // signature IE, keyed with this session's counter.
            byte[] mac = crypto.cipher.signSodPacketHmac(id, packet.data, packet.len, crypto.packetCounters[id]);
            if (mac == null) {
                // The exception propagates, so a caller's sendSignal is never reached.
                throw new CryptoException("MAC key invalid");
            }
            // This writes the layout onPacket looks for: length 29, tag 11, the 32-bit counter and
            // 24 MAC bytes.
            packet.pack8(29);
            packet.pack8(11);
            packet.pack32(crypto.packetCounters[id]);
            packet.packData(mac, 0, 24);
            // The counter advances after each signature, so no two signed packets of a session
            // carry the same value.
            crypto.packetCounters[id]++;
        }
        packet.signed = true;
    }

    @Override
    public final Packet buildPacket(int param1, int param2) {
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 3);
        packet.pack8(24);
        packet.pack8(param1);
        packet.pack8(param2);
        if (voiceActive) {
            signPacket(packet);
        }
        packet.use();
        sendSignal(packet.data[4], packet.data[5], packet);
        return packet;
    }

    @Override
    public final void onStopped() {
        new Packet();
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onSignal(int param1, Packet signalPacket) {
        // Sends a stored packet again. A null packet is only logged.
        if (signalPacket == null) {
            PlatformLog.debug2(2, "DP[", sessionId, "]: packet was null in resendPacket");
        } else {
            // An already signed packet gets a fresh counter and MAC. signPacket removes the old
            // 30-byte IE first.
            if (signalPacket.signed) {
                PlatformLog.debug2(8, "DP[", sessionId, "]: Re-signing packet");
                signPacket(signalPacket);
            }
            signalPacket.use();
            sendSignal(signalPacket.data[4], signalPacket.data[5], signalPacket);
        }
    }

    @Override
    public final void onJitterBuffer(int param1) {
        // Two-byte body of 28 and param1, sent without calling use().
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(28);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onRxReport(int type, LocationInfo locationData, VoiceQualityRxReport packet) {
        // Body order: 18 and type, an optional location IE, the rx report, then the vocoder
        // trailer. A location encryption failure stops here and nothing is sent.
        Packet packet1 = new Packet();
        PacketBytes.put4(packet1, timeoutMs, 0, 0, 2);
        packet1.pack8(18);
        packet1.pack8(type);
        if (!packLocation(packet1, locationData)) {
            return;
        }
        packRxReport(packet1, packet);
        packet1.pack8(2);
        packet1.pack8(41);
        packet1.pack8(128 + (jitterBuffer.getVocoderRate() & 0x1F));
        if (voiceActive) {
            signPacket(packet1);
        }
        sendSignal(packet1.data[4], packet1.data[5], packet1);
    }

    @Override
    public final void onTxReport(int type, LocationInfo locationData, VoiceQualityTxReport txData) {
        PlatformLog.debug2(8, "DP[", sessionId, "]: Send SoD FloorGrantAck");
        // sendFloorGrantAck is tried first, and this packet is built only if it returns false.
        if (!sendFloorGrantAck(type, locationData)) {
            Packet packet = new Packet();
            PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
            packet.pack8(8);
            packet.pack8(type);
            if (packLocation(packet, locationData)) {
                // Unlike onRxReport, no vocoder trailer is added before signing.
                packTxReport(packet, txData);
                if (voiceActive) {
                    signPacket(packet);
                }
                sendSignal(packet.data[4], packet.data[5], packet);
            }
        }
    }

    @Override
    public final void onLocationInfo(int type, LocationInfo locationData, VoiceQualityRxReport data) {
        // Same layout as onRxReport, with 12 as the first body byte.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(12);
        packet.pack8(type);
        if (!packLocation(packet, locationData)) {
            return;
        }
        packRxReport(packet, data);
        packet.pack8(2);
        packet.pack8(41);
        packet.pack8(128 + (jitterBuffer.getVocoderRate() & 0x1F));
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onTalkerName(int param1) {
        // Two-byte body of 29 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(29);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onLocation(int param1) {
        // Two-byte body of 19 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(19);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onPresenceEnd() {
        Packet packet = new Packet();
        // Unlike the other messages, only a single byte follows the header here.
        PacketBytes.put4(packet, timeoutMs, 0, 0, 1);
        packet.pack8(3);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onPlayTones(int param1) {
        // Two-byte body of 21 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(21);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onFloorRevoke(int param1) {
        PlatformLog.debug2(8, "DP[", sessionId, "]: Send SoD Ack");
        // The packet built below is only a fallback, used when sendAck returns false. Its body is
        // followed by the vocoder byte.
        if (!sendAck(param1)) {
            Packet packet = new Packet();
            PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
            PacketBytes.put4(packet, 7, param1, 2, 41);
            packet.pack8(0x80 + (jitterBuffer.getVocoderRate() & 0x1F));
            if (voiceActive) {
                signPacket(packet);
            }
            sendSignal(packet.data[4], packet.data[5], packet);
        }
    }

    @Override
    public final void onFloorIdle(int param1) {
        PlatformLog.debug2(8, "DP[", sessionId, "]: Send SoD NotifyAck");
        // Fallback used only when sendNotifyAck returns false, with body 5 and param1.
        if (!sendNotifyAck(param1)) {
            Packet packet = new Packet();
            PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
            packet.pack8(5);
            packet.pack8(param1);
            if (voiceActive) {
                signPacket(packet);
            }
            sendSignal(packet.data[4], packet.data[5], packet);
        }
    }

    @Override
    public final void onNetworkType(int param1) {
        PlatformLog.debug2(8, "DP[", sessionId, "]: Send SoD TryingAck");
        // Fallback used only when sendTryingAck returns false, with body 6 and param1.
        if (!sendTryingAck(param1)) {
            Packet packet = new Packet();
            PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
            packet.pack8(6);
            packet.pack8(param1);
            if (voiceActive) {
                signPacket(packet);
            }
            sendSignal(packet.data[4], packet.data[5], packet);
        }
    }

    @Override
    public final void onTxQuality(int param1, VoiceQualityTxReport data) {
        // Like onTxReport's fallback, but with 16 as the first byte and no location IE.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(16);
        packet.pack8(param1);
        packTxReport(packet, data);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onEmergencyState(int param1, EmergencyState emergencyState) {
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 3);
        packet.pack8(37);
        packet.pack8(param1);
        // The state goes out as its enum ordinal, so reordering EmergencyState constants changes
        // the byte that is sent.
        packet.pack8(emergencyState.ordinal());
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onEmergencyAck(int param1) {
        // Two-byte body of 25 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(25);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onCancel(int param1) {
        // Two-byte body of 15 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(15);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onError(int param1) {
        // Two-byte body of 23 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(23);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onBye(int param1) {
        // Two-byte body of 13 and param1.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(13);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }

    @Override
    public final void onFloorTaken(int param1) {
        // Two-byte body of 38 and param1, signed when voiceActive is set, like every message here.
        Packet packet = new Packet();
        PacketBytes.put4(packet, timeoutMs, 0, 0, 2);
        packet.pack8(38);
        packet.pack8(param1);
        if (voiceActive) {
            signPacket(packet);
        }
        sendSignal(packet.data[4], packet.data[5], packet);
    }
}
