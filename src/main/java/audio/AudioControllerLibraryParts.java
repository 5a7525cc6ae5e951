/*
 * Library code that R8 inlined into AudioController.setupAudioForFocusGain, moved here with its method unchanged:
 * the support library's MediaSessionCompat.setCallback (s_2.D), setActive (s_2.C) and setPlaybackState (s_2.F)
 * with the private PlaybackStateCompat constructor, and MediaSessionImplApi21's session isActive (p_2.a); it read
 * the holder's button callback and handler under their library names (callback/handler). AudioController now
 * does the same on the public MediaSessionCompat/PlaybackStateCompat.Builder API; the file is left out of the build.
 */
package audio;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.jcommon.Debugger;
import java.util.ArrayList;
import recorder.RecorderState;

final class AudioControllerLibraryParts {

    /** AudioController's method as R8 emitted it (the app fields it reads live in AudioController). */
    static final class AudioController {

    public final void setupAudioForFocusGain() {
        final boolean inCall = anyCallInCall();

        StringBuilder sbFocus = new StringBuilder();
        sbFocus.append("setupAudioForFocusGain, inCall=")
                .append(inCall)
                .append(", recorderState=");
        sbFocus.append(recorder != null ? (Object) recorder.state : "null");
        Debugger.i("Audio", sbFocus.toString());

        // The media-button and silent-tone steps run only when config, its headsetSoundProfile and
        // that profile's headsetType are all non-null and the type's use is 0 or 1. Any other use
        // value, or a missing link, goes straight to the in-call handling below.
        if(this.config != null
            && this.config.headsetSoundProfile != null
            && this.config.headsetSoundProfile.headsetType != null
            && (this.config.headsetSoundProfile.headsetType.use == 1
            || this.config.headsetSoundProfile.headsetType.use == 0
        )){
            // The holder's session may be null, in which case registration is skipped and the
            // holder's registered flag keeps its previous value.
            MediaSessionHolder holder = mediaSession;
            if ((android.support.v4.media.session.s_2) holder.session != null) {
                Debugger.i("MBA","registerMediaButton");
                ((android.support.v4.media.session.s_2) holder.session)
                        .D((MediaButtonCallback) holder.callback, (Handler) holder.handler);
                ((android.support.v4.media.session.s_2) holder.session).C(true);
                // The action mask is the bitwise OR of six PlaybackStateCompat action constants,
                // so the session advertises pause, play, previous, next, play/pause and
                // play-from-media-id all at once.
                long validActions = 0;
                validActions |= PlaybackStateCompat.ACTION_PAUSE;
                validActions |= PlaybackStateCompat.ACTION_PLAY;
                validActions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                validActions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                validActions |= PlaybackStateCompat.ACTION_PLAY_PAUSE;
                validActions |= PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
                // The state is built as playing at speed 1.0, with position -1, buffered position
                // 0, no error, no custom actions and the current elapsed-realtime clock as its
                // update time.
                PlaybackStateCompat state = new PlaybackStateCompat(PlaybackStateCompat.STATE_PLAYING,
                        -1L,
                        0L,
                        1.0f,
                        validActions,
                        0,
                        null,
                        SystemClock.elapsedRealtime(),
                        new ArrayList<>(),
                        -1L,
                        null);
                ((android.support.v4.media.session.s_2) holder.session).F(state);
                // Setting registered here is what lets the holder's unregisterMediaButton act
                // later, since that method returns at once while the flag is false.
                holder.registered = true;
            }

            // Only outside a call, and only when both the tone player and wbTone exist, is wbTone
            // played through the tone player; the log calls this the silent play.
            if ( !inCall ) {
                if (tonePlayer != null && wbTone != null) {
                    Debugger.i("Audio", "playing silent");
                    startPlayerIfNeededAndAble(tonePlayer);
                    tonePlayer.playBeep(wbTone, 0, false);
                }
            }

            // The session is read from the holder again after the tone, logged together with the
            // active flag it reports, and activated a second time.
            MediaSessionHolder activeHolder = mediaSession;
            if ((android.support.v4.media.session.s_2) activeHolder.session != null) {
                Debugger.i("MBA","setActive: true <- "
                        + ((android.support.v4.media.session.p_2)
                        ((android.support.v4.media.session.s_2) activeHolder.session).c).a.isActive());
                ((android.support.v4.media.session.s_2) activeHolder.session).C(true);
            }
        }

        // callCount is the number of true entries in the inCall array. For example, {true, false,
        // true} gives 2, so setupAudio gets false as its second argument; a single active call
        // gives true.
        if (inCall) {
            int callCount = 0;
            for (boolean anInCall : this.inCall) {
                if (anInCall) {
                    callCount++;
                }
            }
            setupAudio(true, callCount < 2);

            // The call player's continuous mode always follows shouldKeepPlaying, but the player
            // is started only when that result is true.
            if (callPlayer != null) {
                boolean playing = shouldKeepPlaying();
                callPlayer.setModeContinuousPlayback(playing);
                if (playing) {
                    startPlayerIfNeededAndAble(callPlayer);
                }
            }

            // This step runs under the callStates lock. A recorder that is active and already
            // STARTING or RECORDING ends the method, so it is never started twice.
            synchronized (callStates) {
                if (recorder != null) {
                    if (recorder.active && (recorder.state == RecorderState.STARTING
                            || recorder.state == RecorderState.RECORDING)) {
                        return;
                    }
                    // The recorder starts only when a call is selected (selectedTx is not
                    // negative) and that call's state is 1. The check on selectedTx comes first,
                    // so a negative index is never used.
                    if (selectedTx >= 0 && callStates[selectedTx] == 1) {
                        Debugger.i("Audio", "startRecorder using device " +
                                (inputDevice != null ? inputDevice.getProductName() : "(null)") +
                                "(" + AudioDevice.typeStr(inputDevice != null ? inputDevice.getType() : -1) + ")");
                        recorder.start();
                    }
                }
            }
        }
    }
    }
}
