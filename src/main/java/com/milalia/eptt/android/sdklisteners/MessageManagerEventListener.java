/*
 * Publishes message manager events through eventFlow and, given a message id, starts coroutines
 * that fill in missing metadata for that message's receivers. Both public operations return at
 * once and do their work in coroutines launched on the Default dispatcher. eventFlow keeps no
 * replay or buffer, so an event emitted while nothing collects is lost.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class MessageManagerEventListener implements CoroutineScope {
    public final RemoteContactMessagingUseCase remoteContactUseCase;
    public final MutableSharedFlow eventFlow;
    /** The same events as a read-only flow, for collectors. */
    public final kotlinx.coroutines.flow.SharedFlow<MessageManagerEvent> events;

    public MessageManagerEventListener(RemoteContactMessagingUseCase remoteContactUsc) {
        Intrinsics.checkNotNullParameter(remoteContactUsc, "remoteContactUsc");
        this.remoteContactUseCase = remoteContactUsc;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventFlow);
    }

    /**
     * The log records the collector count at dispatch time; if it is still zero when the emit
     * runs, the event is dropped.
     */
    public final void dispatchEvent(MessageManagerEvent messageMngEvent) {
        Debugger.i(
                "MMEVL",
                "dispatchEvent messageMngEvent=" + messageMngEvent.getName() + " subCount ="
                        + eventFlow.getSubscriptionCount().getValue());
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MessageManagerEventDispatch(this, messageMngEvent).dispatch(continuation));
    }

    /**
     * Each call launches its own update coroutine, so repeated calls for one message id may run
     * concurrently.
     */
    public final void updateMissingMetaDataForReceivers(long messageId) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new MessageManagerMissingMetadataUpdate(this, messageId).update(continuation));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }
}
