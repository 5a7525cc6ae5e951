package com.milalia.eptt.jcommon.recording;

import java.util.Arrays;
import java.util.Date;

/**
 * One talk burst of a recorded call: who talked (user id, names, whether they started the
 * call), when, where its frames sit in the recording, and the key and nonce its voice is
 * encrypted with. {@link #error} marks a burst that could not be read.
 */
public class RecordedTalkBurst {
    /** The recording the burst belongs to. */
    public String uuid;
    public int index;
    public int userId;
    public String username;
    public String firstName;
    public String lastName;
    public boolean isOriginator;
    public Date timestamp;
    /** Start, epoch milliseconds. */
    public long ts;
    public int totalFrames;
    public int callFrameStart;
    public int globalSequenceStart;
    public byte[] key;
    public byte[] nonce;
    public boolean error;

    /** The file the burst's voice is stored in: the recording's uuid and the burst index. */
    public String getFilename() {
        return uuid + "-" + index + ".burst";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordedTalkBurst)) {
            return false;
        }
        RecordedTalkBurst b = (RecordedTalkBurst) o;
        return index == b.index && userId == b.userId && ts == b.ts && totalFrames == b.totalFrames
                && (uuid == null ? b.uuid == null : uuid.equals(b.uuid)) && Arrays.equals(key, b.key);
    }

    @Override
    public int hashCode() {
        return (uuid != null ? uuid.hashCode() : 0) * 31 + index;
    }
}
