/*
 * Runs one of five actions on the shared AudioController, chosen by kind; callers post it through
 * owner.handler. Kind 0 is deferred audio cleanup, which reposts itself every 500 ms until the
 * players are idle, then tears down SCO, audio mode, focus and call volume. Kind 1 starts an
 * already prepared channel-name MediaPlayer, kind 2 re-requests audio focus after a voice call,
 * kind 3 restarts the recorder in emergency mode, and any other kind plays a pending channel
 * sound.
 */
package audio;


import com.milalia.eptt.jcommon.Debugger;

/**
 * Runs one of several audio tasks: cleanup of audio resources, channel name playback, audio focus
 * request after a voice call, recorder restart, or handling of a pending group.
 */
public final class CleanupTask implements Runnable {
    public final int kind;
    public final AudioController owner;

    public CleanupTask(final AudioController owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                    boolean inCall = owner.anyCallInCall();
                    boolean shouldBePlayingAudio = owner.shouldKeepPlaying();
                    Debugger.w("Audio", "post cleanup task, inCall=" + inCall + ", shouldPlayerBeContinuouslyPlaying="
                            + shouldBePlayingAudio + ", shouldDelayAudioCleanup=" + owner.shouldDelayAudioCleanup);
                    // During an active call, cleanup is skipped and not reposted.
                    if (inCall) {
                        Debugger.w("Audio", "We're in another call or player should be continuously running. Skip cleanup.");
                    } else {
                        // Counts as cleaned up only when both the call and tone players are idle.
                        boolean cleanedUp = (owner.callPlayer.isIdle() && owner.tonePlayer.isIdle());
                        // Cleanup runs when no delay is pending and either both players are idle
                        // or playback is meant to continue. Trace: flag false, players busy,
                        // keep-playing false gives the delay branch and sets the flag true; on a
                        // later tick when the players are idle the flag resets to false and
                        // reposts, and the tick after that cleans up.
                        if (!owner.shouldDelayAudioCleanup && (cleanedUp || shouldBePlayingAudio)) {
                            Debugger.i("Audio", "doFinishCleanup");
                            // make sure the player is stopped and cleanup is done
                            owner.setupBtSco(false, owner.anyCallInCall() ? owner.callPlayer : owner.tonePlayer);
                            // Restore audio mode back to normal if supported (cleanup)
                            if (owner.tunables.changeInCallAudioMode && !owner.tunables.audioModeAlwaysInCommunication) {
                                Debugger.i("Audio", "Restore audio mode to normal");
                                owner.audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
                            }
                            // Focus is kept while the recorder is still running.
                            if (!owner.isRecording()) {
                                owner.releaseAudioFocus(false);
                            }
                            CallVolumeHelper callVolume = owner.scoHelper;
                            Debugger.i("CallVolume", "cleanup");
                            callVolume.b = false;
                            ((AudioController) callVolume.d).restoreCurrentVolume(false);
                        } else {
                            Debugger.i("Audio", "Delaying audio cleanup, cleanedUp="
                                    + cleanedUp + ", shouldPlayerBeContinuouslyPlaying="
                                    + shouldBePlayingAudio);
                            // keep delaying while the players are not cleaned up;
                            // the flag is reset to false once the actual cleanup can be done
                            owner.shouldDelayAudioCleanup = !cleanedUp && !shouldBePlayingAudio;
                            // Each delay reposts a fresh kind-0 task, so checks repeat every 500
                            // ms until cleanup or a call stops them.
                            owner.handler.postDelayed(new CleanupTask(owner, 0), 500);
                        }
                    }
                }
                break;

            case 1: {
                    Debugger.i("Audio", "start playing channel name");
                    // mediaPlayer must already be set and prepared before this kind is posted; a
                    // null reference would throw here.
                    owner.mediaPlayer.start();
                }
                break;

            case 2: {
                    Debugger.w("Audio", "voiceCallEnded requestAudioFocus");
                    // Focus is requested before it is applied, so applyAudioFocus acts on the new
                    // request.
                    owner.requestAudioFocus(true, false);
                    owner.applyAudioFocus(true);
                }
                break;

            case 3: {
                    Debugger.w("Audio", "Restart recorder for emergency mode");
                    // Restarts only while emergency mode is active; the callStates lock keeps the
                    // stop and start from interleaving with other code that locks the same object.
                    if (owner.emergencyMode != null && owner.emergencyMode.active) {
                        synchronized (owner.callStates) {
                            owner.recorder.stop();
                            owner.recorder.start();
                        }
                    }
                }
                break;

            default: {
                    if (owner.pendingChannel != null) {
                        owner.playChannelSound(owner.pendingChannel);
                        // Cleared after playing so each pending channel is announced once.
                        owner.pendingChannel = null;
                    }
                }
                break;

        }
    }
}
