/*
 * Maps each TxState ordinal to a fixed case number from 1 to 5, for use by switch statements over
 * that enum.
 */
package app.channel.core;

import com.milalia.eptt.android.model.ESChatChannel$TxState;

public abstract class TxStateOrdinals {
    public static final int[] $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$TxState;

    static {
        // The array is sized from the live enum, so states not listed here keep 0.
        int[] ordinals = new int[ESChatChannel$TxState.values().length];
        // A NoSuchFieldError is caught for each constant, so a missing constant at runtime leaves
        // its slot 0 instead of failing class loading.
        try {
            ordinals[ESChatChannel$TxState.SELECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ESChatChannel$TxState.NOT_SELECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ESChatChannel$TxState.DWELL_TIMER_ACTIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ESChatChannel$TxState.MONITOR_ONLY_SELECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ESChatChannel$TxState.MONITOR_ONLY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$model$ESChatChannel$TxState = ordinals;
    }
}
