/*
 * Maps each ScreenAction ordinal to a small case number for switches: MarkAllMessagesRead to 1,
 * DeleteAllMessages to 2, and all other actions to 0.
 */
package app.dpad;

import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class ScreenActionOrdinals {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;

    static {
        int[] ordinals = new int[ScreenAction.values().length];
        // If a constant is missing, it is skipped and its slot stays 0.
        try {
            ordinals[ScreenAction.MarkAllMessagesRead.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ScreenAction.DeleteAllMessages.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = ordinals;
    }
}
