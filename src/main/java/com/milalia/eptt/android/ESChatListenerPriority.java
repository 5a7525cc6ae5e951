/*
 * Listener priority levels, each with a fixed int (Default 0, Channels 1) read through
 * getPriority; getEntries returns Kotlin EnumEntries cached once from values().
 */
package com.milalia.eptt.android;

import androidx.annotation.Keep;

@Keep
public enum ESChatListenerPriority {
    Default(0),
    Channels(1);

    private final int priority;

    public final int getPriority() {
        return this.priority;
    }

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    private ESChatListenerPriority(int priority) {
        this.priority = priority;
    }
}
