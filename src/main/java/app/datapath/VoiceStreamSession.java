/*
 * Carries one call session's voice and in-call signalling between an AudioController and a
 * PacketTransport, and turns incoming signal elements into callbacks on a CallbackAdapter. A small
 * state machine (idle, waiting, responded, sending, hold, playing) decides the direction of flow.
 * Entering sending or hold flushes the queued outgoing blobs as numbered, optionally encrypted
 * data packets. In playing, receiveAudio puts received frames back in 8-bit sequence order and
 * passes them through deliverAudio to the jitter buffer, filling gaps with generated frames.
 * Outgoing signals borrow one of 16 ScratchBuffers, moving from sigPool to sigQueue and back.
 * Subclasses build and send the actual packets through the abstract methods, and the listener must
 * be set before stop, drainPackets or any receive path runs, since those call it unconditionally.
 */
package app.datapath;

import recording.RecordingStore;

import app.call.CallController;
import app.data.messages.EcDsaKeyManager;
import app.talnedor.adapter.CallbackAdapter;

import audio.AudioController;

import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.VoiceQualityRxReport;
import com.milalia.eptt.core.common.VoiceQualityTxReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PacketTransport;

import role.CallRole;

import events.CallContext;

import crypto.CryptoException;

import app.states.StateNames;

import java.util.UUID;
import java.util.Vector;

/**
 * Methods marked synchronized lock this object, while the blob queue and the two signal vectors
 * are guarded by their own monitors; setState, flushData and receiveAudio take no lock of their
 * own.
 */
public abstract class VoiceStreamSession {
   /**
    * The six data-path states. Entering sending or hold flushes queued voice at once, hold falls
    * back to idle as soon as that flush empties the queue, and only playing accepts received
    * audio.
    */
   private static final int STATE_IDLE      = 0;
   private static final int STATE_WAITING   = 1;
   private static final int STATE_RESPONDED = 2;
   private static final int STATE_SENDING   = 3;
   private static final int STATE_HOLD      = 4;
   private static final int STATE_PLAYING   = 5;

   /**
    * Observer created with second argument 0 and kept here; the constructor registers a second
    * one, with argument 1, with the jitter buffer.
    */
   public final RecordingListener sessionTimer;
   public final CallContext queue;
   public final NetworkProbe helper;
   public final AudioController jitterBuffer;
   public final EcDsaKeyManager crypto;
   public final int sessionId;

   /**
    * Outgoing voice blobs waiting to go out; pollFreePacket takes them from the front under this
    * vector's lock, flushData sends them while transmitting, and drainPackets or stop count them
    * as drops otherwise.
    */
   public final Vector freePackets = new Vector();

   /**
    * Null when no data socket exists. Every send with a null or failing transport calls
    * onSendFailed, and stop closes it and sets it back to null.
    */
   public PacketTransport transport;
   /**
    * Free signal buffers, filled with 16 by the constructor; allocateSigPacket removes one and
    * releaseSigPacket returns it, throwing on a buffer that is already here.
    */
   public final Vector sigPool = new Vector();
   /**
    * Signals queued for sending, each as length byte, type byte, payload; hasQueuedSig matches on
    * byte 1 so that each acknowledgement type is queued at most once.
    */
   public final Vector sigQueue = new Vector();

   public CallbackAdapter listener;

   /**
    * When set, start returns true at once without resetting anything; only stop clears it.
    */
   public boolean started;
   /** Set while the network was lost during a call; the next online or lower-layer-up reconnects. */
   public boolean gotOffline;
   public CallRole codecConfig;
   public UUID sessionUuid;
   /**
    * Stays at 12 until start sets it. Below 14, an encrypted session decrypts the location and
    * floor-taken V13 elements in place during parseSignals.
    */
   public int protocolVersion = 12;
   /**
    * Copied from start's hangTimer argument.
    */
   public boolean voiceActive;
   /**
    * Reset to zero by start.
    */
   public int sigCount;
   public int streamId;

   /**
    * At most one out-of-order received frame, held by receiveAudio. Its type holds the sequence,
    * its length and sequence fields hold the values that deliverAudio uses as blob length and
    * padding.
    */
   public PacketFrame queuedPacket;
   /**
    * When true, flushData pads and encrypts each outgoing blob, and the version-9 location element
    * must be 34 bytes long instead of 19.
    */
   public boolean encrypted;
   public boolean muted;
   /**
    * Cleared by start, so the first frame received in playing sets rxSeq instead of being checked
    * against it.
    */
   public boolean rxSeqInitialized;

   /**
    * Optional recorder. When both it and sessionUuid are set, sent, received and filled frames are
    * appended under the UUID, and finish is called when an active state returns to idle.
    */
   public RecordingStore voiceTap;

   /**
    * Indexed by the signal type byte and used only for log text. sendSignal and parseSignals print
    * "Unknown" for type 0 and for any type outside the array, which has 52 entries, so 51 is the
    * last named type.
    */
   public final String[] messageNames = new String[]{
      "Unknown", "Notify", "FloorDeny", "Hello",
      "FloorTaken", "NotifyAck", "TryingAck", "Ack",
      "FloorGrantAck", "FloorTakenName", "HelloAck",
      "HmacSignature", "FloorTakenPing", "FloorRequest",
      "FloorGrant", "FloorTakenAck", "FloorRelease",
      "FloorIdle", "FloorIdleAck", "FloorDenyAck",
      "FloorRevoke", "FloorRevokeAck", "Cancel",
      "CancelAck", "Bye", "ByeAck", "Ok",
      "Location", "Ringing", "RingingAck",
      "LocationV9", "NotifyV11", "FIXME", "FIXME",
      "FIXME", "FIXME", "FIXME", "EmergencyState",
      "EmergencyStateAck", "VoiceQualityTxReport", "VoiceQualityRxReport", "PayloadType",
      "LocationV13", "EmergencyStateV13", "FloorTakenV13", "EmergencyStateNack",
      "PlayTones", "TalkerName", "TalkerNameAck", "JitterBuffer"
      , "NetworkType", "ExtNetLinkStatus"
   };

   // Keep track of the current state in order to drop packets appropriately
   public int state = STATE_IDLE;
   /**
    * 8-bit transmit sequence; flushData stamps each frame with it, then advances it modulo 256
    * (255 wraps to 0). Reset by start.
    */
   public int txSeq = 0;
   /**
    * Next receive sequence expected in playing; deliverAudio and fillHole each advance it by one
    * modulo 256.
    */
   public int rxSeq = 0;
   /**
    * Defaults to 0xFFFF until start stores the caller's value.
    */
   public int timeoutMs = 0xFFFF;
   /** The session's id under the call's name for it (CallInstance.instanceId): the same as sessionId. */
   public final int instanceId;
   /**
    * The receive sequence of the current talk burst: the last sequence received, and how often it
    * wrapped past 255. The call resets both when a burst starts or ends (floor taken, idle, revoke).
    */
   public int lastSequence;
   /**
    * Incremented whenever a received sequence is lower than the one before it, so a step from 255
    * to 0 counts, and so does any frame that arrives behind the previous one.
    */
   public int sequenceWraps;

   /**
    * Listener and transport are not set here, so callers must assign listener before stop or any
    * receive or drain path runs, and transport stays null until a subclass opens one.
    */
   public VoiceStreamSession(int sessionId, CallContext context, NetworkProbe helper, AudioController jitterBuffer, EcDsaKeyManager crypto) {
      this.sessionId = sessionId;
      this.instanceId = sessionId;
      this.queue = context;
      this.helper = helper;
      this.jitterBuffer = jitterBuffer;
      // This observer is registered with the jitter buffer under sessionId, the same key used by
      // startStream, playBlob and stopStream below.
      this.jitterBuffer.registerObserver(sessionId, new RecordingListener(this, 1));
      this.crypto = crypto;
      this.sessionTimer = new RecordingListener(this, 0);

      // The pool size fixes how many signals can be queued at once; with all 16 taken,
      // allocateSigPacket returns null and the send*Ack methods queue nothing.
      for (int i = 0; i < 16; ++i) {
         this.sigPool.addElement(new ScratchBuffer());
      }
   }

   /**
    * Of the abstract methods, this class itself calls only onSendFailed, onPresenceEnd,
    * onEmergencyState, onLocationInfo, onSignal, onTxQuality and sendPacket; the rest are for
    * subclasses and their callers.
    */
   public abstract Packet createSigPacket(int sigType, int seq);

   public abstract Packet createPacket(int type);

   public abstract Packet buildPacket(int type, int seq);

   public abstract void onLocationInfo(int id, LocationInfo loc, VoiceQualityRxReport report);

   public abstract void onPlayTones(int value);

   public abstract void onTalkerName(int value);

   public abstract void onJitterBuffer(int value);

   public abstract void onNetworkType(int value);

   public abstract void onBye(int value);

   public abstract void onFloorTaken(int value);

   public abstract void onCancel(int value);

   public abstract void onLocation(int value);

   public abstract void onFloorRevoke(int value);

   public abstract void onFloorIdle(int value);

   public abstract void onError(int value);

   public abstract void onEmergencyAck(int value);

   public abstract void onEmergencyState(int id, EmergencyState emergencyState);

   public abstract void onPresenceEnd();

   public abstract void onPacket(Packet packet);

   /**
    * Called after any send that could not go out, from start, and from reconnect, so the
    * implementation handles both a failed send and opening the socket.
    */
   public abstract void onSendFailed();

   /** Opens the data socket again after the network came back. */
   public final void reconnect() {
      // The flag is cleared before reopening, so a failure raised from inside onSendFailed can set
      // it again.
      this.gotOffline = false;
      this.onSendFailed();
   }

   /**
    * The data socket connected while the call is up (CallController's protocol event 0): a Hello
    * (signal 3, built by onPresenceEnd with the session's identity) tells the server where this
    * session's voice now comes from.
    */
   public final void onConnected() {
      PlatformLog.debug2(8, "DP[", this.sessionId, "]: Connected. Send Hello");
      this.onPresenceEnd();
   }

   // The call processor's (CallController's timers') names for the signals this session sends.

   /** Sends the call's emergency state with the sequence (the emergency state signal, onEmergencyState). */
   public final void sendEmergencyState(int seq, EmergencyState emergencyState) {
      this.onEmergencyState(seq, emergencyState);
   }

   /** The floor-taken ping of the listener: location and receive quality report (onLocationInfo). */
   public final void sendFloorTakenPing(int seq, LocationInfo location, VoiceQualityRxReport report) {
      this.onLocationInfo(seq, location, report);
   }

   /** Sends an unanswered signal packet again (onSignal re-signs and resends it). */
   public final void resend(int sigType, Packet packet) {
      this.onSignal(sigType, packet);
   }

   /** Resends the floor message with the transmit quality report (onTxQuality, as the floor release sends it). */
   public final void resendFloorMessage(int seq, VoiceQualityTxReport report) {
      this.onTxQuality(seq, report);
   }

   public abstract void onSignal(int sig, Packet packet);

   /**
    * Must fill packet from blob with the given destination and sequence; flushData sends the
    * packet right after this returns.
    */
   public abstract void sendPacket(Packet pack, int dest, int seq, VoiceBlob blob);

   public abstract void onStopped();

   public abstract void onRxReport(int id, LocationInfo loc, VoiceQualityRxReport report);

   public abstract void onTxReport(int id, LocationInfo loc, VoiceQualityTxReport report);

   public abstract void onTxQuality(int id, VoiceQualityTxReport voiceQualityTxReport);

   /**
    * Appends a VoiceQualityRxReport element (type 40) and writes nothing for a null report. The
    * length byte 14 counts the type byte and 13 payload bytes: a fixed byte 1, networkType, three
    * 16-bit counters, valid, and two 16-bit delays (1+1+1+2+2+2+1+2+2 = 14).
    */
   public static void packRxReport(Packet packet, VoiceQualityRxReport report) {
      if (report != null) {
         packet.pack8(14);
         packet.pack8(40);
         packet.pack8(1);
         packet.pack8(report.networkType);
         packet.pack16(report.signalStrength);
         packet.pack16(report.packetCount);
         packet.pack16(report.dropCount);
         packet.pack8(report.valid);
         packet.pack16(report.avgDelay);
         packet.pack16(report.maxDelay);
      }
   }

   /**
    * Appends a VoiceQualityTxReport element (type 39), nothing for null. Length 12 covers type, a
    * fixed byte 0, networkType, 16-bit signal strength, 16-bit packet count, 32-bit duration and
    * 8-bit resend count (1+1+1+2+2+4+1 = 12).
    */
   public static void packTxReport(Packet packet, VoiceQualityTxReport report) {
      if (report != null) {
         packet.pack8(12);
         packet.pack8(39);
         packet.pack8(0);
         packet.pack8(report.networkType);
         packet.pack16(report.signalStrength);
         packet.pack16(report.txVoicePacketCount);
         packet.pack32(report.floorRequestDuration);
         packet.pack8(report.floorRequestResendCount);
      }
   }

   /**
    * Both branches return true. A second call while started keeps the existing sequences and
    * configuration instead of applying the new arguments.
    */
   public boolean start(int protocolVersion, CallRole codecConfig, int timeoutMs, boolean hangTimer, int streamId, UUID sessionUUID) {
      if (this.started) {
         PlatformLog.debug2(8, "DP[", this.sessionId, "]: Already started");
         return true;
      } else {
         this.protocolVersion = protocolVersion;
         // Both sequence counters restart at zero for each new start, and rxSeqInitialized is
         // cleared so the first received frame re-anchors rxSeq.
         this.txSeq = 0x0;
         this.rxSeq = 0x0;
         this.timeoutMs = timeoutMs;
         this.voiceActive = hangTimer;
         this.sigCount = 0x0;
         this.rxSeqInitialized = false;
         this.codecConfig = codecConfig;
         this.streamId = streamId;
         this.sessionUuid = sessionUUID;
         this.started = true;

         // The jitter-buffer stream is started before onSendFailed, so received audio has a stream
         // to play into once the transport is up.
         this.jitterBuffer.startStream(this.sessionId);
         this.onSendFailed();
         return this.started;
      }
   }

   public void stop() {
      PlatformLog.debug2(8, "DP[", this.sessionId, "]: Stop");

      // Going to idle first makes setState drop any queued blobs through drainPackets and finish
      // the voice-tap recording if the session was sending, holding or playing.
      this.setState(STATE_IDLE);
      this.started = false;
      this.encrypted = false;
      this.codecConfig = null;
      this.muted = false;

      // Return all queued SigPackets to the pool
      int blobsFreed = 0;
      // Every queued signal buffer goes back to the pool, so all 16 are free for the next start;
      // releaseSigPacket throws if a buffer is returned twice.
      ScratchBuffer sigPacket = this.dequeueSigPacket();
      while (sigPacket != null) {
         this.releaseSigPacket(sigPacket);
         sigPacket = this.dequeueSigPacket();
      }

      // Anything queued since the drain in setState is also counted as a drop; addDropCount is
      // called even when the count is zero.
      VoiceBlob blob = this.pollFreePacket();
      while (blob != null) {
         blobsFreed++;
         blob = this.pollFreePacket();
      }
      this.listener.addDropCount(blobsFreed);

      if (this.queuedPacket != null) {
         this.queuedPacket = null;
      }

      // Once the transport is nulled, isReady reports true and further sends go straight to
      // onSendFailed.
      if (this.transport != null) {
         this.transport.close();
         this.transport = null;
      }
      this.jitterBuffer.stopStream(this.sessionId);
   }

   /**
    * The media network is not coming up: no stream is started (no data socket), or its data socket
    * is connected.
    */
   public boolean isReady() {
      return this.transport == null || this.transport.connected;
   }

   /**
    * Byte 1 of each queued buffer is the signal type (byte 0 is the length), so this reports
    * whether a signal of that type is still waiting to be sent.
    */
   public final boolean hasQueuedSig(int sigID) {
      for (final ScratchBuffer scratch : (Vector<ScratchBuffer>) this.sigQueue) {
         if ((scratch.bytes[1]) == sigID) {
            return true;
         }
      }

      return false;
   }

   /**
    * The crypto sequence start is set before setState, because entering sending or hold flushes
    * queued blobs immediately and those are encrypted. Waiting leads to sending and responded to
    * hold; any other state is logged and left unchanged.
    */
   public final synchronized void startSending(int nextSeq) {
      if (this.state == STATE_WAITING) {
         if (this.crypto != null) {
            this.crypto.cryptoEngine.setGlobalSequenceStart(this.sessionId, nextSeq);
         }
         this.setState(STATE_SENDING);
      } else if (this.state == STATE_RESPONDED) {
         if (this.crypto != null) {
            this.crypto.cryptoEngine.setGlobalSequenceStart(this.sessionId, nextSeq);
         }
         this.setState(STATE_HOLD);
      } else {
         PlatformLog.debug4(2, "DP[", this.sessionId, "]: Bad state(", StateNames.nameOf(this.state), ") in startSending");
      }

   }

   /**
    * Only idle may enter playing; the receive-side crypto sequence start is set first so the first
    * delivered frame decrypts with it.
    */
   public final synchronized void startPlaying(int nextSeq) {
      if (this.state == STATE_IDLE) {
         if (this.crypto != null) {
            this.crypto.cryptoEngine.setGlobalSequenceStart(this.sessionId, nextSeq);
         }
         this.setState(STATE_PLAYING);
      } else {
         PlatformLog.debug4(2, "DP[", this.sessionId, "]: Bad state(", StateNames.nameOf(this.state), ") in startPlaying");
      }

   }

   /**
    * Playing and idle are left as they are. Any transmit-side state returns to idle, and setState
    * then drops the blobs still queued.
    */
   public final synchronized void abortTransfer() {
      if (this.state == STATE_WAITING || this.state == STATE_SENDING || this.state == STATE_RESPONDED || this.state == STATE_HOLD) {
         this.setState(STATE_IDLE);
      }
   }

   /**
    * Entering sending or hold sends everything queued. Entering idle drops what is queued and,
    * coming from sending, hold or playing, closes the tap recording. Entering waiting, responded
    * or playing changes nothing else. Example: entering hold with 3 blobs sends all 3 through
    * flushData, which then re-enters this method with idle.
    */
   public final void setState(int nextState) {
      int prevState = this.state;
      this.state = nextState;
      PlatformLog.debug5(4, "DP[", this.sessionId, "]: StateChange: ", StateNames.nameOf(prevState), "->", StateNames.nameOf(nextState));
      if (nextState != STATE_SENDING && nextState != STATE_HOLD) {
         if (nextState == STATE_IDLE) {
            this.drainPackets();
            if (prevState == STATE_SENDING || prevState == STATE_HOLD || prevState == STATE_PLAYING) {
               if (this.voiceTap != null && this.sessionUuid != null) {
                  this.voiceTap.finish(this.sessionUuid);
               }
            }
         }
      } else {
         this.flushData();
      }

   }

   /**
    * Returns null on an empty queue, which ends every drain loop in this class.
    */
   public final VoiceBlob pollFreePacket() {
      synchronized (this.freePackets) {
         if (this.freePackets.isEmpty()) {
            return null;
         }

         final VoiceBlob blob = (VoiceBlob)this.freePackets.firstElement();
         this.freePackets.removeElement(blob);
         return blob;
      }
   }

   /**
    * While transmitting, pending blobs are sent instead of dropped. Otherwise each one is
    * discarded with a log line and the total is reported through the listener's drop count, which
    * can be zero.
    */
   public final void drainPackets() {
      if (this.state != STATE_SENDING && this.state != STATE_HOLD) {
         int blobsFreed = 0;
         VoiceBlob blob = this.pollFreePacket();
         while (blob != null) {
            PlatformLog.debug4(8, "DP[", this.sessionId, "]: Drop ", blob.length, " byte blob");
            blob = this.pollFreePacket();
            ++blobsFreed;
         }
         this.listener.addDropCount(blobsFreed);
      } else {
         this.flushData();
      }

   }

   /**
    * Sends every queued blob in order. For each one it derives the destination from the vocoder
    * rate, pads and encrypts when needed, records it, stamps it with txSeq and hands it to the
    * transport. Leaving sending or hold is only done here for hold.
    */
   public final void flushData() {
      VoiceBlob blob = this.pollFreePacket();

      while(blob != null) {
         int destId = this.jitterBuffer.getBlobVocoderRate(blob);

         if (this.encrypted) {
            // Zero-pad the payload up to the 16-byte cipher block size
            blob.padding = 16 - blob.length % 16;
            // Example: length 33 gives 16 - 1 = 15 pad bytes and 48 encrypted bytes, while length
            // 32 gives 16, reset to 0 because the payload already fills whole blocks. blob.data
            // must have room for up to 15 bytes past length.
            if (blob.padding == 16) {
               blob.padding = 0;
            } else {
               for (int pos = 0; pos < blob.padding; ++pos) {
                  blob.data[blob.length + pos] = 0;
               }
            }

            try {
               // Encryption is keyed by session and txSeq, the same sequence the packet carries,
               // which is what deliverAudio passes to decrypt on the receiving side.
               byte[] encrypted = this.crypto.cryptoEngine.encryptVoiceBlob(this.sessionId, this.txSeq, blob.data, blob.length + blob.padding);
               if (encrypted == null) {
                  throw new CryptoException("JNI Failure");
               }

               System.arraycopy(encrypted, 0x0, blob.data, 0x0, blob.length + blob.padding);
            } catch (CryptoException rc) {
               PlatformLog.exception(rc);
               // On failure the blob already taken is lost, the rest stay queued, and the
               // hold-to-idle step below is skipped; protocol event 2 goes to the listener.
               this.listener.handleProtocolEvent(2);
               return;
            }
         } else {
            blob.padding = 0;
         }

         if (this.voiceTap != null && this.sessionUuid != null) {
            // The tap receives the blob after encryption, that is, as sent on the wire.
            this.voiceTap.append(this.sessionUuid, this.txSeq, blob);
         }

         Packet packet = new Packet();
         this.sendPacket(packet, destId, this.txSeq, blob);

         // The packet carries the txSeq it was built with; the counter advances only afterwards,
         // so the next frame gets the next number.
         PlatformLog.debug7(4, "DP[", this.sessionId, "]: TX ", packet.pktNum, " DATA: ", this.txSeq, ": ", packet.len);
         this.txSeq = (this.txSeq + 1) % 256;
         // A missing or failing transport does not stop the loop: the frame is still counted in
         // the controller's txVoicePacketCount, and the remaining blobs are still attempted.
         if (this.transport == null || !this.transport.send(packet)) {
            this.onSendFailed();
         }

         ((CallController)this.listener.target).txQualityReport.txVoicePacketCount++;
         blob = this.pollFreePacket();
      }

      // In sending the state stays, so blobs queued later go out on the next drainPackets or
      // flushData. In hold the empty queue ends the burst: setState(idle) finds nothing to drop
      // and closes the tap recording, then the pending floor release is processed.
      if (this.state == STATE_HOLD) {
         PlatformLog.debug2(8, "DP[", this.sessionId, "]: done sending data");
         this.setState(STATE_IDLE);
         this.listener.processPendingFloorRelease(false);
      }
   }

   /**
    * Accepts a frame only in playing and puts frames back in 8-bit sequence order, holding at most
    * one early frame in queuedPacket. A frame up to 63 behind rxSeq, counted across the 255 to 0
    * wrap, is late and dropped. One up to 63 ahead is held or has its gap filled. Anything further
    * away resynchronises to the new sequence.
    */
   public final void receiveAudio(int rspSeq, int destId, int dataType, int startIndex, byte[] data, boolean encrypted) {
      if (this.state != STATE_PLAYING) {
         PlatformLog.debug3(2, "DP[", this.sessionId, "]: Dropping audio packet in state ", StateNames.nameOf(this.state));
      } else {
         ((CallController)this.listener.target).currentState.onAudioReceived();

         PlatformLog.debug7(4, "DP[", this.sessionId, "]: RX ", 0, " DATA: ", rspSeq, ": ", destId);
         // This counts before the late-frame check below, so any backward step adds a wrap.
         if (rspSeq < this.lastSequence) {
            this.sequenceWraps++;
         }
         this.lastSequence = rspSeq;
         // The first frame after start defines the expected sequence, so it is always delivered in
         // order.
         if (!this.rxSeqInitialized) {
            this.rxSeqInitialized = true;
            this.rxSeq = rspSeq;
         }

         if (this.rxSeq == rspSeq) {
            this.deliverAudio(rspSeq, destId, dataType, data, encrypted);
            // After the in-order frame, a held frame that is now next is played straight away;
            // rxSeq has already advanced inside deliverAudio.
            if (this.queuedPacket != null && this.rxSeq == this.queuedPacket.type) {
               this.deliverAudio(this.queuedPacket.type, this.queuedPacket.length, this.queuedPacket.sequence, this.queuedPacket.payload, this.queuedPacket.compressed);
               this.queuedPacket = null;
            }
         } else {
            // Sequence numbers wrap at 256: up to 64 behind is late, up to 64 ahead leaves a hole
            if ((rspSeq >= this.rxSeq || this.rxSeq - rspSeq >= 64)
               && (this.rxSeq >= 64 || 255 - rspSeq + this.rxSeq >= 64)
            ) {
               // Reached only for frames that are not late. This condition picks frames 64 or more
               // ahead (also across the wrap); a frame less than 64 ahead goes to the branches
               // below.
               if ((rspSeq <= this.rxSeq || rspSeq - this.rxSeq >= 64)
                  && (rspSeq >= 64 || 255 - this.rxSeq + rspSeq >= 64)
               ) {
                  PlatformLog.debug2(2, "DP[", this.sessionId, "]: Large sequence gap. Fixing...");
                  // A fixed 255 drops is reported for any resynchronisation, whatever the real
                  // gap; rxSeq jumps to the new frame and any held frame is discarded.
                  this.listener.addDropCount(255);
                  this.rxSeq = rspSeq;
                  this.deliverAudio(rspSeq, destId, dataType, data, encrypted);
                  if (this.queuedPacket != null) {
                     PlatformLog.debug3(2, "DP[", this.sessionId, "]: drop queued packet: ", this.queuedPacket.type);
                     this.queuedPacket = null;
                  }
               } else if (this.queuedPacket != null) {
                  // A second early frame arrived while one is already held, so waiting stops.
                  // Example: rxSeq 10 with 12 held, and 13 arrives. Holes 10 and 11 are filled (2
                  // drops), 12 is played from the hold at its slot, then 13 is delivered and rxSeq
                  // becomes 14.
                  int seq = this.queuedPacket.type;
                  PlatformLog.debug3(2, "DP[", this.sessionId, "]: Filling hole and playing queued packet, seq=", seq);

                  int dropCount = 0;
                  while (this.rxSeq != rspSeq) {
                     if (this.queuedPacket != null && this.rxSeq == seq) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: Play queued packet, seq=", seq);
                        this.deliverAudio(seq, this.queuedPacket.length, this.queuedPacket.sequence, this.queuedPacket.payload, this.queuedPacket.compressed);
                        this.queuedPacket = null;
                     } else {
                        this.fillHole(this.rxSeq);
                        ++dropCount;
                     }
                  }

                  this.listener.addDropCount(dropCount);
                  this.deliverAudio(rspSeq, destId, dataType, data, encrypted);
                  // This covers a held frame right after the new one. Example: rxSeq 10 with 12
                  // held, and 11 arrives. Hole 10 is filled, 11 is delivered, and then 12 is
                  // played from the hold.
                  if (this.queuedPacket != null && this.rxSeq == seq) {
                     this.deliverAudio(this.queuedPacket.type, this.queuedPacket.length, this.queuedPacket.sequence, this.queuedPacket.payload, this.queuedPacket.compressed);
                     this.queuedPacket = null;
                  }
               } else {
                  PlatformLog.debug6(2, "DP[", this.sessionId, "]: Seq gap ", this.rxSeq, " != ", rspSeq, ". Queueing for later");
                  // The first early frame is held rather than played, giving the missing ones a
                  // chance to arrive before holes are filled.
                  this.queuedPacket = new PacketFrame(rspSeq, destId, dataType, data, encrypted);
               }
            } else {
               PlatformLog.debug2(2, "DP[", this.sessionId, "]: Dropping late packet");
            }

         }
      }
   }

   /**
    * The second and third arguments become the blob's length and padding. Decryption covers length
    * plus padding, keyed by seq. A decrypt failure or a non-zero pad byte drops the frame without
    * advancing rxSeq. Otherwise the frame is timed, played and advances rxSeq by one modulo 256.
    */
   public final void deliverAudio(int seq, int len, int blkSeq, byte[] data, boolean encrypted) {
      VoiceBlob blob = new VoiceBlob();
      blob.payloadType = 0;
      blob.length = len;
      blob.padding = blkSeq;
      blob.data = data;
      VoiceBlob decrypted = null;

      if (encrypted) {
         if (this.voiceTap != null && this.sessionUuid != null) {
            // The copy taken before decryption goes to the tap, so an encrypted frame is recorded
            // as it arrived, with the payload type found after decryption.
            decrypted = blob.clone();
         }

         PlatformLog.debug6(64, "DP[", this.sessionId, "]: Decrypt voice blob: ", blob.length, " bytes, ", blob.padding, " pad");

         try {
            byte[] decryptedData = this.crypto.cryptoEngine.decryptVoiceBlob(this.sessionId, seq, blob.data, blob.length + blob.padding);
            if (decryptedData == null) {
               throw new CryptoException("JNI Failure");
            }

            System.arraycopy(decryptedData, 0x0, blob.data, 0x0, blob.length + blob.padding);
         } catch (CryptoException rc) {
            PlatformLog.exception(rc);
            this.listener.addDropCount(1);
            this.listener.handleProtocolEvent(2);
            return;
         }

         // The pad bytes must be the zeros that flushData adds before encrypting; any other value
         // counts the frame as a drop and it is not played.
         for (int i = 0; i < blob.padding; ++i) {
            if (blob.data[blob.length + i] != 0) {
               PlatformLog.debug5(2, "DP[", this.sessionId, "]: pad failure @ ", i, "=", blob.data[blob.length + i]);
               this.listener.addDropCount(1);
               return;
            }
         }

         blob.payloadType = this.jitterBuffer.getBlobVocoderRate(blob);
         if (decrypted != null) {
            decrypted.payloadType = blob.payloadType;
            this.voiceTap.append(this.sessionUuid, seq, decrypted);
         }
      } else {
         blob.payloadType = this.jitterBuffer.getBlobVocoderRate(blob);
         if (this.voiceTap != null && this.sessionUuid != null) {
            this.voiceTap.append(this.sessionUuid, seq, blob);
         }
      }

      CallController target = (CallController)this.listener.target;
      target.rxQualityReport.packetCount++;
      // Inter-arrival timing kept on the controller. A sampleStart of 0 skips the first frame.
      // Example: frames delivered at 1000 ms and 1020 ms add one sample of 20 ms to delaySum and
      // raise maxDelayValue to 20 if it was lower.
      long curR = System.currentTimeMillis();
      CallController tG = (CallController)this.listener.target;
      if (tG.sampleStart > 0L) {
         int duration = (int) (curR - tG.sampleStart);
         tG.delaySamples++;
         tG.delaySum += duration;
         if (duration > tG.maxDelayValue) {
            tG.maxDelayValue = duration;
         }
      }
      tG.sampleStart = curR;

      this.jitterBuffer.playBlob(this.sessionId,  blob);
      this.rxSeq = (this.rxSeq + 1) % 256;
   }

   /**
    * A frame held back for reordering (sequence seq) is played now: each sequence still missing
    * before it is filled, as the reordering does when it gives up waiting, and counted as a drop.
    */
   public final void fillHolesBefore(int seq) {
      // The state check is needed because fillHole does nothing outside playing and would never
      // advance rxSeq. The 256 cap bounds the loop, although a one-step advance reaches any
      // sequence within 255 fills.
      int dropCount = 0;
      while (this.state == STATE_PLAYING && this.rxSeq != seq && dropCount < 256) {
         this.fillHole(this.rxSeq);
         ++dropCount;
      }
      if (dropCount > 0) {
         PlatformLog.debug3(2, "DP[", this.sessionId, "]: Filled holes before held packet, seq=", seq);
         this.listener.addDropCount(dropCount);
      }
   }

   /**
    * Plays a generated fill frame for a missing sequence and advances rxSeq, keeping the expected
    * sequence in step with the gap.
    */
   public final void fillHole(int seq) {
      if (this.state != STATE_PLAYING) {
         PlatformLog.debug3(2, "DP[", this.sessionId, "]: Incorrect state in fillHole: ", StateNames.nameOf(this.state));
      } else {
         VoiceBlob blob = this.jitterBuffer.createFillBlob(this.sessionId, seq);
         this.jitterBuffer.playBlob(this.sessionId, blob);

         if (this.voiceTap != null && this.sessionUuid != null) {
            VoiceBlob encrypted = blob.clone();
            // The fill frame is encrypted for the tap through the crypto engine, and a
            // CryptoException thrown here is not caught in this method, so it leaves through
            // receiveAudio or fillHolesBefore before rxSeq advances.
            byte[] tmp = this.crypto.cryptoEngine.encryptVoiceBlob(this.sessionId, seq, encrypted.data, encrypted.length + encrypted.padding);
            if (tmp == null) {
               throw new CryptoException("JNI Failure");
            }

            System.arraycopy(tmp, 0x0, encrypted.data, 0x0, encrypted.length + encrypted.padding);
            this.voiceTap.append(this.sessionUuid, seq, encrypted);
         }

         this.rxSeq = (this.rxSeq + 1) % 256;
      }
   }

   /**
    * The packet must already be built; destId only appears in the log as seq. A null or failing
    * transport calls onSendFailed, as in flushData.
    */
   public final void sendSignal(int sig, int destId, Packet packet) {
      String name = sig > 0 && sig < messageNames.length ? messageNames[sig] : "Unknown";

      PlatformLog.debug9(4, "DP[", this.sessionId, "]: TX SIG ", name, "(", sig, ") len=", packet.len, ", seq=", destId);

      if (this.transport == null || !this.transport.send(packet)) {
         this.onSendFailed();
      }
   }

   /**
    * Reads signal elements from the packet's current position until signalsEnd or the end of the
    * data. Each element is a length byte, which counts the type byte plus its payload, then the
    * type byte. A length mismatch in a checked element, or a decrypt or pad failure, returns and
    * leaves any later elements in the packet unread.
    */
   public final void parseSignals(int signalsEnd, Packet packet) {
      while(true) {
         try {
            while (true) {
               while (packet.room() && packet.loc < signalsEnd) {
                  int signalLen = packet.unpack8();
                  int signal = packet.unpack8();
                  String signalName = signal > 0 && signal < this.messageNames.length ? this.messageNames[signal] : "Unknown";

                  PlatformLog.debug7(4, "DP[", this.sessionId, "]: RX SIG ", signalName, "(", signal, ") len=", signalLen);
                  // After this, signalLen is the payload size alone; a length byte of 0 gives -1,
                  // which the skip paths guard against.
                  signalLen--;
                  // These locals are reused as scratch for the leading fields of each case below.
                  int v, emerPriReasonBits, emerMRU;
                  switch(signal) {
                  case 1: {
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD Notify");
                     // Payload is weight, one skipped byte, then (signalLen - 2) bytes each
                     // packing two 4-bit values, low nibble first. Example: signalLen 4 gives 2
                     // bytes and 4 values, and byte 0x21 yields 1 then 2. Lengths 3 to 130 allow 2
                     // to 256 values.
                     if (signalLen < 0x3 || signalLen > 0x82) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid notify length: ", signalLen);
                        return;
                     }

                     int weight = packet.unpack8();
                     packet.unpack8();
                     int[] affiliations = new int[(signalLen - 0x2) * 0x2];
                     v = 0;

                     for (int i = 0; i < affiliations.length; ++i) {
                        if (i % 0x2 == 0) {
                           v = packet.unpack8();
                        }

                        affiliations[i] = v >> i % 0x2 * 4 & 0xF;
                     }

                     CallbackAdapter cbAdapter = this.listener;

                     PlatformLog.debug2(8, "CP[", ((CallController)cbAdapter.target).callId, "]: SoD presenceMsgInd");

                     ((CallController)cbAdapter.target).currentState.presenceMsgInd(weight, -1, affiliations);
                     break;
                  }
                  case 2:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor deny length: ", signalLen);
                        return;
                     }

                     // One byte, passed to onFloorDeny as it stands.
                     emerMRU = packet.unpack8();
                     this.listener.onFloorDeny(emerMRU);
                     break;
                  case 3:
                  case 5:
                  case 6:
                  case 8:
                  case 12:
                  case 13:
                  case 15:
                  case 16:
                  case 18:
                  case 19:
                  case 21:
                  case 27:
                  case 32:
                  case 33:
                  case 34:
                  case 35:
                  case 36:
                  case 39:
                  case 40:
                  default:
                     try {
                        // The listed types and any type without its own case are logged and their
                        // payload is skipped, so parsing continues with the next element.
                        PlatformLog.debug5(2, "DP[", this.sessionId, "]: Unknown SoD: ", signal, ":", signalLen);
                        if (signalLen > 0) {
                           packet.loc += signalLen;
                        }
                     } catch (IndexOutOfBoundsException ife) {
                        PlatformLog.debug2(1, "DP[", this.sessionId, "]: SoD unpacking exception");
                        PlatformLog.exception(ife);
                        return;
                     }
                     break;
                  case 4: {
                     PlatformLog.debug2(2, "DP[", this.sessionId, "]: Got SoD Floor Taken");
                     // Payload is two bytes, a 16-bit gss, and, only at length 5, a flag byte that
                     // marks gss valid when non-zero.
                     if (signalLen != 4 && signalLen != 5) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor taken length: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack8();
                     int gss = packet.unpack16();
                     boolean isGssValid;
                     if (signalLen == 5 && packet.room() && packet.unpack8() != 0) {
                        isGssValid = true;
                     } else {
                        isGssValid = false;
                     }

                     this.listener.onFloorTaken(emerPriReasonBits, emerMRU, gss, isGssValid);
                     break;
                  }
                  case 7:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid Ack: ", signalLen);
                        return;
                     }

                     // The single payload byte is read and ignored, as in the other one-byte
                     // acknowledgements below.
                     packet.unpack8();
                     this.listener.onAck();
                     break;
                  case 9: {
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD Floor Taken Name");
                     // Payload is a byte, a 16-bit value, a uid byte, a 16-bit gss and a validity
                     // byte (7 bytes), then a name filling the rest of the element, so the name
                     // length is signalLen - 7.
                     if (signalLen < 0x8 || signalLen > Helpers.getUsernameBytesMax() + 0x7) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor taken named length: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack16();
                     int uid = packet.unpack8();
                     int gss = packet.unpack16();
                     boolean isGssValid = packet.unpack8() != 0;
                     String name = packet.unpackFixedString(signalLen - 7);

                     this.listener.onFloorTakenName(emerPriReasonBits, emerMRU, uid, name, gss, isGssValid);
                     break;
                  }
                  case 10:
                  case 11:
                     // Types 10 and 11 are skipped without the unknown-element log.
                     packet.loc += signalLen;
                     break;
                  case 14:
                     if (signalLen != 3) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor grant length: ", signalLen);
                        return;
                     }

                     // One byte then a 16-bit value, both passed to onFloorGrant.
                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack16();
                     this.listener.onFloorGrant(emerPriReasonBits, emerMRU);
                     break;
                  case 17:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor idle length: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     this.listener.onFloorIdle(emerPriReasonBits);
                     break;
                  case 20:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor revoke length: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     this.listener.onFloorRevoke(emerPriReasonBits);
                     break;
                  case 22:
                     if (signalLen != 2) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid cancel: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack8();
                     this.listener.onCancel(emerPriReasonBits, emerMRU);
                     break;
                  case 23:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid cancel ack: ", signalLen);
                        return;
                     }

                     packet.unpack8();
                     this.listener.onCancelAck();
                     break;
                  case 24:
                     if (signalLen != 2) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid bye: ", signalLen);
                        return;
                     }

                     // The second byte is split. Example: 0x05 gives a reason of 2 (0x05 >> 1) and
                     // a flag of true (low bit 1).
                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack8();
                     PlatformLog.debug3(8, "DP[", this.sessionId, "]: reason=", emerMRU);
                     this.listener.onBye(emerPriReasonBits, emerMRU >> 1, (emerMRU & 1) == 1);
                     break;
                  case 25:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid bye ack: ", signalLen);
                        return;
                     }

                     packet.unpack8();
                     this.listener.onByeAck();
                     break;
                  case 26:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid OK: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     this.listener.onOk(emerPriReasonBits);
                     break;
                  case 28:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid ringing: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     this.listener.onRinging(emerPriReasonBits);
                     break;
                  case 29:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid ringing ack: ", signalLen);
                        return;
                     }

                     packet.unpack8();
                     this.listener.onRingingAck();
                     break;
                  case 30: {
                     // Payload is a byte, a uid byte, then a 17-byte location (1+4+4+2+2+2+2), for
                     // 19 in all. Encrypted, the location travels in a 32-byte block, making 34.
                     if (this.encrypted && signalLen != 34 || !this.encrypted && signalLen != 19) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid location: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     int uid = packet.unpack8();
                     int locStart = packet.loc;
                     // Below version 14 the 32-byte block is decrypted in place, and bytes 17 to
                     // 31 of the result must be zero; a non-zero pad byte ends parsing without the
                     // protocol event that a decrypt failure raises.
                     if (this.protocolVersion < 14 && this.encrypted) {
                        byte[] locPlain = this.crypto.cryptoEngine.decryptCallData(this.sessionId, packet.data, locStart, 32, emerPriReasonBits, signal);
                        if (locPlain == null) {
                           PlatformLog.debug2(1, "DP[", this.sessionId, "]: Decrypt Failure in Location IE");
                           this.listener.handleProtocolEvent(2);
                           return;
                        }

                        System.arraycopy(locPlain, 0x0, packet.data, locStart, 32);

                        for (int i = 17; i < 32; ++i) {
                           if (packet.data[locStart + i] != 0) {
                              PlatformLog.debug5(2, "DP[", this.sessionId, "]: Pad Failure in Location IE @ ", i, " = ", Byte.toString(packet.data[locStart + i]));
                              return;
                           }
                        }
                     }

                     LocationInfo locV11 = new LocationInfo();
                     locV11.valid = packet.unpack8();
                     locV11.latitude = packet.unpack32();
                     locV11.longitude = packet.unpack32();
                     locV11.altitude = packet.unpack16();
                     locV11.heading = packet.unpack16();
                     locV11.speed = packet.unpack16();
                     locV11.accuracy = packet.unpack16();
                     // For an encrypted element the 15 bytes after the 17 location bytes are
                     // skipped, keeping the position aligned on the next element.
                     if (this.encrypted) {
                        packet.unpackData(15);
                     }

                     this.listener.onLocation(uid, locV11);
                     break;
                  }
                  case 31: {
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD NotifyV11");
                     if (signalLen < 0x5 || signalLen > 0x84) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid notify length: ", signalLen);
                        return;
                     }

                     int weight = packet.unpack8();
                     packet.unpack8();
                     // Like Notify, with a 16-bit ttl after the skipped byte, so 4 header bytes
                     // and (signalLen - 4) packed bytes; lengths 5 to 132 allow 2 to 256 values.
                     int ttl = packet.unpack16();
                     int[] affiliations = new int[(signalLen - 0x4) * 0x2];
                     v = 0;

                     for (int i = 0; i < affiliations.length; ++i) {
                        if (i % 0x2 == 0) {
                           v = packet.unpack8();
                        }

                        affiliations[i] = v >> i % 0x2 * 4 & 0xF;
                     }

                     CallbackAdapter cbAdapter = this.listener;

                     PlatformLog.debug2(8, "CP[", ((CallController) cbAdapter.target).callId, "]: SoD presenceMsgInd");

                     ((CallController)cbAdapter.target).currentState.presenceMsgInd(weight, ttl, affiliations);
                     break;
                  }
                  case 37: {
                     PlatformLog.debug2(2, "DP[", this.sessionId, "]: Got SoD EmergencyState");
                     // Only the first byte is required. A second byte equal to EMERGENCY's ordinal
                     // selects emergency, otherwise the state stays NO_EMERGENCY. Beyond two bytes
                     // come a 16-bit priority, a count and that many one-byte entries.
                     emerPriReasonBits = packet.unpack8();
                     EmergencyState emerState = EmergencyState.NO_EMERGENCY;
                     int emerPri = 0;
                     int[] emerMRUList = null;
                     if (signalLen > 1) {
                        int emerReason = packet.unpack8();
                        if (emerReason == EmergencyState.EMERGENCY.ordinal()) {
                           emerState = EmergencyState.EMERGENCY;
                        }
                     }

                     if (signalLen > 2) {
                        emerPri = packet.unpack16();

                        int emerMRUsCount = packet.unpack8();
                        emerMRUList = new int[emerMRUsCount];

                        for (int i = 0; i < emerMRUsCount; ++i) {
                           emerMRUList[i] = packet.unpack8();
                        }
                     }

                     this.listener.onEmergencyState(emerPriReasonBits, emerState, emerPri, emerMRUList);
                     break;
                  }
                  case 38:
                     PlatformLog.debug2(2, "DP[", this.sessionId, "]: Got SoD EmergencyStateAck");
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid emergency state ack: ", signalLen);
                        return;
                     }

                     packet.unpack8();
                     this.listener.onEmergencyStateAck();
                     break;
                  case 42: {
                     // Payload is a byte, a 32-bit uid and a 21-byte location (the 17 bytes of
                     // version 9 plus a 32-bit timestamp), 26 in all. Below version 14 with
                     // encryption, the location sits in a 32-byte block, making 37.
                     if (this.protocolVersion < 14 && this.encrypted && signalLen != 37 || this.protocolVersion >= 14 && signalLen != 26) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid location V13: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     int uid = packet.unpack32();
                     int locStart = packet.loc;
                     if (this.protocolVersion < 14 && this.encrypted) {
                        byte[] locPlain = this.crypto.cryptoEngine.decryptCallData(this.sessionId, packet.data, locStart, 32, emerPriReasonBits, signal);
                        if (locPlain == null) {
                           PlatformLog.debug2(1, "DP[", this.sessionId, "]: Decrypt Failure in Location IE");
                           this.listener.handleProtocolEvent(2);
                           return;
                        }

                        System.arraycopy(locPlain, 0x0, packet.data, locStart, 32);
                     }

                     LocationInfo locV13 = new LocationInfo();
                     locV13.valid = packet.unpack8();
                     locV13.latitude = packet.unpack32();
                     locV13.longitude = packet.unpack32();
                     locV13.altitude = packet.unpack16();
                     locV13.heading = packet.unpack16();
                     locV13.speed = packet.unpack16();
                     locV13.accuracy = packet.unpack16();
                     locV13.timestamp = packet.unpack32();

                     // A decrypted block has 32 - 21 = 11 trailing pad bytes, and each must be
                     // zero before onLocationV13 is called.
                     if (this.protocolVersion < 14 && this.encrypted) {
                        for (int i = 0; i < 11; ++i) {
                           int padVal = packet.unpack8();
                           if (padVal != 0x0) {
                              PlatformLog.debug5(2, "DP[", this.sessionId, "]: Pad Failure in Location IE @ ", i, " = ", padVal);
                              return;
                           }
                        }
                     }

                     this.listener.onLocationV13(uid, locV13);
                     break;
                  }
                  case 43: {
                     PlatformLog.debug2(2, "DP[", this.sessionId, "]: Got SoD EmergencyStateV13");
                     emerPriReasonBits = packet.unpack8();
                     EmergencyState emerState = EmergencyState.NO_EMERGENCY;
                     int[] emerMRUList = null;
                     // Priority defaults to -1 here, where the older EmergencyState element uses
                     // 0.
                     int emerPri = -1;
                     int emerReason;
                     int emerMRUsCount;
                     if (signalLen > 1) {
                        emerReason = packet.unpack8();
                        if (emerReason == EmergencyState.EMERGENCY.ordinal()) {
                           emerState = EmergencyState.EMERGENCY;
                        }
                     }

                     if (signalLen > 2) {
                        emerPri = packet.unpack16();
                     }

                     if (signalLen > 4) {
                        emerMRUsCount = packet.unpack8();

                        // Each entry is 32 bits, so the length must match the count exactly.
                        // Example: a count of 2 needs 1+1+2+1+8 = 13.
                        if (signalLen != 0x5 + (emerMRUsCount * 0x4)) {
                           PlatformLog.debug3(2, "DP[", this.sessionId, "]: Invalid EmergencyStateV13 len: ", signalLen);
                           return;
                        }

                        emerMRUList = new int[emerMRUsCount];
                        for (int i = 0; i < emerMRUsCount; ++i) {
                           emerMRUList[i] = packet.unpack32();
                        }
                     }

                     this.listener.onEmergencyStateV13(emerPriReasonBits, emerState, emerPri, emerMRUList);
                     break;
                  }
                  case 44: {
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD Floor Taken V13: " + Helpers.toHexString(packet.data, 0x0, packet.len));
                     // Payload is a byte and a 16-bit value, then gss (32 bits), ttl (16 bits), a
                     // validity byte, a name-length byte and the name, so 3 + 8 + nameLen bytes
                     // when not encrypted.
                     if (signalLen < 0xB || signalLen > Helpers.getUsernameBytesMax() + 0xB) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid floor taken V13 length: ", signalLen);
                        return;
                     }

                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack16();
                     int uid = 0;

                     if (this.protocolVersion < 14 && this.encrypted) {
                        // The local uid holds the encrypted block size here, the remaining payload
                        // rounded up to whole 16-byte blocks. Example: a 5-byte name gives 13
                        // plaintext bytes padded to 16, signalLen 19, and (19 - 4) / 16 + 1 = 1
                        // block of 16.
                        uid = (((signalLen - 4) / 16) + 1) * 16;
                        int locStart = packet.loc;
                        byte[] floorTakenPlain = this.crypto.cryptoEngine.decryptCallData(this.sessionId, packet.data, locStart, uid, emerPriReasonBits, signal);
                        if (floorTakenPlain == null) {
                           PlatformLog.debug2(1, "DP[", this.sessionId, "]: Decrypt Failure in Floor Taken V13");
                           this.listener.handleProtocolEvent(2);
                           return;
                        }

                        System.arraycopy(floorTakenPlain, 0x0, packet.data, locStart, uid);
                     }

                     int gss = packet.unpack32();
                     int ttl = packet.unpack16();
                     boolean isGssValid = packet.unpack8() == 1;
                     int nameLen = packet.unpack8();
                     PlatformLog.debug5(8, "DP[", this.sessionId, "]: FloorTakenV13: uid=", gss, ", gss=", ttl);
                     String name = null;
                     if (nameLen > 0) {
                        name = packet.unpackFixedString(nameLen);
                        PlatformLog.debug3(32, "DP[", this.sessionId, "]: FloorTakenV13: name=", name);
                     }

                     if (this.protocolVersion < 14 && this.encrypted) {
                        int blobLen = nameLen + 0x8;

                        // Only bytes of the decrypted block beyond the 8 fixed bytes and the name
                        // are pad. Example: 16 - 13 = 3 bytes that must be zero; any other value
                        // raises protocol event 2.
                        if (uid > blobLen) {
                           int padLen = uid - blobLen;
                           PlatformLog.debug7(8, "DP[", this.sessionId, "]: Check pad encLen=", uid, ", padLen=", padLen, ", total=", signalLen);
                           for (int i = 0; i < padLen; ++i) {
                              int padVal = packet.unpack8();
                              if (padVal != 0x0) {
                                 PlatformLog.debug5(1, "DP[", this.sessionId, "]: Pad Failure in FloorTakenV13 @ ", i, " = ", padVal);
                                 this.listener.handleProtocolEvent(2);
                                 return;
                              }
                           }
                        }
                     }

                     this.listener.onFloorTakenV13(emerPriReasonBits, emerMRU, gss, name, ttl, isGssValid);
                     break;
                  }
                  case 45:
                     PlatformLog.debug2(2, "DP[", this.sessionId, "]: Got SoD EmergencyStateNack");
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid emergency state nack: ", signalLen);
                        return;
                     }

                     packet.unpack8();
                     this.listener.onEmergencyStateNack();
                     break;
                  case 46: {
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD Play Tone");
                     packet.unpack8();
                     int toneCount = 0;
                     if (signalLen > 1) {
                        toneCount = packet.unpack8();
                     }

                     // Payload is one ignored byte, a count, then two bytes per tone, so a count
                     // of 3 needs 8. At most five 16-bit tones are read.
                     if (signalLen != 2 + toneCount * 2) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid play tones: ", signalLen);
                        return;
                     }

                     int[] tones = new int[toneCount];
                     int foundTones = toneCount > 5 ? 5 : toneCount;
                     if (signalLen > 2) {
                        for (int i = 0; i < foundTones; ++i) {
                           tones[i] = packet.unpack16();
                        }
                     }

                     this.listener.onPlayTones();
                     break;
                  }
                  case 48:
                     PlatformLog.debug2(8, "DP[", this.sessionId, "]: Got SoD TalkerNameAck");
                     packet.unpack8();
                     this.listener.onTalkerNameAck();
                     break;
                  case 49:
                     if (signalLen != 3) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid jitter buffer len: ", signalLen);
                        return;
                     }

                     // One byte then a 16-bit jitter-buffer value, applied directly to this
                     // session's stream.
                     emerPriReasonBits = packet.unpack8();
                     emerMRU = packet.unpack16();
                     PlatformLog.debug3(8, "DP[", this.sessionId, "]: Got jitter buffer=", emerMRU);
                     this.jitterBuffer.setJitterBuffer(this.sessionId, emerMRU);
                     break;
                  case 51:
                     if (signalLen != 1) {
                        PlatformLog.debug3(2, "DP[", this.sessionId, "]: invalid ext net link status len: ", signalLen);
                        return;
                     }
                     packet.unpack8();
                     // After the status byte the IE is still reported and skipped like an unknown one
                     PlatformLog.debug5(2, "DP[", this.sessionId, "]: Unknown SoD: ", signal, ":", signalLen);
                     if (signalLen > 0) {
                        packet.loc += signalLen;
                     }
                     break;
                  }
               }

               // The packet is finished: the position reached signalsEnd or the data ran out.
               return;
            }
         } catch (IndexOutOfBoundsException ife) {
            // Reading past the packet aborts parsing; callbacks already made for earlier elements
            // stand.
            PlatformLog.debug2(1, "DP[", this.sessionId, "]: SoD unpacking exception");
            PlatformLog.exception(ife);
            return;
         }
      }
   }

   /**
    * Takes the oldest queued signal, so signals leave in the order they were queued; returns null
    * when none are waiting.
    */
   public final ScratchBuffer dequeueSigPacket() {
      synchronized (this.sigQueue) {
         if (this.sigQueue.isEmpty()) {
            return null;
         }

         final ScratchBuffer scratch = (ScratchBuffer)this.sigQueue.firstElement();
         this.sigQueue.removeElement(scratch);
         return scratch;
      }
   }

   public final void enqueueSigPacket(ScratchBuffer scratch) {
      synchronized (this.sigQueue) {
         this.sigQueue.addElement(scratch);
      }
   }

   /**
    * Returning a buffer that is already in the pool throws, which keeps a buffer from being handed
    * out twice by allocateSigPacket.
    */
   public final void releaseSigPacket(ScratchBuffer scratch) {
      synchronized (this.sigPool) {
         if (this.sigPool.contains(scratch)) {
            throw new RuntimeException("Double Free SigPacket");
         }

         this.sigPool.addElement(scratch);
      }
   }

   /**
    * Returns null once all 16 buffers are out; every caller in this class then skips queuing and
    * reports false.
    */
   public final ScratchBuffer allocateSigPacket() {
      synchronized (this.sigPool) {
         if (this.sigPool.isEmpty()) {
            PlatformLog.debug2(2, "DP[", this.sessionId, "]: Fail allocateSigPacket: SigPacket pool drained");
            return null;
         }

         final ScratchBuffer scratch = (ScratchBuffer)this.sigPool.firstElement();
         this.sigPool.removeElement(scratch);
         return scratch;
      }
   }

   /**
    * An acknowledgement is queued only while transmitting and only if no Ack is already waiting,
    * as a 3-byte element: length 2, type 7, low byte of the argument. Returns whether it was
    * queued.
    */
   public final boolean sendAck(int type) {
      boolean isSend = false;
      if ((this.state == STATE_SENDING || this.state == STATE_HOLD) && !this.hasQueuedSig(7)) {
         ScratchBuffer scratch = this.allocateSigPacket();
         if (scratch != null) {
            scratch.bytes[0] = 0x2;
            scratch.bytes[1] = 0x7;
            scratch.bytes[0x2] = (byte)(type & 0xFF);
            scratch.count = 0x3;
            this.enqueueSigPacket(scratch);
            isSend = true;
         }
      }

      return isSend;
   }

   /**
    * Same as sendAck for type 5, using the same one-per-type rule and the same 3-byte layout.
    */
   public final boolean sendNotifyAck(int type) {
      boolean isSend = false;
      if ((this.state == STATE_SENDING || this.state == STATE_HOLD) && !this.hasQueuedSig(5)) {
         ScratchBuffer scratch = this.allocateSigPacket();
         if (scratch != null) {
            scratch.bytes[0x0] = 0x2;
            scratch.bytes[0x1] = 0x5;
            scratch.bytes[0x2] = (byte)(type & 0xFF);
            scratch.count = 0x3;
            this.enqueueSigPacket(scratch);
            isSend = true;
         }
      }

      return isSend;
   }

   /**
    * Same as sendAck for type 6.
    */
   public final boolean sendTryingAck(int type) {
      boolean isSend = false;
      if ((this.state == STATE_SENDING || this.state == STATE_HOLD) && !this.hasQueuedSig(6)) {
         ScratchBuffer scratch = this.allocateSigPacket();
         if (scratch != null) {
            scratch.bytes[0x0] = 0x2;
            scratch.bytes[0x1] = 0x6;
            scratch.bytes[0x2] = (byte)(type & 0xFF);
            scratch.count = 0x3;
            this.enqueueSigPacket(scratch);
            isSend = true;
         }
      }

      return isSend;
   }

   /**
    * Queues the type 8 acknowledgement only when loc is null; with a location, nothing is queued
    * and false is returned.
    */
   public final boolean sendFloorGrantAck(int type, LocationInfo loc) {
      boolean isSend = false;

      if (loc == null) {
         if ((this.state == STATE_SENDING || this.state == STATE_HOLD) && !this.hasQueuedSig(8)) {
            ScratchBuffer scratch = this.allocateSigPacket();
            if (scratch != null) {
               scratch.bytes[0x0] = 0x2;
               scratch.bytes[0x1] = 0x8;
               scratch.bytes[0x2] = (byte)(type & 0xFF);
               scratch.count = 0x3;
               this.enqueueSigPacket(scratch);
               isSend = true;
            }
         }
      }

      return isSend;
   }
}
