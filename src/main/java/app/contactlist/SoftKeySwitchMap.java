/*
 * Builds, once at class load, a table mapping five soft key state ordinals to case numbers 1 to 5;
 * all other states keep 0.
 */
package app.contactlist;

import com.milalia.eptt.android.dpad.SoftKeyStates;

public abstract class SoftKeySwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$dpad$SoftKeyStates;

    static {
        // A NoSuchFieldError from any constant is swallowed, leaving only that slot at 0.
        int[] iArr = new int[SoftKeyStates.values().length];
        try {
            iArr[SoftKeyStates.ADD_CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SoftKeyStates.CLEAR_FILTER_PRESENCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SoftKeyStates.CLEAR_FILTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SoftKeyStates.SEARCH_PRESENCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SoftKeyStates.SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$dpad$SoftKeyStates = iArr;
    }
}
