/*
 * Gives each ESChatWidgetMode ordinal a fixed case number: 1 for SingleCall, 2 for MultiCalls, and
 * 0 for any other constant.
 */
package app.injection;

import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;

// Ordinal lookup table used by switches over ESChatWidgetMode.
public abstract class ESChatWidgetModeSwitchMap {

    public static final int[] $SwitchMap$com$milalia$eptt$android$eschatwidget$ESChatWidgetMode;

    static {
        int[] is = new int[ESChatWidgetMode.values().length];
        // Each entry sits in its own try. If a constant is missing at runtime, the
        // NoSuchFieldError is ignored and that slot stays 0.
        try {
            is[ESChatWidgetMode.SingleCall.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ESChatWidgetMode.MultiCalls.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$eschatwidget$ESChatWidgetMode = is;
    }

}
