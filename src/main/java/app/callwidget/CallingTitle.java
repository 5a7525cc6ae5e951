/*
 * Provides one shared CallingTitle instance, a call widget title carrying only a fixed integer.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;

public final class CallingTitle extends CallWidgetViewModel.Title {
    public static final CallingTitle INSTANCE = new CallingTitle(2131886371, null);

    public CallingTitle(int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(i, marker);
    }
}
