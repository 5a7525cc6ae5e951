/*
 * Abstract base for the floor states that PttButtonUseCase emits and maps to button looks; both
 * constructors are empty.
 */
package com.milalia.eptt.android.pttbutton;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class CallFloorState {
    public CallFloorState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private CallFloorState() {
    }
}
