/*
 * Keeps the current tab title and subtitle and publishes each to its own shared flow only when the
 * value changes. The update methods compare against the stored text, store the new text, then hand
 * it to emitTitle. emitTitle logs it through the sensitivity filter and emits from a coroutine on
 * the Main dispatcher. Both flows replay their latest value, so a view subscribing later still
 * gets the current title.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;


import app.dispatch.Dispatcher;

public final class TabTitleUseCase implements kotlinx.coroutines.CoroutineScope {
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.MutableSharedFlow titleFlow;
    public final kotlinx.coroutines.flow.MutableSharedFlow subTitleFlow;
    public String title;
    public String subTitle;

    public TabTitleUseCase(Dispatcher dispatcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.dispatcher = dispatcher;
        // Replay of 1 with no extra buffer for both flows. A full buffer makes the emit suspend
        // inside the launched coroutine.
        titleFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        subTitleFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        title = "";
        subTitle = "";
    }

    /**
     * Emits the value to the given flow.
     *
     * @param value The value to be emitted
     * @param flow The flow for [value] to be emitted at
     */
    public final void emitTitle(String value, kotlinx.coroutines.flow.MutableSharedFlow flow) {
        Debugger.v("TABTLEUSC", "emitTitle = " + PlatformLog.beSensitive(value));
        // The emit runs in a launched coroutine, so this method returns at once and can be called
        // from non-suspending code.
        kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new TabTitleUseCase$emitTitle$1(flow, value, null));
    }

    public final void updateSubTabTitle(String subTitle) {
        Debugger.v("TABTLEUSC", "updateSubTabTitle subTitle=" + PlatformLog.beSensitive(subTitle));
        String str = this.subTitle;
        // Intrinsics.areEqual compares with equals and also accepts null on either side, so
        // repeating the same subtitle emits nothing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str, subTitle)) {
            Debugger.v("TABTLEUSC", "Title changed from " + PlatformLog.beSensitive(str) + " -> " + PlatformLog.beSensitive(subTitle));
            // The field is stored before the emit is launched, so a quick second call with the
            // same text is already treated as unchanged.
            this.subTitle = subTitle;
            emitTitle(subTitle, this.subTitleFlow);
        }
    }

    public final void updateTabTitle(String title) {
        Debugger.v("TABTLEUSC", "updateTabTitle title=" + PlatformLog.beSensitive(title));
        String str = this.title;
        // Same change test as the subtitle: an equal title, or null repeated, leaves the flow
        // untouched.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str, title)) {
            Debugger.v("TABTLEUSC", "Title changed from " + PlatformLog.beSensitive(str) + " -> " + PlatformLog.beSensitive(title));
            Debugger.v("TABTLEUSC", "updateTabTitle updatedTitle=" + PlatformLog.beSensitive(title));
            this.title = title;
            emitTitle(title, this.titleFlow);
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        // Each read gives a new SupervisorJob on the Main dispatcher, so launched emits are
        // independent of one another.
        return (job).plus(kotlinx.coroutines.Dispatchers.getMain());
    }
}
