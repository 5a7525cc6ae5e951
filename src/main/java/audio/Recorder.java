package audio;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.opus.Opus;

import recorder.RecorderState;

/**
 * Captures the microphone for the talk burst: an AudioRecord on micSource, mono 16 bit, 16 kHz
 * (8 kHz narrowband), read on its own thread one vocoder blob at a time (the vocoder's PCM length:
 * its frames of 320 samples, 160 narrowband). Every block goes to the listener
 * (AudioController.onRecordedSamples), which hands it to the recording call's observer; the
 * encoding happens there (AudioController.encodePcmData, under the vocoder lock). When the
 * capture ends the listener hears recorderStopped, and a recording that cannot start is reported
 * as a recorder error. The codec is shared with the voice player (AudioInitTask).
 */
public final class Recorder {
    public AudioController listener;
    /** The shared codec; its encoder is initialized on the first prepare. */
    public final Opus vocoder;
    public final PlatformTunables tunables;
    public final Handler handler;
    public boolean vocoderInitialized;
    /** The audio source the next AudioRecord is made with (fixed or from the sound profile). */
    public int micSource;
    /** The audio source of the AudioRecord in use. */
    public int audioSource;
    public AudioDeviceInfo preferredDevice;
    public AudioRecord audioRecord;
    public volatile RecorderState state = RecorderState.IDLE;
    /** A start was asked and no stop since. */
    public volatile boolean active;
    /** The capture thread is reading frames. */
    public volatile boolean capturing;
    public boolean narrowband;
    /** The thread of the current capture; an older one that finds itself replaced leaves. */
    private volatile Thread captureThread;

    public Recorder(Opus opus, PlatformTunables tunables, Handler handler) {
        this.vocoder = opus;
        this.tunables = tunables;
        this.handler = handler;
        this.micSource = android.media.MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        this.audioSource = micSource;
    }

    /** Narrowband records at 8 kHz; it applies to the next AudioRecord made. */
    public final synchronized void setNarrowband(boolean narrowband) {
        if (this.narrowband != narrowband) {
            Debugger.i("Recorder", "setNarrowband " + narrowband);
            this.narrowband = narrowband;
            // An idle AudioRecord of the other rate is dropped, so prepare makes a new one.
            if (!active && audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
                state = RecorderState.IDLE;
            }
        }
    }

    /** Makes the AudioRecord (and the encoder, once) so that start can record at once. */
    public final synchronized void prepare() {
        if (!vocoderInitialized) {
            synchronized (vocoder) {
                vocoder.initEncoder();
                vocoderInitialized = true;
            }
        }
        if (active) {
            return;
        }
        int sampleRate = narrowband ? 8000 : 16000;
        if (audioRecord != null) {
            if (audioRecord.getSampleRate() == sampleRate) {
                return;
            }
            // Made before a narrowband change: one of the current rate replaces it.
            audioRecord.release();
            audioRecord = null;
            state = RecorderState.IDLE;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Room for two vocoder blobs at least, so a late read does not overrun the buffer.
        int bufferSize = Math.max(minBufferSize, vocoder.getPcmLen() * 2 * 2);
        try {
            AudioRecord record = new AudioRecord(micSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                Debugger.e("Recorder", "AudioRecord not initialized, source=" + micSource);
                record.release();
                return;
            }
            if (preferredDevice != null && tunables.allowInputAudioPathConfiguration) {
                record.setPreferredDevice(preferredDevice);
            }
            audioRecord = record;
            audioSource = micSource;
            state = RecorderState.PREPARED;
            Debugger.i("Recorder", "prepared, rate=" + sampleRate + ", source=" + audioSource
                    + ", buffer=" + bufferSize);
        } catch (Exception e) {
            Debugger.e("Recorder", "Failed to create AudioRecord: " + e);
        }
    }

    /** Starts the capture thread; a recorder already going is left as it is. */
    public final synchronized void start() {
        if (active) {
            Debugger.w("Recorder", "start: already recording");
            return;
        }
        // The capture of the last burst may still be stopping its AudioRecord: it ends first.
        Thread previous = captureThread;
        if (previous != null && previous.isAlive() && previous != Thread.currentThread()) {
            try {
                previous.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        prepare();
        final AudioRecord record = audioRecord;
        if (record == null) {
            listener.recorderError("Failed to create AudioRecord");
            return;
        }
        active = true;
        state = RecorderState.STARTING;
        Debugger.i("Recorder", "start, device=" + (preferredDevice != null
                ? preferredDevice.getProductName() + "(" + AudioDevice.typeStr(preferredDevice.getType()) + ")"
                : "(default)"));
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture(record);
            }
        }, "Recorder");
        captureThread.start();
    }

    /** Ends the capture; the listener hears recorderStopped when the thread has stopped. */
    public final synchronized void stop() {
        if (active) {
            Debugger.i("Recorder", "stop");
            active = false;
            state = RecorderState.STOPPING;
        }
    }

    /** Stops the capture and frees the AudioRecord. */
    public final void release() {
        Thread thread;
        synchronized (this) {
            stop();
            thread = captureThread;
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            state = RecorderState.IDLE;
        }
    }

    private void capture(AudioRecord record) {
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            Debugger.e("Recorder", "startRecording failed: " + e);
            active = false;
            state = RecorderState.PREPARED;
            listener.recorderError("startRecording failed");
            return;
        }
        final Thread self = Thread.currentThread();
        capturing = true;
        state = RecorderState.RECORDING;
        while (active && captureThread == self) {
            short[] pcm;
            // The block size follows the vocoder quality, which may change between talk bursts.
            synchronized (vocoder) {
                pcm = new short[vocoder.getPcmLen()];
            }
            int read = 0;
            while (active && read < pcm.length) {
                int n = record.read(pcm, read, pcm.length - read);
                if (n < 0) {
                    Debugger.e("Recorder", "read failed: " + n);
                    active = false;
                    break;
                }
                read += n;
            }
            if (read == pcm.length && captureThread == self) {
                listener.onRecordedSamples(pcm);
            }
        }
        if (captureThread != self) {
            // A start that could not wait for this capture to end began a new one on the same
            // AudioRecord: that one owns it now, so it is neither stopped nor reported here.
            Debugger.w("Recorder", "capture replaced by a new start");
            return;
        }
        capturing = false;
        try {
            record.stop();
        } catch (IllegalStateException e) {
            Debugger.w("Recorder", "stop failed: " + e);
        }
        // The AudioRecord stays prepared for the next start. The capture takes no lock here: a
        // start waits for this thread while holding the recorder's.
        state = RecorderState.PREPARED;
        listener.recorderStopped();
    }
}
