/*
 * Plays a mono 16-bit PCM stream on an AudioTrack from a queue of chunks that other threads fill.
 * Producers add voice blobs (queueVoiceBlob), beeps (playBeep) and silence (addSilenceFrames,
 * queueSilence, prependWarmupSilence) to the shared queue under its lock. A separate thread
 * running runPlayback takes chunks from the front, decoding voice blobs with the Opus decoder and
 * writing raw bytes as they are. The playing, beeping and stopping flags decide whether new data
 * is accepted; stopPlayer clears them, and runPlayback then drains the queue, releases the track
 * and may start again. updateDecoder rebuilds the decoder at track start and end, and when
 * expectData changes while a track exists.
 */
package audio;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.opus.Opus;

import java.util.Arrays;
import java.util.Vector;

import app.data.messages.RingtonePlayer;
import streams.AudioLog;
import util.Utils;

public final class AudioPlayer {
    /**
     * Set by runPlayback under this object's lock once the track is built, and cleared after
     * release; getStreamType reads it under the same lock.
     */
    public AudioTrack track;
    public AudioController owner;
    public AudioAttributes attributes;
    public AudioDeviceInfo preferredDevice;
    public String tag;
    /**
     * Holds AudioChunk items; every access in this class synchronizes on the vector itself.
     * Producers append or insert at the front, and runPlayback removes from index 0.
     */
    public final Vector queue;
    /**
     * Read and written only while holding the decoder's monitor, so decoding and cleanup never run
     * at the same time.
     */
    public boolean decoderInitialized;
    public boolean playing;
    public boolean beeping;
    public int warmupFrames;
    public int frameCounter;
    /**
     * Silence frames still to skip; queueVoiceBlob lowers it each time it drops a silence blob.
     */
    public int silenceDebt;
    public long writeTime;
    /**
     * Time of the last write to the track, set after each chunk.
     */
    public long lastTime;
    public long startTime;
    /**
     * 10240 zero bytes shared by every silence chunk; each chunk is only an offset and a length
     * into it.
     */
    public final byte[] silenceBuffer;
    /**
     * When true, the playback loop writes one frame of silence whenever the queue is empty,
     * instead of sleeping.
     */
    public boolean continuousPlayback;
    /**
     * The decoder is initialized only while both this and playing are true.
     */
    public boolean expectData;
    /**
     * Passed to the decoder at init, and only when above zero.
     */
    public int gainBoost;
    public AudioDeviceInfo currentDevice;
    public boolean narrowband;
    /**
     * Bytes in one frame of 16-bit PCM: 640 (320 samples) by default, 320 (160 samples) in
     * narrowband.
     */
    public int frameBytes;
    /**
     * Milliseconds runPlayback waits after draining the queue before stopping the track.
     */
    public long stopDelay;
    public boolean stopping;
    /**
     * The thread running runPlayback; cleared when that thread ends.
     */
    public RingtonePlayer ringtonePlayer;
    /** A start was asked while the last playback thread was still stopping: start again after it. */
    public boolean restartPending;
    /** Chunks written to the track since the player started. */
    public int writeCount;
    public final Opus decoder;
    public final PlatformTunables tunables;
    public final Handler handler;
    public final int minBufferWb;
    public final int minBufferNb;

    public AudioPlayer(String tag, Opus opus, PlatformTunables platformTunables, Handler handler) {
        this.tag = "Player";
        this.queue = new Vector();
        this.decoderInitialized = false;
        this.playing = false;
        this.beeping = false;
        this.warmupFrames = 0;
        this.frameCounter = 0;
        this.silenceDebt = 0;
        this.writeTime = 0L;
        this.lastTime = 0L;
        this.startTime = 0L;
        this.silenceBuffer = new byte[10240];
        this.continuousPlayback = false;
        this.expectData = true;
        this.gainBoost = 0;
        this.currentDevice = null;
        this.narrowband = false;
        this.frameBytes = 640;
        this.stopDelay = 0L;
        this.stopping = false;
        this.ringtonePlayer = null;
        this.tag = tag;
        this.decoder = opus;
        this.tunables = platformTunables;
        this.handler = handler;
        Arrays.fill(this.silenceBuffer, (byte) 0);
        // Minimum stream buffer for 16 kHz output (4 is CHANNEL_OUT_MONO, 2 is
        // ENCODING_PCM_16BIT). It is used as the track's buffer size and as the least number of
        // bytes playBeep leaves queued.
        int minBufferSize = AudioTrack.getMinBufferSize(16000, 4, 2);
        this.minBufferWb = minBufferSize;
        Utils.logTagged(minBufferSize, "MinBufferSizeWb = ", tag);
        int minBufferSize2 = AudioTrack.getMinBufferSize(8000, 4, 2);
        this.minBufferNb = minBufferSize2;
        Utils.logTagged(minBufferSize2, "MinBufferSizeNb = ", tag);
    }

    public final int queueVoiceBlob(VoiceBlob voiceBlob, boolean silence) {
        // Blobs are accepted only while playing, stopping or beeping; otherwise the blob is
        // dropped and 0 is still returned.
        if (!this.playing && !this.stopping && !this.beeping) {
            Debugger.w(this.tag, "Drop voice blob when not playing");
            return 0;
        }
        byte[] blobData = voiceBlob.data;
        if (blobData != null) {
            Opus opus = this.decoder;
            // Returns 5 when the blob has no data, there is no decoder, or the decoder finds no
            // frames in it.
            if (opus != null && opus.getFrameCount(blobData, voiceBlob.length) > 0) {
                if (silence) {
                    // First byte of a silence blob is its frame count
                    byte frames = voiceBlob.data[0];
                    int debt = this.silenceDebt;
                    // Example: debt 5 and a 3-frame silence blob drop the blob and leave debt 2;
                    // with debt 2 a 3-frame blob is queued and the debt stays at 2.
                    if (debt >= frames) {
                        Debugger.w(this.tag, "Dropping silence blob because " + this.silenceDebt + " >= " + ((int) frames));
                        this.silenceDebt = this.silenceDebt - frames;
                        return 0;
                    }
                }
                // Incoming voice switches decoding back on while playing, which also resets
                // frameCounter.
                if (this.playing && !this.expectData) {
                    setExpectData(true);
                }
                AudioChunk chunk = new AudioChunk(voiceBlob);
                synchronized (this.queue) {
                    this.queue.addElement(chunk);
                }
                return 0;
            }
        }
        Debugger.w(this.tag, "Invalid blob");
        return 5;
    }

    public final void addSilenceFrames(int frames) {
        String tag = this.tag;
        Utils.logTagged(frames, "Add silence frames=", tag);
        // Each full step queues the whole silence buffer, 16 frames at the default 640 bytes.
        // Example: 20 frames queue 10240 bytes, then 4 × frameBytes (2560 at wideband). Exactly 16
        // frames take the second branch.
        while (frames > 16) {
            Debugger.i(tag, "Add silence frames=16");
            queueSilence(10240);
            frames -= 16;
        }
        if (frames > 0) {
            Utils.logTagged(frames, "Add silence frames=", tag);
            queueSilence(this.frameBytes * frames);
        }
    }

    public final void stopPlayer(long delay, boolean nowIsh) {
        Debugger.i(this.tag, "stopping player nowIsh=" + nowIsh + ", withDelay=" + delay);
        synchronized (this) {
            // The flags change under this object's lock, the same lock runPlayback holds when it
            // reads playing to decide whether to end.
            this.playing = false;
            this.beeping = false;
            this.stopping = false;
            this.stopDelay = delay;
        }
        // Without nowIsh the queued chunks still play out before the thread ends; clearing the
        // queue makes it end at its next empty check.
        if (nowIsh) {
            synchronized (this.queue) {
                this.queue.clear();
            }
        }
    }

    public final void setPreferredDevice(AudioDeviceInfo audioDeviceInfo) {
        // When output path configuration is not allowed, neither the stored device nor the live
        // track is changed.
        if (!this.tunables.allowOutputAudioPathConfiguration) {
            Debugger.i(this.tag, "Audio output device configuration not allowed. Skip.");
            return;
        }
        Debugger.i(this.tag, "setPreferredDevice: " + audioDeviceInfo.getProductName() + " (" + AudioDevice.typeStr(audioDeviceInfo.getType()) + "), isSink=" + audioDeviceInfo.isSink());
        this.preferredDevice = audioDeviceInfo;
        AudioTrack audioTrack = this.track;
        if (audioTrack != null) {
            audioTrack.setPreferredDevice(audioDeviceInfo);
        }
    }

    public final void setExpectData(boolean expect) {
        String tag = this.tag;
        Utils.logFlagged("setExpectData: ", tag, expect);
        if (this.expectData != expect) {
            this.expectData = expect;
            if (expect) {
                this.frameCounter = 0;
            }
            if (this.track != null) {
                updateDecoder();
            }
        }
        Debugger.i(tag, "exit setExpectData");
    }

    public final boolean playBeep(byte[] beep, int gain, boolean isRingtone) {
        int queuedBytes = 0;
        byte[] samples;
        // When idle, a beep needs an existing track; it then sets beeping so that queueVoiceBlob
        // also accepts blobs.
        if (!this.playing && !this.stopping) {
            if (this.track == null) {
                Debugger.w(this.tag, "Drop beep when not playing");
                return false;
            }
            this.beeping = true;
        }
        if (!this.expectData) {
            setExpectData(true);
        }
        // Queue order: ringtone lead-in silence, jitter silence, the beep, post-beep silence, then
        // padding up to the minimum buffer.
        if (isRingtone && this.tunables.prependRingtoneSilenceFrames > 0) {
            Debugger.i(this.tag, "prepend ringtone silence");
            addSilenceFrames(this.tunables.prependRingtoneSilenceFrames);
        }
        if (this.tunables.minPlayoutBufferBeep > 0) {
            Debugger.i(this.tag, "write beep jitter buffer");
            addSilenceFrames(this.tunables.minPlayoutBufferBeep);
        }
        // Gain below 100 scales each sample by 2^((gain+1)/10)/1024. Example: 99 gives 1.0, 89
        // gives 0.5, and 0 or less gives silence. Gain of 100 or more plays the beep unchanged.
        if (gain < 100) {
            Utils.logTagged(gain, "gain is ", this.tag);
            int length = beep.length;
            samples = new byte[length];
            for (int index = 0; index < length / 2; index++) {
                // 16-bit little-endian sample, sign-extended
                int sample = ((beep[(index * 2) + 1] << 8) & 65280) + (beep[(index * 2) + 0] & 255);
                // Bit 15 set means a negative sample, so the upper 16 bits are filled with ones.
                if ((sample & 32768) == 32768) {
                    sample |= -65536;
                }
                if (gain > 0) {
                    int scaled = (int) ((sample * Math.pow(2.0d, (gain + 1) / 10.0d)) / 1024.0d);
                    samples[(index * 2) + 1] = (byte) ((scaled >> 8) & 255);
                    samples[(index * 2) + 0] = (byte) (scaled & 255);
                } else {
                    samples[(index * 2) + 1] = 0;
                    samples[(index * 2) + 0] = 0;
                }
            }
        } else {
            samples = beep;
        }
        String tag = this.tag;
        AudioLog.logInt(new StringBuilder("PlayBeep[").append(this.queue.size()).append("]: "), samples.length, tag);
        synchronized (this.queue) {
            int remaining = samples.length;
            int offset = 0;
            // The beep is split into chunks of at most 10240 bytes that share one array. Example:
            // 25000 bytes give chunks of 10240, 10240 and 4520 at offsets 0, 10240 and 20480.
            while (remaining > 10240) {
                this.queue.addElement(new AudioChunk(offset, samples, 10240));
                offset += 10240;
                remaining -= 10240;
            }
            if (remaining > 0) {
                this.queue.addElement(new AudioChunk(offset, samples, remaining));
            }
        }
        if (this.tunables.postBeepSilenceFrames > 0) {
            addSilenceFrames(this.tunables.postBeepSilenceFrames);
        }
        synchronized (this.queue) {
            // Counts every queued chunk, including ones queued before this beep; for voice-blob
            // chunks the length is the encoded size.
            for (AudioChunk chunk : (Vector<AudioChunk>) this.queue) {
                queuedBytes += chunk.length;
            }
        }
        int minBuffer = this.narrowband ? this.minBufferNb : this.minBufferWb;
        if (queuedBytes < minBuffer) {
            Debugger.i(this.tag, "Ensure minBufSize is met " + queuedBytes + " < " + minBuffer);
            while (queuedBytes < minBuffer) {
                int fill = minBuffer - queuedBytes;
                // Padding is queued in steps of at most the silence buffer's size. Example:
                // minimum 15000 and 2000 queued add 10240, then 2760.
                if (fill > this.silenceBuffer.length) {
                    fill = 10240;
                }
                queueSilence(fill);
                queuedBytes += fill;
            }
        }
        return true;
    }

    public final int getStreamType() {
        synchronized (this) {
            AudioTrack audioTrack = this.track;
            if (audioTrack != null) {
                return audioTrack.getStreamType();
            }
        }
        // With no track, the stream type comes from the attributes, and Integer.MIN_VALUE is
        // reported as -1.
        int volumeControlStream = this.attributes.getVolumeControlStream();
        if (volumeControlStream == Integer.MIN_VALUE) {
            volumeControlStream = -1;
        }
        return volumeControlStream;
    }

    public final void prependWarmupSilence(int count) {
        Utils.logTagged(count, "prependWarmupSilence, count=", this.tag);
        synchronized (this.queue) {
            // Every chunk is inserted at index 0, so the last one inserted plays first. Example:
            // 20 frames put the 4-frame chunk ahead of the 16-frame one, and both play before
            // anything already queued.
            while (count > 16) {
                this.queue.insertElementAt(new AudioChunk(0, this.silenceBuffer, 10240), 0);
                count -= 16;
            }
            if (count > 0) {
                this.queue.insertElementAt(new AudioChunk(0, this.silenceBuffer, this.frameBytes * count), 0);
            }
        }
    }

    public final void setModeContinuousPlayback(boolean continuous) {
        Utils.logFlagged("setModeContinuousPlayback=", this.tag, continuous);
        this.continuousPlayback = continuous;
        // Turning continuous playback off while expectData is false switches expectData back on.
        if (continuous || this.expectData) {
            return;
        }
        setExpectData(true);
    }

    public final void queueSilence(int byteCount) {
        AudioChunk chunk = new AudioChunk(0, this.silenceBuffer, byteCount);
        synchronized (this.queue) {
            this.queue.addElement(chunk);
        }
    }

    public final void setNarrowband(boolean enabled) {
        Utils.logFlagged("setNarrowband: ", this.tag, enabled);
        this.narrowband = enabled;
        // Both sizes are 20 ms of 16-bit samples: 160 at 8 kHz, 320 at 16 kHz. Only silence queued
        // after this call uses the new size.
        this.frameBytes = (enabled ? 160 : 320) * 2;
    }

    /**
     * A start is wanted (AudioController.startPlayerIfNeededAndAble): the player is not running, or
     * its last start is still waiting for Bluetooth SCO (stopping). A running player is left as it
     * is, so its thread is not asked to restart.
     */
    public final synchronized boolean canStart() {
        return !this.playing || this.stopping;
    }

    public final boolean isIdle() {
        return !this.playing && this.track == null && this.ringtonePlayer == null;
    }

    public final boolean isPlaying() {
        AudioTrack audioTrack;
        // Also needs the track's play state to be 3, which is PLAYSTATE_PLAYING.
        return this.playing && (audioTrack = this.track) != null && audioTrack.getPlayState() == 3;
    }

    public final void updateDecoder() {
        Opus opus = this.decoder;
        if (opus != null) {
            synchronized (opus) {
                // Any existing decoder is always released first, so each call leaves one fresh
                // decoder or none.
                if (this.decoderInitialized) {
                    Debugger.i(this.tag, "cleanup decoder");
                    this.decoder.cleanupDecoder();
                    this.decoderInitialized = false;
                }
                // The gain boost is applied only to a newly initialized decoder.
                if (this.playing && this.expectData) {
                    Debugger.i(this.tag, "init decoder");
                    this.decoder.initDecoder();
                    int boost = this.gainBoost;
                    if (boost > 0) {
                        Debugger.i(this.tag, "set volume boost to " + boost);
                        this.decoder.setDecoderGain(this.gainBoost);
                    }
                    this.decoderInitialized = true;
                }
            }
        }
    }

    /**
     * The playback thread's body (RingtonePlayer kind 2): opens a 16-bit mono track at the
     * player's rate (8 kHz narrowband, else 16 kHz) on the chosen device and writes the queued
     * chunks to it, decoding voice blobs with the player's decoder. While the player plays and the
     * queue is empty it feeds silence in continuous playback, else waits briefly. Once the player
     * is stopped, what is still queued plays out, then it waits stopDelay ms and releases the
     * track. A start asked meanwhile (restartPending) starts a new thread.
     */
    public final void runPlayback() {
        // The rate and buffer are read once, so a later setNarrowband does not change a track that
        // is already open.
        int rate = narrowband ? 8000 : 16000;
        int minBuffer = narrowband ? minBufferNb : minBufferWb;
        AudioTrack audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(attributes)
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(rate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build())
                .setBufferSizeInBytes(minBuffer)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        if (preferredDevice != null && tunables.allowOutputAudioPathConfiguration) {
            audioTrack.setPreferredDevice(preferredDevice);
        }
        // The track is published before updateDecoder, which initializes the decoder now if
        // playing and expectData are both set.
        synchronized (this) {
            track = audioTrack;
        }
        updateDecoder();
        audioTrack.play();
        startTime = System.currentTimeMillis();
        Debugger.i(tag, "playback started rate=" + rate + ", buffer=" + minBuffer);
        while (true) {
            AudioChunk chunk = null;
            // Only the removal is locked, so producers are not held up while this thread decodes
            // or writes.
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    chunk = (AudioChunk) queue.remove(0);
                }
            }
            if (chunk == null) {
                boolean keepPlaying;
                synchronized (this) {
                    // A beep queued while stopping plays out with the rest of the queue, then the
                    // thread ends.
                    keepPlaying = playing;
                }
                if (!keepPlaying) {
                    break;
                }
                if (continuousPlayback) {
                    // A stream-mode write blocks until the track takes the frame, which paces this
                    // loop at the playback rate.
                    audioTrack.write(silenceBuffer, 0, frameBytes);
                } else {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        // An interrupt ends playback the same way a stop does: the loop breaks and
                        // the track is released.
                        break;
                    }
                }
                continue;
            }
            if (chunk.kind == 1) {
                short[] pcm;
                synchronized (decoder) {
                    // A blob that reaches this point while the decoder is not initialized is
                    // discarded without being written.
                    pcm = decoderInitialized ? decoder.decode(chunk.data) : null;
                }
                if (pcm != null) {
                    audioTrack.write(pcm, 0, pcm.length);
                    // Counts decoded frames; setExpectData(true) and a restart set it back to 0.
                    frameCounter += decoder.getFrameCount(chunk.data, chunk.length);
                }
            } else {
                audioTrack.write(chunk.data, chunk.offset, chunk.length);
            }
            writeCount++;
            lastTime = System.currentTimeMillis();
        }
        if (stopDelay > 0L) {
            try {
                // An interrupt only cuts the delay short; the track is still stopped and released.
                Thread.sleep(stopDelay);
            } catch (InterruptedException e) {
                // stop at once
            }
        }
        audioTrack.stop();
        audioTrack.release();
        Debugger.i(tag, "AUDIO PLAYER STOPPED after " + writeCount + " writes");
        boolean restart;
        // A pending restart sets playing again under the same lock that canStart and stopPlayer
        // use, so the following updateDecoder initializes a fresh decoder instead of only cleaning
        // up.
        synchronized (this) {
            track = null;
            ringtonePlayer = null;
            restart = restartPending;
            if (restart) {
                restartPending = false;
                playing = true;
            }
        }
        updateDecoder();
        if (restart) {
            Debugger.i(tag, "AUDIO PLAYER RESTART");
            writeCount = 0;
            frameCounter = 0;
            // The restart runs on a new thread and uses the same queue, so chunks queued meanwhile
            // play on the new track.
            RingtonePlayer next = new RingtonePlayer(2, this);
            synchronized (this) {
                ringtonePlayer = next;
            }
            next.start();
        }
    }
}
