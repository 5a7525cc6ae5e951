package audio;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Speaks the selected channel's name (ChannelSelectionManager.indicateAndPlayChannel). The
 * selection manager builds it when channel sounds are on, hands it the group list and its
 * callback and starts the text-to-speech engine; AnnouncerInitListener reports the engine ready.
 */
public final class ChannelAnnouncer {
    /** The context the text-to-speech engine runs in (the service). */
    public final Context service;
    /** The engine; null until the selection manager starts it. */
    public TextToSpeech textToSpeech;
    /** The group list the announcer was set up for. */
    public GroupList groupList;
    /** The selection manager's callback (kind 13). */
    public config.ConfigListener callback;
    /** The engine initialised successfully. */
    public boolean ready;

    public ChannelAnnouncer(Context service) {
        this.service = service;
    }

    /** The engine finished initialising with status (TextToSpeech.SUCCESS or ERROR). */
    public final void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        Debugger.i("CAC", "tts init status=" + status + ", ready=" + ready);
    }

    /** Speaks the channel's name; nothing while the engine is not ready. */
    public final void announceChannel(GroupList.Entry channel) {
        TextToSpeech tts = textToSpeech;
        if (!ready || tts == null || channel == null || channel.name == null) {
            Debugger.w("CAC", "announceChannel skip: ready=" + ready);
            return;
        }
        tts.speak(channel.name, TextToSpeech.QUEUE_FLUSH, null, "channel-" + channel.id);
    }
}
