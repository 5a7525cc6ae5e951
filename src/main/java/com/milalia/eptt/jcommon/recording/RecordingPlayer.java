package com.milalia.eptt.jcommon.recording;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.PlaybackContext;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plays the talk bursts a recording.RecordingStore wrote into its directory: the file of burst
 * i of a call ("&lt;uuid&gt;-&lt;i&gt;.burst") holds the burst's voice blobs as records (sequence,
 * length, padding, bytes), encrypted with the call's recording key when the call was; the call's
 * event file ("&lt;uuid&gt;.events": time in seconds, talker's user id, mode) names the talker and
 * start of each burst, in order. A blob holds several 20 ms frames (as many as the voice I/O
 * counts in it, {@link RecordedCallPlayerInterface.Voice#getFrameCount}): a burst's frames, the
 * progress the listener hears and the pace follow them. One burst plays at a time on its own
 * thread, each blob for its frames' time, on {@link #voicePlayer}; the listener hears start,
 * progress, pause, end and errors. A burst's talker is named from what the app knows of the user:
 * the call entry's originator or participants, else {@link #users}.
 */
public final class RecordingPlayer {
    private static final long FRAME_MS = 20L;

    public final File dir;
    public final RecordedCallPlayerInterface.Voice voicePlayer;
    public final PlaybackContext crypto;
    public RecordedCallPlayerInterface.Listener listener = null;
    /** Set while playback is paused; the playing thread waits. */
    public volatile boolean paused = false;

    /** The users the app knows besides the call's entry (its contacts, the user's own account), by user id; null: none. */
    public java.util.function.IntFunction<CallHistEntry.Participant> users = null;

    private RecordedTalkBurst current = null;
    /** The bursts last listed by {@link #getRecordedTalkBursts}, with their talkers and times. */
    private volatile List<RecordedTalkBurst> listed = new ArrayList<>();
    private volatile Thread thread = null;

    public RecordingPlayer(File dir, RecordedCallPlayerInterface.Voice voicePlayer, PlaybackContext crypto) {
        this.dir = dir;
        this.voicePlayer = voicePlayer;
        this.crypto = crypto;
    }

    public void setListener(RecordedCallPlayerInterface.Listener listener) {
        this.listener = listener;
    }

    private File burstFile(String uuid, int index) {
        return new File(dir, uuid + "-" + index + ".burst");
    }

    public boolean hasRecordedTalkBursts(CallHistEntry call) {
        return call != null && call.voiceRecorderUuid != null && burstFile(call.voiceRecorderUuid.toString(), 0).isFile();
    }

    public boolean hasAnyRecordedTalkBursts(CallHistEntry call) {
        if (call == null || call.voiceRecorderUuid == null) {
            return false;
        }
        String prefix = call.voiceRecorderUuid + "-";
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(prefix) && name.endsWith(".burst")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The call's bursts in order, each with its frame count, start frame, talker and keys. */
    public List getRecordedTalkBursts(CallHistEntry call) {
        List<RecordedTalkBurst> bursts = new ArrayList<>();
        if (call == null || call.voiceRecorderUuid == null) {
            return bursts;
        }
        String uuid = call.voiceRecorderUuid.toString();
        long[][] events = readEvents(uuid);
        int frameStart = 0;
        for (int index = 0; burstFile(uuid, index).isFile(); index++) {
            RecordedTalkBurst burst = new RecordedTalkBurst();
            burst.uuid = uuid;
            burst.index = index;
            burst.key = call.voiceRecorderKey;
            burst.nonce = call.voiceRecorderNonce;
            burst.callFrameStart = frameStart;
            if (index < events.length) {
                burst.ts = events[index][0] * 1000L;
                burst.userId = (int) events[index][1];
            } else {
                burst.ts = call.timestamp * 1000L;
            }
            burst.timestamp = new Date(burst.ts);
            CallHistEntry.Participant talker = talker(call, burst.userId);
            if (talker != null) {
                burst.isOriginator = talker == call.originator;
                burst.username = talker.username;
                burst.firstName = talker.firstName;
                burst.lastName = talker.lastName;
            }
            try {
                countFrames(burst);
            } catch (IOException e) {
                burst.error = true;
            }
            frameStart += burst.totalFrames;
            bursts.add(burst);
        }
        listed = bursts;
        return bursts;
    }

    /** The user as the call's entry (its originator, then its participants) or else {@link #users} knows them; null when unknown. */
    private CallHistEntry.Participant talker(CallHistEntry call, int userId) {
        if (call.originator != null && call.originator.userId == userId) {
            return call.originator;
        }
        if (call.participants != null) {
            for (CallHistEntry.Participant p : call.participants) {
                if (p.userId == userId) {
                    return p;
                }
            }
        }
        return users != null ? users.apply(userId) : null;
    }

    /** The 20 ms frames of a voice blob as the voice I/O counts them; at least one. */
    private int frames(VoiceBlob blob) {
        return Math.max(1, voicePlayer.getFrameCount(blob, false));
    }

    private long[][] readEvents(String uuid) {
        List<long[]> events = new ArrayList<>();
        File file = new File(dir, uuid + ".events");
        if (file.isFile()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    long time = in.readLong();
                    int userId = in.readInt();
                    int mode = in.readInt();
                    events.add(new long[] {time, userId, mode});
                }
            } catch (EOFException e) {
                // end of the events
            } catch (IOException e) {
                PlatformLog.debug3(2, "RVRE: events of ", uuid, " unreadable: " + e);
            }
        }
        return events.toArray(new long[0][]);
    }

    private void countFrames(RecordedTalkBurst burst) throws IOException {
        int frames = 0;
        boolean first = true;
        boolean keyed = burst.key != null && crypto != null && crypto.cipher.setRecordedCallKey(burst.key, burst.nonce, 0);
        try (DataInputStream in = new DataInputStream(new FileInputStream(burstFile(burst.uuid, burst.index)))) {
            while (true) {
                int seq;
                try {
                    seq = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                int length = in.readUnsignedShort();
                int padding = in.readUnsignedByte();
                VoiceBlob blob = new VoiceBlob();
                blob.data = new byte[length + padding];
                blob.length = length;
                in.readFully(blob.data);
                if (keyed) {
                    byte[] plain = crypto.cipher.decryptRecordedVoiceBlob(seq, blob.data, blob.data.length);
                    if (plain != null) {
                        blob.data = plain;
                    }
                }
                if (first) {
                    burst.globalSequenceStart = seq;
                    first = false;
                }
                frames += frames(blob);
            }
        }
        burst.totalFrames = frames;
    }

    /** Starts the burst, stopping any burst playing; false when it has no readable file. */
    public synchronized boolean play(RecordedTalkBurst burst) {
        if (burst == null || burst.error || !burstFile(burst.uuid, burst.index).isFile()) {
            return false;
        }
        stopThread();
        current = burst;
        paused = false;
        voicePlayer.startRecordedVoicePlayback();
        Thread t = new Thread(() -> run(burst), "RecordingPlayer");
        thread = t;
        t.start();
        return true;
    }

    private void run(RecordedTalkBurst burst) {
        RecordedCallPlayerInterface.Listener l = listener;
        if (l != null) {
            l.playbackStarted(burst, burst.totalFrames, burst.totalFrames);
        }
        boolean keyed = burst.key != null && crypto != null && crypto.cipher.setRecordedCallKey(burst.key, burst.nonce, 0);
        if (burst.key != null && burst.key.length > 0 && !keyed) {
            error(burst, RecordedCallPlayerInterface.Listener.Error.DECRYPT, "recorded call key not set");
            return;
        }
        int played = 0;
        boolean pauseTold = false;
        try (DataInputStream in = new DataInputStream(new FileInputStream(burstFile(burst.uuid, burst.index)))) {
            while (thread == Thread.currentThread()) {
                if (paused) {
                    l = listener;
                    if (!pauseTold && l != null) {
                        l.playbackPaused(burst);
                    }
                    pauseTold = true;
                    Thread.sleep(FRAME_MS);
                    continue;
                }
                pauseTold = false;
                int seq;
                try {
                    seq = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                int length = in.readUnsignedShort();
                int padding = in.readUnsignedByte();
                byte[] data = new byte[length + padding];
                in.readFully(data);
                if (keyed) {
                    byte[] plain = crypto.cipher.decryptRecordedVoiceBlob(seq, data, data.length);
                    if (plain == null) {
                        error(burst, RecordedCallPlayerInterface.Listener.Error.DECRYPT, "blob " + seq + " does not decrypt");
                        return;
                    }
                    data = plain;
                }
                VoiceBlob blob = new VoiceBlob();
                blob.data = data;
                blob.length = length;
                int blobFrames = frames(blob);
                voicePlayer.playRecordedVoiceBlob(blob);
                played += blobFrames;
                l = listener;
                if (l != null) {
                    l.playbackProgress(burst, played, burst.callFrameStart + played);
                }
                Thread.sleep(FRAME_MS * blobFrames);
            }
        } catch (IOException e) {
            error(burst, RecordedCallPlayerInterface.Listener.Error.FILE, e.toString());
            return;
        } catch (InterruptedException e) {
            return;
        }
        synchronized (this) {
            if (thread != Thread.currentThread()) {
                return;
            }
            thread = null;
        }
        voicePlayer.stopRecordedVoicePlayback();
        l = listener;
        if (l != null) {
            l.playbackComplete(burst);
        }
    }

    private void error(RecordedTalkBurst burst, RecordedCallPlayerInterface.Listener.Error type, String message) {
        burst.error = true;
        voicePlayer.stopRecordedVoicePlayback();
        RecordedCallPlayerInterface.Listener l = listener;
        if (l != null) {
            l.playbackError(burst, type, message);
        }
    }

    /** Goes on with a paused burst; false when nothing was paused. */
    public synchronized boolean resume() {
        if (current == null || thread == null || !paused) {
            return false;
        }
        voicePlayer.startRecordedVoicePlayback();
        paused = false;
        return true;
    }

    /** Plays the call's next burst; false at the last one. */
    public boolean skipForward() {
        return skip(1);
    }

    /** Plays the call's previous burst; false at the first one. */
    public boolean skipReverse() {
        return skip(-1);
    }

    private boolean skip(int step) {
        RecordedTalkBurst from = current;
        if (from == null) {
            return false;
        }
        int index = from.index + step;
        if (index < 0 || !burstFile(from.uuid, index).isFile()) {
            return false;
        }
        for (RecordedTalkBurst b : listed) {
            if (from.uuid.equals(b.uuid) && b.index == index) {
                return play(b);
            }
        }
        RecordedTalkBurst next = new RecordedTalkBurst();
        next.uuid = from.uuid;
        next.index = index;
        next.key = from.key;
        next.nonce = from.nonce;
        try {
            countFrames(next);
        } catch (IOException e) {
            return false;
        }
        next.callFrameStart = step > 0 ? from.callFrameStart + from.totalFrames : Math.max(0, from.callFrameStart - next.totalFrames);
        return play(next);
    }

    public synchronized void stop() {
        if (stopThread()) {
            voicePlayer.stopRecordedVoicePlayback();
        }
        current = null;
        paused = false;
    }

    private boolean stopThread() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
            return true;
        }
        return false;
    }
}
