/*
 * Handles a click on the ESChat widget as a one-argument Kotlin function. It logs the widget's
 * position and mode, opens the in-call screen in SingleCall mode, and then toggles or collapses
 * the expanded state. The view argument is ignored; everything is read from the widget given at
 * construction.
 */
package com.milalia.eptt.android.eschatwidget;

import kotlin.jvm.functions.Function1;


import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.PttActivity2;

import app.util.StringUtils;

public final class ClickHandler implements Function1 {
    public final ESChatWidget widget;

    public ClickHandler(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public final Object invoke(Object view) {
        ESChatWidget widget = this.widget;
        float x = widget.getX();
        float y = widget.getY();
        String mode = widget.mode.name();
        StringUtils.appendAndLog(new StringBuilder("onClick ").append(x).append(",").append(y).append(" "), mode, "EWT");
        // The in-call screen opens in a coroutine on the main dispatcher, in the hosting
        // activity's lifecycle scope, so it is cancelled with that activity; the expand logic
        // below still runs in the same click.
        if (widget.mode == ESChatWidgetMode.SingleCall) {
            PttActivity2 hostingActivity = widget.hostingActivity;
            if (hostingActivity == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                throw null;
            }
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(hostingActivity);
            kotlinx.coroutines.BuildersKt.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new GoToInCallScreenBlock(widget));
        }

        // A mode that expands on click toggles its state unless user sort mode is on. In that
        // case, or for any other expandable mode, a click only collapses an expanded widget.
        if (widget.mode.getClickableToExpand() && !widget.userSortMode) {
            widget.setExpanded(!widget.isExpanded());
        } else {
            if (widget.mode.getExpandable() && widget.isExpanded()) {
                widget.setExpanded(false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
