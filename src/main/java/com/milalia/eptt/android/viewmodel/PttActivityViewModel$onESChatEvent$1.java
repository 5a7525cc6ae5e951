package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the activity view model's ESChat collector launches for a SetConfigEvent:
 * the widgets and the default callee follow the new configuration (onESChatEventCollect).
 */
public final class PttActivityViewModel$onESChatEvent$1 implements Function2 {
    private final PttActivityViewModel viewModel;
    private final ESChatEvent event;

    public PttActivityViewModel$onESChatEvent$1(PttActivityViewModel viewModel, ESChatEvent event,
            Continuation<?> completion) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return OnESChatEventCollectKt.onESChatEventCollect(viewModel, event, (Continuation) continuation);
    }
}
