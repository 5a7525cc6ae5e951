/*
 * Refreshes a map configuration fragment's buttons whenever an observed value arrives. The value
 * is ignored, and every caseId, including ids other than 0 and 1, takes the same action, so caseId
 * only tells instances apart.
 */
package app.ui;

import com.milalia.eptt.android.fragment.MapConfigurationFragment;

public final class MapConfigCallback implements kotlin.jvm.functions.Function1 {
    // Selects which of the fragment's observers this instance serves.
    public final int caseId;
    public final MapConfigurationFragment fragment;

    public MapConfigCallback(MapConfigurationFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {

        switch (this.caseId) {
            case 0:
                fragment.refreshButtons();
                return kotlin.Unit.INSTANCE;
            case 1:
                fragment.refreshButtons();
                return kotlin.Unit.INSTANCE;
            default:
                fragment.refreshButtons();
                return kotlin.Unit.INSTANCE;
        }
    }
}
