/*
 * Defines one shared AlertTitle instance, a call widget title carrying only a fixed integer.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;

public final class AlertTitle extends CallWidgetViewModel.Title {
    public static final AlertTitle INSTANCE = new AlertTitle(2131886399, null);

    public AlertTitle(int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(i, marker);
    }
}
