package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the SettingsViewModel constructor launches as collectJob: it collects the
 * ESChat events (collectOnStarted).
 */
public final class SettingsViewModel$1 implements Function2 {
    private final SettingsViewModel viewModel;

    public SettingsViewModel$1(SettingsViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return SettingsViewModelCollectKt.collectOnStarted(viewModel, (Continuation) continuation);
    }
}
