package com.milalia.eptt.android.service;

import com.milalia.eptt.jcommon.Debugger;

/**
 * The app's mute state as the service learns it from the chat-state callbacks: when the audio is
 * unmuted from outside (ChatStateListener.onMuteChanged) the service clears it.
 */
public final class MuteController {
    private static final String TAG = "ESCMute";

    private volatile boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        if (this.muted != muted) {
            Debugger.i(TAG, "setMuted " + muted);
        }
        this.muted = muted;
    }
}
