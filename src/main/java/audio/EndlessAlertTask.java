/*
 * Runs one of two audio jobs on the shared AudioController. Kind 0 is the endless alert: while
 * alertFlags is positive it vibrates and/or plays the call-start sound according to ringer mode
 * and profile, then reposts itself every 5 s. The loop ends on the first run that finds alertFlags
 * at zero. Any other kind ends recorded-call playback, stops the call player unless it should keep
 * playing, and schedules cleanup 500 ms later.
 */
package audio;

import android.media.AudioManager;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Either plays the repeating endless alert, or stops the voice player and schedules audio cleanup.
 */
public final class EndlessAlertTask implements Runnable {
    public final int kind;
    public final AudioController owner;

    public EndlessAlertTask(final AudioController owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                    Debugger.i("Audio", "playEndlessAlert, enabled=" + (owner.alertFlags > 0));
                    if (owner.alertFlags > 0) {
                        int ringerMode = owner.audioManager.getRingerMode();
                        Configuration.SoundProfile profile = owner.soundProfile();
                        // Bit 2 of alertFlags routes the alert through the call player; without it
                        // the tone player is used.
                        boolean audioEnabled = (owner.alertFlags & 2) == 2;
                        AudioPlayer player = (audioEnabled) ? owner.callPlayer : owner.tonePlayer;
                        // Silent ringer mode gives neither sound nor vibration; vibrate mode
                        // always vibrates; normal mode plays sound unless muted and vibrates only
                        // if the profile enables it.
                        boolean playSound = (ringerMode == AudioManager.RINGER_MODE_NORMAL) && !owner.alertMuted;
                        boolean playVibrate = ((ringerMode == AudioManager.RINGER_MODE_NORMAL) && profile.vibrateOnIncomingCall.use)
                                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE);

                        Debugger.i("Audio", "playEndlessAlert: rm=" + ringerMode
                                + ", play=" + playSound
                                + ", vib=" + playVibrate);

                        if (playVibrate) {
                            // Each cycle vibrates for 2000 ms, so with the 5 s repost there is a 3
                            // s gap between pulses.
                            owner.vibrator.vibrate(2000);
                        }
                        if (player != null && owner.callStartSound != null && playSound) {
                            Debugger.i("Audio", "playing endlessAlert");
                            boolean inPtpCall = owner.anyCallInCall();
                            if (!inPtpCall) {
                                owner.scoHelper.a();
                            }
                            // The second argument is true whenever the tone player is used or the
                            // call player is not already playing.
                            owner.requestAudioFocus(inPtpCall || audioEnabled, audioEnabled == false || !player.playing);
                            owner.attachPlayer(player);
                            player.playBeep(owner.callStartSound, profile.ringGain.use, true);
                        }
                        // run the task again after 5 seconds
                        owner.handler.postDelayed(this, 5000);
                    }
                }
                break;

            default: {
                    owner.recordedCallPlayback = false;
                    if (owner.callPlayer != null && !owner.shouldKeepPlaying()) {
                        AudioPlayer player = owner.callPlayer;
                        // A player still expecting stream data sets the delay flag, so the cleanup
                        // task keeps waiting until the players go idle.
                        if (player.playing && player.expectData) {
                            owner.shouldDelayAudioCleanup = true;
                        }
                        player.stopPlayer(0, false);
                        owner.callPlayer.setModeContinuousPlayback(false);
                    }
                    // Cleanup is posted even when the player was left running; CleanupTask then
                    // decides whether to delay.
                    owner.handler.postDelayed(new CleanupTask(owner, 0), 500);
                }
                break;

        }
    }
}
