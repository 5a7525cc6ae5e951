package audio;

import android.speech.tts.TextToSpeech;

/** Hands the text-to-speech engine's init status to its channel announcer. */
public final class AnnouncerInitListener implements TextToSpeech.OnInitListener {
    public final ChannelAnnouncer announcer;

    public AnnouncerInitListener(ChannelAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public final void onInit(int status) {
        announcer.onInit(status);
    }
}
