package app.channellist.adapter;

import java.util.concurrent.CopyOnWriteArrayList;

import v4.AudioDeviceItem;

/**
 * The audio path widget screen as an observer of the audio path list (AudioPathAdapter.handler):
 * the adapter hands it a message when the list data changes, and asks it for the paths it shows.
 */
public interface AudioPathView extends android.os.Handler.Callback {
    CopyOnWriteArrayList<AudioDeviceItem> currentPaths();

    /** The remove button of a removable device that is not available (ClickHandler kind 6). */
    void onAudioDeviceSelected(AudioDeviceItem device);
}
