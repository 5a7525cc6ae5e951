package app.data.messages;

import app.socket.SocketSession;
import audio.AudioPlayer;

/**
 * One worker thread class for three background jobs, chosen by kind: 0 compacts the recents
 * database (RecentsDatabase, after many deletes: "RdbVacuum"), 1 is the satellite primer's loop
 * (SocketSession.prime, started by a PTT press that needs the satellite channel primed), 2 is an
 * AudioPlayer's playback loop (started by AudioController when the player starts; it ends when
 * the player stops).
 */
public final class RingtonePlayer extends Thread {
    public final int kind;
    public final Object target;

    public RingtonePlayer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RecentsDatabase recents = (RecentsDatabase) target;
                synchronized (recents) {
                    recents.database.execSQL("VACUUM");
                }
                return;
            }
            case 1:
                ((SocketSession) target).prime();
                return;
            case 2:
                ((AudioPlayer) target).runPlayback();
                return;
        }
    }
}
