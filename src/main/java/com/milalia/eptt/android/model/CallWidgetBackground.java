/*
 * Maps each call widget state to the drawable resource used as the widget's background. getId
 * hands that resource id to callers, and getEntries lists the four states in declaration order.
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import com.milalia.eptt.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum CallWidgetBackground {
    Idle(R.drawable.call_widget_idle_background),
    Granted(R.drawable.call_widget_talk_granted_background),
    WaitingForFloor(R.drawable.call_widget_requesting_grant_background),
    Emergency(R.drawable.call_widget_emrg_background);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int id;

    CallWidgetBackground(int vectorRes) {
        this.id = vectorRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
