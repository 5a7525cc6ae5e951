/*
 * Stateless abstract base. The public marker constructor only delegates to the private no-argument
 * one.
 */
package com.milalia.eptt.android.messaging;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public abstract class MessageListState {
    public MessageListState(DefaultConstructorMarker marker) {
        this();
    }

    private MessageListState() {}
}
