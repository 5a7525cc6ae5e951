/*
 * Stateless base type for voice events; the public constructor ignores its marker argument.
 */
package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class ESChatVoiceEvent {

    public ESChatVoiceEvent(DefaultConstructorMarker marker) {
        this();
    }

    private ESChatVoiceEvent() {}
}
