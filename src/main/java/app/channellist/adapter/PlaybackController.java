/*
 * Reads the current playback position and moves it with seekTo.
 */
package app.channellist.adapter;

public interface PlaybackController {

    long getPosition();

    void seekTo(long position);
}
