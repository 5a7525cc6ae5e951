/*
 * Positions the ESChat widget once, after the hosting activity's layout has settled, as a
 * global-layout listener. On the first callback where the view tree observer of the activity
 * binding's d view is still alive, it unregisters itself, logs, and launches InitialPositionBlock
 * on the main dispatcher in the activity's lifecycle scope. A callback that finds the observer
 * dead does nothing. Any IllegalStateException is caught and logged as a warning instead of
 * escaping the layout pass.
 */
package com.milalia.eptt.android.eschatwidget;


import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Dispatchers;

import app.data.messages.TimerManager;

public final class InitialPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ESChatWidget widget;

    public InitialPositionListener(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onGlobalLayout() {
        ESChatWidget widget = this.widget;
        try {
            PttActivity2 hostingActivity = widget.hostingActivity;
            if (hostingActivity == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                throw null;
            }
            // Removing a listener from an observer that is no longer alive throws
            // IllegalStateException, so liveness is checked before removal.
            if (hostingActivity.getBinding().d.getViewTreeObserver().isAlive()) {
                PttActivity2 activity = widget.hostingActivity;
                if (activity == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                    throw null;
                }
                // The listener is removed before launching the block, so later layout passes,
                // which keep firing, cannot start the positioning a second time.
                activity.getBinding().d.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TimerManager.logInfo("EWT", "setupInitialPosition onGlobalLayout");
                PttActivity2 scopeOwner = widget.hostingActivity;
                if (scopeOwner == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hostingActivity");
                    throw null;
                }
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(scopeOwner);
                kotlinx.coroutines.BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new InitialPositionBlock(widget));
            }
        } catch (IllegalStateException e) {
            Debugger.w("EWT", "setupInitialPosition IllegalStateException=" + e.getMessage());
        }
    }
}
