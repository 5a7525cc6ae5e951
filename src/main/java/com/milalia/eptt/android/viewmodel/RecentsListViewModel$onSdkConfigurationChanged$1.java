package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.core.common.Configuration;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RecentsEventCollector launches for a SetConfigEvent: it posts the new
 * configuration to the recents view model (onSdkConfigurationChanged).
 */
public final class RecentsListViewModel$onSdkConfigurationChanged$1 implements Function2 {
    private final RecentsListViewModel viewModel;
    private final Configuration configuration;

    public RecentsListViewModel$onSdkConfigurationChanged$1(RecentsListViewModel viewModel, Configuration configuration,
            Continuation<?> completion) {
        this.viewModel = viewModel;
        this.configuration = configuration;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return RecentsListViewModelConfigChangedKt.onSdkConfigurationChanged(viewModel, configuration,
                (Continuation) continuation);
    }
}
