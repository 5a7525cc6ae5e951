/*
 * Named event that asks for the originating alert call dialog for one non-null active call, under
 * a fixed name.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;


import com.milalia.eptt.android.service.ActiveCall;

public final class ShowOriginatingAlertCallDialog extends NamedEvent {
    public final ActiveCall call;

    public ShowOriginatingAlertCallDialog(final ActiveCall call) {
        super("ShowOriginatingAlertCallDialog");
        Intrinsics.checkNotNullParameter(call, "eschatCall");
        this.call = call;
    }
}
