package app.channellist.adapter;

/**
 * Marks the audio path widget screen as an observer of the audio path list; the notifications
 * reach the screen through this type alone.
 */
public interface AudioPathView {
}
