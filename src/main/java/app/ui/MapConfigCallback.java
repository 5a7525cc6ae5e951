package app.ui;

import com.milalia.eptt.android.fragment.MapConfigurationFragment;

public final class MapConfigCallback implements V6.l_2 {
    // Selects which of the fragment's observers this instance serves.
    public final int caseId;
    public final MapConfigurationFragment fragment;

    public MapConfigCallback(MapConfigurationFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {

        // Case 0 refreshes the mode state, while case 1 and every other case refresh the buttons.
        // The argument is always ignored.
        switch (this.caseId) {
            case 0:
                fragment.refreshModeState();
                return J6.d_2.a;
            case 1:
                fragment.refreshButtons();
                return J6.d_2.a;
            default:
                fragment.refreshButtons();
                return J6.d_2.a;
        }
    }
}
