/*
 * Kept abstract base for intent events; subclasses construct it through the marker constructor,
 * which delegates to the private one.
 */
package com.milalia.eptt.android.intents;


import androidx.annotation.Keep;

@Keep
public abstract class IntentEvent {
    // Synthetic constructor used by subclasses
    public IntentEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    private IntentEvent() {
    }
}
