package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class ESChatEvent {

    /**
     * The marker argument is not stored, and the event holds no state.
     */
    public ESChatEvent(DefaultConstructorMarker marker) {
        this();
    }

    private ESChatEvent() {}
}
