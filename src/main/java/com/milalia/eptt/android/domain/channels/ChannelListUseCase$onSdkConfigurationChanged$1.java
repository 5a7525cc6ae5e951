package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase.setConfig launches on every configuration with the channel list on.
 */
public final class ChannelListUseCase$onSdkConfigurationChanged$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$onSdkConfigurationChanged$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseOnSdkConfigurationChangedKt.onSdkConfigurationChanged(useCase, (Continuation) continuation);
    }
}
