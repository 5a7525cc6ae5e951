/*
 * Holds switch lookup tables that translate the ordinals of three map-related enums into case
 * numbers starting at 1. Each array is sized to its enum's values() length and filled once in the
 * static initializer. A switch indexes the array by ordinal() and branches on the stored number.
 * Every assignment catches NoSuchFieldError, so a constant absent at run time leaves its slot at
 * 0. That value matches no case and falls to the default branch.
 */
package app.ui;

import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;

public abstract class MapEnumOrdinalMap {
    /**
     * CURRENT_SELECTED_TX_CALL maps to 1, CONTACTS to 2, GROUP to 3 and ALL_CONTACTS to 4. Any
     * other constant of that enum keeps 0.
     */
    public static final int[] $SwitchMap$com$milalia$eptt$android$googlemap$domain$MapContextEnum;
    /**
     * SELECTED maps to 1 and NORMAL to 2; every other constant keeps 0.
     */
    public static final int[] $SwitchMap$com$milalia$eptt$android$googlemap$viewmodel$MapViewModel$Listener$GeoButtonStateEnum;
    /**
     * TRACK maps to 1 and CENTER to 2; every other constant keeps 0.
     */
    public static final int[] $SwitchMap$com$milalia$eptt$android$googlemap$domain$LocationUseCase$Listener$TrackMeButtonStateEnum;

    static {
        int[] iArr = new int[MapContextEnum.values().length];
        try {
            iArr[MapContextEnum.CURRENT_SELECTED_TX_CALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MapContextEnum.CONTACTS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MapContextEnum.GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MapContextEnum.ALL_CONTACTS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$milalia$eptt$android$googlemap$domain$MapContextEnum = iArr;
        int[] iArr2 = new int[MapViewModel$Listener$GeoButtonStateEnum.values().length];
        try {
            iArr2[MapViewModel$Listener$GeoButtonStateEnum.SELECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[MapViewModel$Listener$GeoButtonStateEnum.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$com$milalia$eptt$android$googlemap$viewmodel$MapViewModel$Listener$GeoButtonStateEnum = iArr2;
        int[] iArr3 = new int[LocationUseCase$Listener$TrackMeButtonStateEnum.values().length];
        try {
            iArr3[LocationUseCase$Listener$TrackMeButtonStateEnum.TRACK.ordinal()] = 1;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr3[LocationUseCase$Listener$TrackMeButtonStateEnum.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$milalia$eptt$android$googlemap$domain$LocationUseCase$Listener$TrackMeButtonStateEnum = iArr3;
    }
}
