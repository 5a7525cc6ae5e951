package recording;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.VoiceBlob;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The recorded calls on disk: one directory, and in it the voice of each talk burst in its own
 * file "&lt;call uuid&gt;-&lt;burst index&gt;.burst" (see RecordedTalkBurst.getFilename). Each
 * voice blob of a burst is a record: its sequence number (4 bytes), its length (2 bytes), its
 * padding (1 byte) and its length plus padding bytes (as received: encrypted when the call was). A burst ends with {@link #finish}; the next frame of the call starts the next burst.
 * Callers that list or delete files of the directory hold the store's lock, as its own methods
 * do.
 */
public final class RecordingStore {
    /** The directory (a File). */
    public final Object dir;
    /** How long recordings are kept; a negative value keeps them for good. */
    public int retentionHours = -1;
    /** Set while the current call is being recorded (what {@link #beginRecording} answered). */
    public boolean recording = false;

    private final Map<UUID, DataOutputStream> open = new HashMap<>();
    private final Map<UUID, Integer> bursts = new HashMap<>();

    public RecordingStore(File dir) {
        this.dir = dir;
    }

    /** Makes sure the directory exists (creating it when create is set); false when it doesn't. */
    public synchronized boolean ensureDir(boolean create) {
        File d = (File) dir;
        if (d.isDirectory()) {
            return true;
        }
        return create && d.mkdirs();
    }

    /**
     * Whether the recordings' storage is full: the directory (created first when create is set)
     * exists and its volume has no usable space left. A missing directory is not full.
     */
    public synchronized boolean isFull(boolean create) {
        return ensureDir(create) && ((File) dir).getUsableSpace() <= 0;
    }

    /** Appends one voice frame to the call's current burst, starting a burst when none is open. */
    public synchronized void append(UUID call, int seq, VoiceBlob blob) {
        try {
            DataOutputStream out = open.get(call);
            if (out == null) {
                ensureDir(true);
                Integer last = bursts.get(call);
                int index = last == null ? 0 : last + 1;
                bursts.put(call, index);
                out = new DataOutputStream(new FileOutputStream(new File((File) dir, call + "-" + index + ".burst")));
                open.put(call, out);
            }
            int length = Math.min(blob.length, 0xFFFF);
            int padding = Math.max(0, Math.min(blob.padding, Math.min(0xFF, blob.data.length - length)));
            out.writeInt(seq);
            out.writeShort(length);
            out.writeByte(padding);
            out.write(blob.data, 0, length + padding);
        } catch (IOException e) {
            PlatformLog.debug3(2, "RVRE: append failed: ", call, ", " + e);
        }
    }

    /** Ends the call's current burst. */
    public synchronized void finish(UUID call) {
        DataOutputStream out = open.remove(call);
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                PlatformLog.debug3(2, "RVRE: finish failed: ", call, ", " + e);
            }
        }
    }

    /** The call is over: its burst is ended and its burst count forgotten; the files stay. */
    public synchronized void closeSession(UUID call) {
        finish(call);
        bursts.remove(call);
    }

    /**
     * The call's session leaves the store's open ones (CallInstance.resetCallState, as every call's
     * slot is reset after the call): its burst is ended and its files stay for the recording's
     * playback. (It deleted the call's files, so no ended call kept its recording; the recording
     * player's purge and release delete them.)
     */
    public synchronized void removeSession(UUID call) {
        finish(call);
    }

    /**
     * The calls are over (CallEventDispatcher on call end): every open burst is ended and the burst
     * counts are forgotten; the files stay. With stop set, recording is off until a call begins it.
     */
    public synchronized void reset(boolean stop) {
        for (UUID call : new java.util.ArrayList<>(open.keySet())) {
            finish(call);
        }
        bursts.clear();
        if (stop) {
            recording = false;
        }
    }

    /** Turns recording of the current call on or off (the flag beginRecording sets). */
    public synchronized void setEnabled(boolean enabled) {
        recording = enabled;
    }

    /** Whether a call can be recorded now: the directory exists (or, with create, could be made). */
    public synchronized boolean beginRecording(boolean create) {
        return ensureDir(create);
    }

    /**
     * Appends a floor event of the call's recording to its event file "&lt;call uuid&gt;.events":
     * the time (epoch seconds, 8 bytes), the talker's user id and the mode (4 bytes each).
     */
    public synchronized void appendEvent(UUID call, long timeSeconds, int talkerUserId, int mode) {
        if (call == null || !ensureDir(true)) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File((File) dir, call + ".events"), true))) {
            out.writeLong(timeSeconds);
            out.writeInt(talkerUserId);
            out.writeInt(mode);
        } catch (IOException e) {
            PlatformLog.debug3(2, "RVRE: appendEvent failed: ", call, ", " + e);
        }
    }
}
