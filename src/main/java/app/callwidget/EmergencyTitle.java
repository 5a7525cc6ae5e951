/*
 * Provides one shared EmergencyTitle instance whose only data is the fixed integer handed to
 * Title.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;

public final class EmergencyTitle extends CallWidgetViewModel.Title {
    public static final EmergencyTitle INSTANCE = new EmergencyTitle(2131887412, null);

    public EmergencyTitle(int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(i, marker);
    }
}
