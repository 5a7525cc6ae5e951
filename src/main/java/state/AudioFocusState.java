package state;

/**
 * Whether the audio side has finished its start-up (AudioInitTask sets ready and notifies). The
 * object is also the monitor that waitForInit waits on.
 */
public final class AudioFocusState {
    public boolean ready;

    @Override
    public String toString() {
        return String.valueOf(ready);
    }
}
