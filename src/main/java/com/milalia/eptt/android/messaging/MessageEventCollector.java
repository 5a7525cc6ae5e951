/*
 * Dispatches each message-manager event from a flow to MessageServiceApi or its MessageRepo,
 * chosen by the event's runtime type. Send results cache the remote message and launch repo jobs,
 * with a separate job for code 105. Thread and message updates go to the api with export false, so
 * the export repo is never reached from here. Delivery counts are forwarded, delivery events are
 * only logged, and transaction results act only for type 2 with code 105. When messageRepo is
 * null, send, delivery and result events are dropped, and events of any other type are ignored.
 */
package com.milalia.eptt.android.messaging;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.jcommon.Debugger;

import app.events2.ContextThreadUpdate;
import events.MessageDelivery;
import events.MessageDeliveryEvent;
import events.MessageResult;
import events.MessageSent;
import events.MessageUpdate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.messaging.state.MessageDeliveryInfo;
import app.messaging.state.MessageSentResult;

/**
 * Message Event Collector
 */
public final class MessageEventCollector implements FlowCollector<MessageManagerEvent> {
    public final MessageServiceApi messageServiceApi;

    public MessageEventCollector(MessageServiceApi messageServiceApi) {
        this.messageServiceApi = messageServiceApi;
    }

    @Override
    public final Object emit(MessageManagerEvent value, Continuation<? super Unit> continuation) {
        // The repo is read from the api for each event, so a repo assigned later is used by later
        // events without rebuilding the collector.
        MessageServiceApi api = messageServiceApi;
        if (value instanceof MessageSent) {
            MessageSent sent = (MessageSent) value;
            long contextId = sent.contextId;
            MessageRepo repo = api.messageRepo;
            if (repo != null) {
                long tmpId = sent.tmpId;
                long mid = sent.mid;
                int result = sent.result;
                // Built once, so both failure jobs receive the same result object.
                MessageSentResult sentResult = new MessageSentResult(contextId, tmpId, mid, result);
                Debugger.i("MESSREPO", "messageSent : mess sent mid = " + mid + " tempMid = " + tmpId);
                if (result != 0) {
                    // 105: group messaging blocked
                    if (result != 105) {
                        Debugger.i("MESSREPO", " messageSent errorCode " + result + "  ");
                        // The server mid is cached even though the send reported a failure.
                        repo.cacheRemoteMessage(mid, contextId);
                        kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new MessageRepo$messageSent$2(repo, sentResult, null));
                        kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new MessageRepo$messageSent$3(repo, sentResult, null));
                    } else {
                        Debugger.i("MESSREPO", " messageSent group messaging blocked " + result);
                        kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageRepo$messageSent$1(repo, null));
                    }
                } else {
                    // A result of 0 is the success path. It is the only branch that runs its job
                    // on Dispatchers.IO, and it passes both the server mid and the temporary id.
                    repo.cacheRemoteMessage(mid, contextId);
                    Debugger.i("MESSREPO", "getMessageById : mid = " + mid + " tempMid = " + tmpId);
                    kotlinx.coroutines.BuildersKt.launch(repo, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new MessageRepo$getMessageById$1(mid, tmpId, null, repo));
                }
            }
        } else if (value instanceof ContextThreadUpdate) {
            ContextThreadUpdate update = (ContextThreadUpdate) value;
            // export is false, so only the message repo sees this page. An empty or null id array
            // is dropped inside updateMessages.
            api.updateMessages(update.getContextId(), update.getNewMessageIds(), update.getHasMore(), false);
        } else if (value instanceof MessageUpdate) {
            api.onMessageUpdate(((MessageUpdate) value).message, false);
        } else if (value instanceof MessageDelivery) {
            MessageDelivery delivery = (MessageDelivery) value;
            long contextId = delivery.contextId;
            MessageRepo repo = api.messageRepo;
            if (repo != null) {
                MessageDeliveryInfo deliveryInfo = new MessageDeliveryInfo(contextId, delivery.mid,
                        delivery.total, delivery.received, delivery.opened);
                Debugger.i("MESSREPO", "messageDelivery : mess has been delivered in MESSREPO ");
                kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new MessageRepo$messageDelivery$1(repo, deliveryInfo, null));
            }
        } else if (value instanceof MessageDeliveryEvent) {
            MessageDeliveryEvent deliveryEvent = (MessageDeliveryEvent) value;
            // Logged as an error, with no further handling.
            Debugger.e("MDR", deliveryEvent.code + " " + deliveryEvent.message);
        } else if (value instanceof MessageResult) {
            MessageResult messageResult = (MessageResult) value;
            int transactionType = messageResult.transactionType;
            Debugger.i("MDR", "messageTransaction messTransaction=" + transactionType);
            MessageRepo repo = api.messageRepo;
            if (repo != null) {
                int result = messageResult.result;
                Debugger.i("MESSREPO", "messageResult transactionType=" + transactionType + " result=" + result);
                // Both conditions are needed. Any other combination is only logged.
                if (transactionType == 2 && result == 105) {
                    kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageRepo$messageResult$1(repo, null));
                }
            }
        }
        // Returns Unit at once. The real work runs in the coroutines launched above.
        return Unit.INSTANCE;
    }
}
