/*
 * Pairs each call floor state with the in-call border drawable and the status string resource
 * shown for it, and callers read both through the getters. Only GRANTED has its own border, and
 * REVOKE and DENY show the same string as IDLE. So those three differ only in the border rule, and
 * the last two look exactly like IDLE.
 */
package com.milalia.eptt.android.model;

import androidx.annotation.Keep;

import com.milalia.eptt.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum UiCallFloorStates {
    IDLE(R.drawable.button_border, R.string.idle),
    EMERGENCY(R.drawable.button_border, R.string.emrg),
    GRANTED(R.drawable.call_button_granted, R.string.granted),
    TAKEN(R.drawable.button_border, R.string.taken),
    REVOKE(R.drawable.button_border, R.string.idle),
    DENY(R.drawable.button_border, R.string.idle),
    WaitingForFloor(R.drawable.button_border, R.string.requesting_grant);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int inCallBorderId;
    private final int stringId;

    /**
     * The border drawable comes first and the string second, matching the order of the constants'
     * arguments.
     */
    UiCallFloorStates(int callBg, int resId) {
        this.inCallBorderId = callBg;
        this.stringId = resId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getInCallBorderId() {
        return this.inCallBorderId;
    }

    public final int getStringId() {
        return this.stringId;
    }
}
