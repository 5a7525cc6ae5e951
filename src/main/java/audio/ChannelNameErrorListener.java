/*
 * Logs channel-name playback errors; returning false tells MediaPlayer the error was not handled,
 * so it goes on to call the completion listener.
 */
package audio;

import android.media.MediaPlayer;

import com.milalia.eptt.jcommon.Debugger;

public final class ChannelNameErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        Debugger.e("Audio", "error playing channel name");
        return false;
    }
}
