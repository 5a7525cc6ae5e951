/*
 * Maps each FilterType ordinal to a case number: RADIO_CONTACTS to 1, STANDARD_CONTACTS to 2, and
 * every other ordinal to 0.
 */
package app.core;

import com.milalia.eptt.android.domain.FilterType;

public abstract class FilterTypeMapper {
    public static final int[] $SwitchMap$com$milalia$eptt$android$domain$FilterType;

    static {
        int[] map = new int[FilterType.values().length];
        // Each catch lets the table build even if that constant is absent at runtime.
        try {
            map[FilterType.RADIO_CONTACTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.STANDARD_CONTACTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$domain$FilterType = map;
    }
}
