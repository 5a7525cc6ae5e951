package com.milalia.eptt.android.sdklisteners.event;

import W6.c_2;

import androidx.annotation.Keep;

@Keep
public abstract class ESChatVoiceEvent {

    /**
     * The marker argument is not stored, and the event holds no state.
     */
    public ESChatVoiceEvent(c_2 marker) {
        this();
    }

    private ESChatVoiceEvent() {}
}
