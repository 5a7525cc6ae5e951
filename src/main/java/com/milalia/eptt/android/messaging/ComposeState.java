package com.milalia.eptt.android.messaging;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public abstract class ComposeState {
    private final String name;

    /**
     * This is the only public way in, so every subclass sets its name once, here, through the
     * private constructor.
     */
    public ComposeState(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    public final String getName() {
        return name;
    }

    private ComposeState(String name) {
        this.name = name;
    }
}
