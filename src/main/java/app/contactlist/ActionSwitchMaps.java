/*
 * Builds two lookup tables, filled once when the class loads, that turn enum ordinals into small
 * case numbers: one for screen actions and one for contact filter types.
 */
package app.contactlist;

import com.milalia.eptt.android.domain.FilterType;
import com.milalia.eptt.android.navigation.ScreenAction;

public abstract class ActionSwitchMaps {
    public static final int[] $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction;
    public static final int[] $SwitchMap$com$milalia$eptt$android$domain$FilterType;

    static {
        // Sized from values() so every ordinal has a slot. Ordinals not assigned below keep 0,
        // which matches no numbered case. Each store is wrapped so a NoSuchFieldError is swallowed
        // and leaves only that slot at 0.
        int[] iArr = new int[ScreenAction.values().length];
        try {
            iArr[ScreenAction.RefreshPresence.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ScreenAction.SearchContacts.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$navigation$ScreenAction = iArr;
        int[] filterArr = new int[FilterType.values().length];
        try {
            filterArr[FilterType.ALL_CONTACTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterArr[FilterType.STANDARD_CONTACTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterArr[FilterType.RADIO_CONTACTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$domain$FilterType = filterArr;
    }
}
