/*
 * Builds, once at class load, a table from each FragmentTypeEnum ordinal to a fixed case number
 * from 1 to 8 that TabIdAdapter switches on, so the case numbers stay fixed even if the enum's
 * order changes.
 */
package app.channellist.adapter;

import com.milalia.eptt.android.managers.FragmentTypeEnum;

// Maps FragmentTypeEnum ordinals to switch case numbers
@SuppressWarnings({"WeakerAccess", "Convert2Diamond"})
public abstract class FragmentTypeMap {

    public static final int[] $SwitchMap$com$milalia$eptt$android$managers$FragmentTypeEnum;

    static {
        // Sized by values().length, so every ordinal has a slot; constants not listed keep 0,
        // which matches no case and reaches a switch's default.
        int[] switchMap = new int[FragmentTypeEnum.values().length];
        // Each assignment is guarded alone: if a constant is absent from the enum at run time,
        // NoSuchFieldError skips just that entry and the rest still fill in.
        try {
            switchMap[FragmentTypeEnum.CONTACT_LIST_FRAGMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.CHANNEL_LIST_FRAGMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.GROUP_LIST_FRAGMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.MESSAGE_LIST_FRAGMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.MAP_FRAGMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.RECENT_LIST_FRAGMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[FragmentTypeEnum.CALL_VIEW_FRAGMENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$milalia$eptt$android$managers$FragmentTypeEnum = switchMap;
    }

}
