package com.milalia.eptt.android.sdklisteners;

import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Publishes message manager events. It also launches metadata updates for a message's receivers.
 */
public final class MessageManagerEventListener implements CoroutineScope {
    public final RemoteContactMessagingUseCase remoteContactUseCase;
    public final MutableSharedFlow eventFlow;

    public MessageManagerEventListener(RemoteContactMessagingUseCase remoteContactUsc) {
        Intrinsics.checkNotNullParameter(remoteContactUsc, "remoteContactUsc");
        this.remoteContactUseCase = remoteContactUsc;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    /**
     * The log line includes the flow's count under "subCount" before the event is launched, so it
     * shows the count at dispatch time.
     */
    public final void dispatchEvent(MessageManagerEvent messageMngEvent) {
        Debugger.i(
                "MMEVL",
                "dispatchEvent messageMngEvent=" + messageMngEvent.getName() + " subCount ="
                        + eventFlow.e(
                ).getValue());
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageManagerEventListener$dispatchEvent$1(this, messageMngEvent, null));
    }

    /**
     * Asynchronous: this returns at once for the given messageId, before any update is made.
     */
    public final void updateMissingMetaDataForReceivers(long messageId) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageManagerEventListener$updateMissingMetaDataForReceivers$1(this, messageId, null));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }
}
