/*
 * Releases the finished channel-name MediaPlayer, clears the controller's reference, and starts
 * any announcement that was queued meanwhile.
 */
package audio;

import android.media.MediaPlayer;

import com.milalia.eptt.jcommon.Debugger;

public final class ChannelNameCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioController owner;

    public ChannelNameCompletionListener(final AudioController owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        Debugger.v("Audio", "finished playing channel name");
        mediaPlayer.release();
        // The reference is cleared before chaining, so the next announcement sees no player in
        // use.
        owner.mediaPlayer = null;
        owner.playPendingChannelAnnouncement();
    }
}
