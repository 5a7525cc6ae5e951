/*
 * Holds the current soft key state in a StateFlow and shows that state's left, center and right
 * labels. setDefaultOrUiSoftKey first records the state through setSoftKeyState, then either
 * writes the labels into the window's soft key guide or broadcasts them, depending on the
 * UiTunables flag isUiEnable.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.jcommon.Debugger;

import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

import app.util.StringUtils;
import app.tunables.UiTunables;

public final class SoftKeyManager {
    public final Context context;
    public final UiTunables uiTunable;
    /**
     * Starts at SoftKeyStates.DEFAULT. As with any StateFlow, collectors see each new value, and
     * setting an equal value again does not emit again.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow softKeyState;

    public SoftKeyManager(final Context context, final UiTunables uiTunable) {

        // Throws NullPointerException for a null argument, and the message names the context
        // parameter as cxt.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)context, "cxt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)uiTunable, "uiTunable");

        this.context = context;
        this.uiTunable = uiTunable;
        this.softKeyState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow((Object)SoftKeyStates.DEFAULT);
    }

    public final void setDefaultOrUiSoftKey(final SoftKeyStates softKey, final Window window) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)softKey, "softKey");
        Debugger.i("DPSKM", "setDefaultOrUiSoftKey softKeyName=" + softKey.name());

        // The state is stored before any display work, so it is updated even when the window is
        // null and nothing is shown.
        setSoftKeyState(softKey);

        // Either the window's soft key guide shows the labels, or they go out by broadcast to the navigation bar.
        if (uiTunable.isUiEnable) {
            if (window == null) {
                Debugger.w("DPSKM", "setDefaultOrUiSoftKey window is null");
            } else {
                // Index SK1 takes the left label, SK2 the right and CSK the center; invalidate and
                // then show redraw the guide.
                KCfpSoftkeyGuide softkeyGuide = KCfpSoftkeyGuide.getSoftkeyGuide(window);
                softkeyGuide.setText(KCfpSoftkeyGuide.INDEX_SK1, context.getString(softKey.getLeftMenu()));
                softkeyGuide.setText(KCfpSoftkeyGuide.INDEX_SK2, context.getString(softKey.getRightMenu()));
                softkeyGuide.setText(KCfpSoftkeyGuide.INDEX_CSK, context.getString(softKey.getCenterMenu()));
                softkeyGuide.invalidate();
                softkeyGuide.show();
            }

        } else {
            final Intent intent = new Intent("android.intent.action.CHANGE_NAV_BAR");

            intent.putExtra("left", context.getString(softKey.getLeftMenu()));
            intent.putExtra("center", context.getString(softKey.getCenterMenu()));
            intent.putExtra("right", context.getString(softKey.getRightMenu()));

            // This log records the resource ids, not the resolved strings sent in the extras.
            Debugger.i("DPSKM", StringUtils.buildTwoIntMessage("sonimSoftKey: left=", softKey.getLeftMenu(), " center=", softKey.getCenterMenu(), " right=").append(softKey.getRightMenu()).toString());

            context.sendBroadcast(intent);
        }
    }

    public final void setSoftKeyState(final SoftKeyStates softState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)softState, "softState");
        StringUtils.logInfo("setSoftKeyState: softKeyName=", softState.name(), "DPSKM");
        softKeyState.setValue(softState);
    }
}
