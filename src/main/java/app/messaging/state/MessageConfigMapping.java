/*
 * Fills a table from MessageConfig ordinal to case number once, at class load.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageConfig;

/**
 * Ordinal lookup table used when switching on MessageConfig.
 */
public abstract class MessageConfigMapping {
    public static final int[] $SwitchMap$com$milalia$eptt$android$messaging$MessageConfig;

    static {
        int[] mapping = new int[MessageConfig.values().length];
        // Each entry has its own try, so a constant missing at run time only leaves its slot 0;
        // the other slots are still filled.
        try {
            mapping[MessageConfig.MULTI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MessageConfig.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$messaging$MessageConfig = mapping;
    }
}
