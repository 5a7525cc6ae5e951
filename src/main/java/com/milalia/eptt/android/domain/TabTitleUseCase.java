package com.milalia.eptt.android.domain;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import dispatch.task.f0_2;

import threading.Dispatcher;

public final class TabTitleUseCase implements g7.q_2 {
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.e_2 titleFlow;
    public final kotlinx.coroutines.flow.e_2 subTitleFlow;
    /**
     * Last emitted values. An update equal to the starting value emits nothing.
     */
    public String title;
    public String subTitle;

    public TabTitleUseCase(Dispatcher dispatcher) {
        W6.f_2.f("dispatcher", dispatcher);
        this.dispatcher = dispatcher;
        titleFlow = j7.l_2.b(1, 6, null);
        subTitleFlow = j7.l_2.b(1, 6, null);
        title = "";
        subTitle = "";
    }

    /**
     * Emits the value to the given flow.
     *
     * @param value The value to be emitted
     * @param flow The flow for [value] to be emitted at
     */
    public final void emitTitle(String value, kotlinx.coroutines.flow.e_2 flow) {
        Debugger.v("TABTLEUSC", "emitTitle = " + PlatformLog.beSensitive(value));
        kotlinx.coroutines.a_2.g(this, l7.l_2.a, null, new TabTitleUseCase$emitTitle$1(flow, value, null), 2);
    }

    /**
     * Emits only when the new subtitle differs from the stored one. Repeating the same value does
     * nothing except log.
     */
    public final void updateSubTabTitle(String subTitle) {
        Debugger.v("TABTLEUSC", "updateSubTabTitle subTitle=" + PlatformLog.beSensitive(subTitle));
        String str = this.subTitle;
        if (!W6.f_2.a(str, subTitle)) {
            Debugger.v("TABTLEUSC", "Title changed from " + PlatformLog.beSensitive(str) + " -> " + PlatformLog.beSensitive(subTitle));
            // Stored before emitting, so a repeated call made while the emission is still pending
            // is already filtered out.
            this.subTitle = subTitle;
            emitTitle(subTitle, this.subTitleFlow);
        }
    }

    /**
     * Same change-only rule as the subtitle, applied to the title flow.
     */
    public final void updateTabTitle(String title) {
        Debugger.v("TABTLEUSC", "updateTabTitle title=" + PlatformLog.beSensitive(title));
        String str = this.title;
        if (!W6.f_2.a(str, title)) {
            Debugger.v("TABTLEUSC", "Title changed from " + PlatformLog.beSensitive(str) + " -> " + PlatformLog.beSensitive(title));
            Debugger.v("TABTLEUSC", "updateTabTitle updatedTitle=" + PlatformLog.beSensitive(title));
            this.title = title;
            emitTitle(title, this.titleFlow);
        }
    }

    @Override
    public final M6.g getCoroutineContext() {
        f0_2 job = g7.r.b();
        return kotlin.coroutines.a_2.c(job, l7.l_2.a);
    }
}
