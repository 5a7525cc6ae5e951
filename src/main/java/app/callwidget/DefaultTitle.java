/*
 * Provides one shared DefaultTitle instance whose only data is the fixed integer given to Title.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;

public final class DefaultTitle extends CallWidgetViewModel.Title {
    public static final DefaultTitle INSTANCE = new DefaultTitle(2131886368, null);

    public DefaultTitle(int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(i, marker);
    }
}
