/*
 * Visual states of the PTT button, each with a debug text, a label resource id, a background value
 * and a pressable flag. Every constant except GREY_LISTEN_ONLY goes through the six-argument
 * constructor with mask 8, which forces pressable to true. GREY_LISTEN_ONLY is therefore the only
 * state that is not pressable. PttButtonUseCase.getUiState picks one of these for each floor
 * state.
 */
package com.milalia.eptt.android.pttbutton;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public enum PttButtonUiState {
    GREY_CS_CALL("grey cs call", 2131886505, 2131231319, false, 8, null),
    GREY_PUSH_TO_TALK("grey idle", 2131887207, 2131231319, false, 8, null),
    GREEN_PUSH_TO_TALK("green idle", 2131887207, 2131231317, false, 8, null),
    GREEN_PUSH_TO_ALERT("green idle remote", 2131887205, 2131231317, false, 8, null),
    WAITING("waiting", 2131887456, 2131231321, false, 8, null),
    FLOOR_TAKEN_RELEASE("floor taken release ptt", 2131887228, 2131231319, false, 8, null),
    FLOOR_TAKEN("floor taken", 2131886763, 2131231319, false, 8, null),
    FLOOR_TAKEN_PRESSABLE("floor taken non tx", 2131886763, 2131231317, false, 8, null),
    FLOOR_GRANTED("floor granted", 2131887229, 2131231318, false, 8, null),
    /**
     * Uses the four-argument constructor directly, so its false pressable flag stands.
     */
    GREY_LISTEN_ONLY("monitor only", 2131886957, 2131231319, false),
    PUSH_TO_LISTEN("push to monitor", 2131887206, 2131231317, false, 8, null);

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int backgroundColor;
    private final String debug;
    private final int label;
    private final boolean pressable;

    PttButtonUiState(String debug, int label, int backgroundColor, boolean pressable) {
        this.debug = debug;
        this.label = label;
        this.backgroundColor = backgroundColor;
        this.pressable = pressable;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getDebug() {
        return this.debug;
    }

    public final int getLabel() {
        return this.label;
    }

    public final boolean getPressable() {
        return this.pressable;
    }

    // bit 8 of the mask makes the button pressable by default
    PttButtonUiState(String debug, int label, int backgroundColor, boolean pressable, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 8 with pressable false yields true; with a mask lacking that bit the
        // passed flag is kept as given.
        this(debug, label, backgroundColor, (mask & 8) != 0 ? true : pressable);
    }
}
