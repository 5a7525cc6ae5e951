/*
 * Builds a lookup once, at class load, from each EntrySelectionType ordinal to a fixed case number
 * from 1 to 6, so a switch can use stable numbers regardless of ordinal order.
 */
package call.floor;

import com.milalia.eptt.android.pttbutton.EntrySelectionType;

// Maps EntrySelectionType ordinals to switch case indices.
public abstract class EntrySelectionTypeMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$pttbutton$EntrySelectionType;

    static {
        // Sized to the runtime enum, so any constant not listed below keeps 0, which matches none
        // of the case numbers.
        int[] map = new int[EntrySelectionType.values().length];
        try {
            map[EntrySelectionType.LISTEN_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[EntrySelectionType.ADHOC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[EntrySelectionType.ALERT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[EntrySelectionType.GROUP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[EntrySelectionType.REMOTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[EntrySelectionType.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$milalia$eptt$android$pttbutton$EntrySelectionType = map;
    }
}
