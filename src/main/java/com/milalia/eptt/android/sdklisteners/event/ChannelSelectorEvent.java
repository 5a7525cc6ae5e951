/*
 * Base of channel selector events, holding only a name that subclasses pass through the public
 * constructor, which ignores its marker argument.
 */
package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public abstract class ChannelSelectorEvent {

    private final String name;

    public ChannelSelectorEvent(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    private ChannelSelectorEvent(@NonNull String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
