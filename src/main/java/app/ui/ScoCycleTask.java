package app.ui;

import audio.AudioController;
import audio.AudioPlayer;

import com.milalia.eptt.jcommon.Debugger;

/**
 * The second half of cycling a stale Bluetooth SCO link (AudioController.setupBtSco stops SCO and
 * posts this 1000 ms later): the cycle is over, SCO counts as stopped, and the player's SCO set-up
 * runs again, which starts SCO afresh.
 */
public final class ScoCycleTask implements Runnable {
    public final AudioController controller;
    public final boolean forPlayerStart;
    public final AudioPlayer player;

    public ScoCycleTask(AudioController controller, boolean forPlayerStart, AudioPlayer player) {
        this.controller = controller;
        this.forPlayerStart = forPlayerStart;
        this.player = player;
    }

    @Override
    public void run() {
        Debugger.i("Audio", "Restart Bluetooth SCO after cycling it");
        synchronized (controller) {
            controller.btScoCycle = false;
        }
        controller.btScoRunning = false;
        controller.setupBtSco(forPlayerStart, player);
    }
}
