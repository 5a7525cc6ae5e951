package app.callwidget;

import com.milalia.eptt.android.viewmodel.ListManagerViewModelSearchType;

/**
 * Lookup table from ListManagerViewModelSearchType ordinals to case numbers: CONTACT maps to 1,
 * GROUP to 2, UNKNOWN to 3, and any other constant to 0. Each assignment is in its own try, so a
 * constant missing at run time leaves its slot at 0 while the other slots still fill.
 */
public abstract class SearchTypeSwitchMap {
    public static final int[] $SwitchMap$com$milalia$eptt$android$viewmodel$ListManagerViewModel$Companion$SearchType;

    static {
        int[] iArr = new int[ListManagerViewModelSearchType.values().length];
        try {
            iArr[ListManagerViewModelSearchType.CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ListManagerViewModelSearchType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ListManagerViewModelSearchType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$milalia$eptt$android$viewmodel$ListManagerViewModel$Companion$SearchType = iArr;
    }
}
