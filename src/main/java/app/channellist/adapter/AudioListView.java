package app.channellist.adapter;

/**
 * Message codes of the audio path list for its observers (AudioPathAdapter.handler): LIST_WHAT is
 * the message the adapter hands its AudioPathView observers after the path list changed.
 */
public final class AudioListView {
    /** The path list changed: the observer refreshes the paths it shows as active. */
    public static final int LIST_WHAT = 1;

    private AudioListView() {
    }
}
