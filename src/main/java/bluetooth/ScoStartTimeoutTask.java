package bluetooth;

import android.media.AudioManager;

import audio.AudioController;
import audio.AudioPlayer;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Posted 3000 ms after AudioController.setupBtSco starts Bluetooth SCO (kind 2): the start
 * sequence is over, so btScoCycle is cleared and a later stop request may tear SCO down again. If
 * SCO has not connected by then, the player's SCO set-up runs again, which cycles a link that
 * reports disconnected.
 */
public final class ScoStartTimeoutTask implements Runnable {
    public final int kind;
    public final AudioController controller;
    public final AudioPlayer player;
    public final boolean forPlayerStart;

    public ScoStartTimeoutTask(int kind, AudioController controller, AudioPlayer player, boolean forPlayerStart) {
        this.kind = kind;
        this.controller = controller;
        this.player = player;
        this.forPlayerStart = forPlayerStart;
    }

    @Override
    public void run() {
        synchronized (controller) {
            controller.btScoCycle = false;
        }
        if (controller.btScoRunning && controller.btScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            Debugger.w("Audio", "Bluetooth SCO not connected 3000 ms after start, state=" + controller.btScoState);
            controller.setupBtSco(forPlayerStart, player);
        }
    }
}
