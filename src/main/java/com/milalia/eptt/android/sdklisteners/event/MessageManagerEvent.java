/*
 * Base of message manager events, holding just a name that subclasses supply through the public
 * constructor, which ignores its marker argument.
 */
package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public abstract class MessageManagerEvent {

    private final String name;

    public MessageManagerEvent(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    private MessageManagerEvent(@NonNull String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
