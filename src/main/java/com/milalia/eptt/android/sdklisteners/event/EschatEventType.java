package com.milalia.eptt.android.sdklisteners.event;

/** Whether a group event subscribes to the group or leaves it. */
public enum EschatEventType {
    SUBSCRIBE,
    UNSUBSCRIBE
}
