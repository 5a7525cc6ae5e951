package com.milalia.eptt.android.dpad.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that the D-pad channel list launches for the screen action ShowAllChannels: the full channel list
 * (the same as the soft key's).
 */
final class DpadChannelListViewModel$onScreenActionClick$2 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final DpadChannelListViewModel viewModel;

    DpadChannelListViewModel$onScreenActionClick$2(DpadChannelListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return com.milalia.eptt.android.sdklisteners.event.AllChannelsSoftKeyKt.allChannelsSoftKey(viewModel, continuation);
    }
}
