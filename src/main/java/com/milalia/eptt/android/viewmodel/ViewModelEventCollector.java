/*
 * Forwards each value from an event stream to one of five view models, chosen by an integer fixed
 * at construction, and turns call, messaging and session events into status updates, floor states
 * and background jobs. For each event, emit casts the value and the view model to the types that
 * kind expects. It then narrows by the event's subclass, writes a log line and either calls the
 * view model directly or starts a coroutine on it. Much of the call handling acts only when the
 * event's call session id matches the session the view model holds as its current call. The
 * returned Unit marks the event as handled, and no branch suspends, so jobs started here finish
 * after emit has returned.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.Continuation;
import app.call.CallInstance;
import app.callwidget.CallingTitle;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.model.UiCallFloorStates;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.CallState;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.MessagingResult;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import app.contacts.ChannelItem2;
import app.contacts.ChatMessage;
import app.contacts.DwellTimer;
import kotlinx.coroutines.Dispatchers;
import app.events2.CallEndedEvent;
import app.events2.CallStateChangedEvent;
import app.events2.CallStateEvent;
import app.events2.CallTimingEvent;
import app.events2.ContactListEvent;
import app.events2.EmergencyCallEvent;
import app.events2.EmergencyCancelEvent;
import app.events2.EmergencyErrorEvent;
import app.events2.EmergencyEscalateEvent;
import app.events2.ErrorEvent;
import app.events2.FloorDenyEvent;
import app.events2.FloorGrantedEvent;
import app.events2.FloorIdleEvent;
import app.events2.FloorRevokeEvent;
import app.events2.FloorTakenEvent;
import app.events2.MessageAckEvent;
import events.MessageDelivery;
import app.events2.MessageErrorEvent;
import app.events2.MessageStatusEvent;
import app.events2.ParticipantsUpdatedEvent;
import app.events2.SetConfigEvent;
import app.events2.StoppedEvent;
import app.events.ValueCollector;
import app.injection.TextHelpers;
import logging.LogHelpers;
import app.util.StringUtils;
import app.core.types.UnitObject;
import util.Utils;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * One instance serves one stream and one view model; the pair given to the constructor must match
 * the branch selected by kind, because the casts in emit happen per event and not at construction.
 */
public final class ViewModelEventCollector implements ValueCollector {
    /**
     * Values 0 to 3 pick the call detail, call widget, channel list and message list branches; any
     * other value falls through to the session branch for the PTT activity view model.
     */
    public final int kind;
    /**
     * Held as the base ViewModel type and cast in each branch; it must also be a coroutine scope
     * for the launch calls below to compile against it.
     */
    public final ViewModel viewModel;

    /**
     * Nothing is checked here, so a view model whose class does not fit kind only fails when the
     * first event is emitted.
     */
    public ViewModelEventCollector(final ViewModel vm, final int kind) {
        this.kind = kind;
        viewModel = vm;
    }

    /**
     * The continuation is never used: every path returns Unit synchronously, and any slow work is
     * handed to a coroutine launched in the view model's own scope.
     */
    @Override
    public final Object emit(final Object t, final Continuation completion) {
        // kind selects which view model the collected event is forwarded to
        switch (this.kind) {
            // Call detail branch: most events are applied only when they belong to the call the
            // screen is currently showing, compared by callSession.instanceId.
            case 0: {
                final CallEvent event = (CallEvent) t;
                final CallDetailViewModel callDetail = (CallDetailViewModel) this.viewModel;
                String eventName = event.getName();
                CallInstance eventSession = event.getCall().callSession;
                ActiveCall coreCall = callDetail.activeCall;
                // Boxed so the log can show null when no active call is held, instead of throwing
                // while reading callSession.
                Integer coreCallId = coreCall != null ? Integer.valueOf(coreCall.callSession.instanceId) : null;
                Debugger.v("CDVM",
                        TextHelpers.builderOfThree("onCallEvent ", eventName, " i=").append(eventSession.instanceId)
                        .append(" coreCall=").append(coreCallId).toString());
                // Two paths handle a call ending. With the feature flag on, the end status is
                // always emitted with the stored timestamp and the active call is cleared even if
                // another call ended. With it off, only the currently shown call is acted on.
                if (event instanceof CallEndedEvent) {
                    Debugger.i("CDVM", "onCallEvent i=" + event.getCall().callSession.instanceId + " call has ended yey!!!");
                    if (Utils.isFeatureEnabled()) {
                        final CallEndedEvent ended = (CallEndedEvent) event;
                        final int endCode = ended.callType;
                        final ConcurrentHashMap callsById = callDetail.callsById;
                        // The timestamp map is keyed by the call's sort key; a call with no stored
                        // entry passes a null timestamp on to emitCallEndStatus.
                        final Long callTimestamp = (Long) callsById.get(event.getCall().getSortKey());
                        final boolean endAuth = ended.isAdhocCall;
                        final boolean endAllowDiag = ended.isGroupCall;
                        callDetail.emitCallEndStatus(event, ended.byMe, ended.reason, ended.dropReason, endCode, endAuth,
                                endAllowDiag, callTimestamp);
                        // The entry is removed after the status is emitted, so the timestamp
                        // lookup above must come first; removing first would always hand a null
                        // timestamp to the end status.
                        callsById.remove(Integer.valueOf(event.getCall().getSortKey()));
                        callDetail.setActiveCall(null);
                    } else {
                        // Without the feature flag no timestamp is passed, and an end event for a
                        // call other than the shown one leaves the screen unchanged.
                        ActiveCall activeCall = callDetail.activeCall;
                        if (activeCall != null) {
                            ActiveCall call = event.getCall();
                            if (activeCall.callSession.instanceId == call.callSession.instanceId) {
                                final CallEndedEvent ended = (CallEndedEvent) event;
                                final int endCode = ended.callType;
                                final boolean endAuth = ended.isAdhocCall;
                                final boolean endAllowDiag = ended.isGroupCall;
                                callDetail.emitCallEndStatus(event, ended.byMe, ended.reason, ended.dropReason, endCode,
                                        endAuth, endAllowDiag, null);
                                callDetail.setActiveCall(null);
                            }
                        }
                    }
                } else if (event instanceof CallStateChangedEvent) {
                    // A state change only matters for the active call; the coroutine refreshes the
                    // view model from the call, and a separate check may steer the user to the
                    // in-call screen.
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null) {
                        int activeId = activeCall.callSession.instanceId;
                        int callId = call.callSession.instanceId;
                        if (activeId == callId) {
                            Debugger.i("CDVM", callId + " stateChange=" + ((CallStateChangedEvent) event).newState);
                            kotlinx.coroutines.BuildersKt.launch(callDetail, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallDetailViewModel$onCallEvent$2$1(callDetail, call, null));
                            CallInstance session = call.callSession;
                            // The redirect fires only for call state 3 with priority 1 while the
                            // user is not already on the in-call screen; the values are read again
                            // below purely for the log message.
                            if (session.callState == 3 && session.getCallPriority() == 1
                                    && !callDetail.getUserAtInCallScreen()) {
                                int state = session.callState;
                                int callType = session.getCallPriority();
                                boolean userAtInCallScreen = callDetail.getUserAtInCallScreen();
                                Debugger.i("CDVM",
                                        StringUtils.buildTwoIntMessage("StateChange state=", state, " callType=",
                                                callType, " userAtInCallScreen=")
                                        .append(userAtInCallScreen).toString());
                                callDetail.emitCurrentCallAtInCallScreen(call);
                            }
                        }
                    }
                } else if (event instanceof ParticipantsUpdatedEvent) {
                    // The participant count is logged as null when the call returns no array; the
                    // coroutine receives the call itself and reads what it needs.
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        Participant[] participants = call.getParticipants();
                        Debugger.i("CDVM", "update pSize=" + String.valueOf(participants != null
                                ? Integer.valueOf(participants.length) : null));
                        kotlinx.coroutines.BuildersKt.launch(callDetail, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallDetailViewModel$onCallEvent$3$1(callDetail, call, null));
                    }
                } else if (event instanceof FloorGrantedEvent) {
                    // For the shown call, each floor event from here through FloorRevoke maps to
                    // one UI floor state: grant to GRANTED, idle to IDLE, deny to DENY, revoke to
                    // REVOKE.
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        CallInstance session = event.getCall().callSession;
                        StringUtils.appendAndLog(new StringBuilder("floorGrant : granted to user at index "),
                                session.instanceId, "CDVM");
                        callDetail.emitFloorState(event, UiCallFloorStates.GRANTED);
                    }
                } else if (event instanceof FloorIdleEvent) {
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        Debugger.i("CDVM", "floorIdle : the floor is up for grab");
                        callDetail.emitFloorState(event, UiCallFloorStates.IDLE);
                    }
                } else if (event instanceof FloorDenyEvent) {
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        Debugger.i("CDVM", "floorDeny : user has been denied the floor");
                        callDetail.emitFloorState(event, UiCallFloorStates.DENY);
                    }
                } else if (event instanceof FloorRevokeEvent) {
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        Debugger.i("CDVM", "floorRevoke : floor has been revoked for user");
                        callDetail.emitFloorState(event, UiCallFloorStates.REVOKE);
                    }
                } else if (event instanceof FloorTakenEvent) {
                    // FloorTaken carries the talker and an override flag, so instead of a fixed
                    // floor state it is passed whole to a coroutine.
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        FloorTakenEvent taken = (FloorTakenEvent) event;
                        // The participant's display name goes through PlatformLog.beSensitive
                        // before it is logged.
                        String name = PlatformLog.beSensitive(ParticipantDisplay.getDisplayName(taken.participant));
                        Debugger.i("CDVM", "floorTaken overridePossible=" + taken.overridePossible + " " + name);
                        kotlinx.coroutines.BuildersKt.launch(callDetail, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallDetailViewModel$onCallEvent$8$1(callDetail, call, event, null));
                    }
                } else if (event instanceof EmergencyCallEvent) {
                    // Emergency start and cancel are not checked against the active call, and both
                    // set the EMERGENCY floor state; which of the two happened is only visible in
                    // the event passed along.
                    StringUtils.infoConcat("emergencyCall : we are now in an emergency call for ",
                            PlatformLog.beSensitive(event.getCall().getTitle()), "CDVM");
                    callDetail.emitFloorState(event, UiCallFloorStates.EMERGENCY);
                } else if (event instanceof EmergencyCancelEvent) {
                    StringUtils.infoConcat("emergencyCancel : emergency call cancelled ",
                            PlatformLog.beSensitive(event.getCall().getTitle()), "CDVM");
                    callDetail.emitFloorState(event, UiCallFloorStates.EMERGENCY);
                } else if (event instanceof EmergencyErrorEvent) {
                    // An emergency error for the shown call returns the floor state to IDLE rather
                    // than EMERGENCY.
                    ActiveCall call = event.getCall();
                    ActiveCall activeCall = callDetail.activeCall;
                    if (activeCall != null && activeCall.callSession.instanceId == call.callSession.instanceId) {
                        StringUtils.infoConcat("emergencyError ", PlatformLog.beSensitive(call.getTitle()), "CDVM");
                        callDetail.emitFloorState(event, UiCallFloorStates.IDLE);
                    }
                } else if (event instanceof EmergencyEscalateEvent) {
                    // An escalation makes the escalated call the in-call screen's call before
                    // setting EMERGENCY, so the state is applied with that call in place,
                    // whichever call was shown before.
                    ActiveCall call = event.getCall();
                    Debugger.i("CDVM", "emergencyEscalate : emergency call has escalated "
                            + PlatformLog.beSensitive(call.getTitle()));
                    // The escalated call is not compared with the active call first, so an
                    // escalation on any call takes over the in-call screen.
                    callDetail.setActiveInCallScreenCall(call);
                    callDetail.emitFloorState(event, UiCallFloorStates.EMERGENCY);
                }

                return UnitObject.INSTANCE;
            }
            // Call widget branch: tracks the last call that reached state 2 and turns floor and
            // end events into widget status messages.
            case 1: {
                CallEvent event = (CallEvent) t;
                CallWidgetViewModel callWidget = (CallWidgetViewModel) this.viewModel;

                if (event instanceof CallStateChangedEvent) {
                    CallInstance session = event.getCall().callSession;
                    String stateName = CallState.getName(event.getCall().callSession.callState);
                    Debugger.i("CWVM", "Call[" + session.instanceId + "]: stateChanged " + stateName);
                    // lastCallId remembers the call that entered state 2. A later change on that
                    // same call clears the status only if it is still the widget's current call.
                    // Example: call 7 enters state 2, so lastCallId becomes 7. A later change on
                    // call 7 while the current call is 7 emits "call state update" and resets
                    // lastCallId to -1. If the current call is 9 instead, nothing is emitted and 7
                    // stays recorded.
                    if (((CallStateChangedEvent) event).newState == 2) {
                        callWidget.lastCallId = event.getCall().callSession.instanceId;
                    } else if (callWidget.lastCallId == event.getCall().callSession.instanceId) {
                        ActiveCall lastCall = callWidget.getCurrentCall();
                        if (lastCall != null && callWidget.lastCallId == lastCall.callSession.instanceId) {
                            CallWidgetViewModel.emitCallStatus(callWidget, null, "call state update", 3);
                            callWidget.lastCallId = -1;
                        }
                    }
                } else {
                    // Every branch below reads the transmit channel, dwell timer and channel
                    // selection from the shared channel use case.
                    ChannelListUseCase channels = callWidget.channels;
                    if (event instanceof CallEndedEvent) {
                        CallInstance session = event.getCall().callSession;
                        // The count, txCall and txActive values feed only the verbose log; the
                        // decision further down reads activeCallCount again.
                        int count = callWidget.activeCallCount();
                        boolean txCall = callWidget.getCurrentCall() != null;
                        ChannelItem2 txChannel = channels.getTxChannel();
                        Boolean txActive = txChannel != null ? Boolean.valueOf(txChannel.isActive()) : null;
                        StringBuilder builder = new StringBuilder("Call[");
                        StringUtils.appendIntPair(builder, session.instanceId, "]: ended count=", count, " txCall=");
                        Debugger.v("CWVM", builder.append(txCall).append(" txActive=").append(txActive).toString());
                        String reason;
                        // Reason code 12 is labelled "dropped" and every other end reason "ended";
                        // the label becomes the status text emitted below.
                        if (((CallEndedEvent) event).reason != 12) {
                            reason = "ended";
                        } else {
                            reason = "dropped";
                        }

                        CallInstance endedSession = event.getCall().callSession;
                        int remaining = callWidget.activeCallCount();
                        Debugger.i("CWVM", "Call[" + endedSession.instanceId + "]: " + reason + " count=" + remaining);
                        // When no calls remain, the status is cleared and one follow-up coroutine
                        // runs. When calls remain but the transmit channel is missing or inactive,
                        // the status is cleared with a different coroutine. If a transmit channel
                        // is still active, nothing is emitted and its status stays.
                        if (callWidget.activeCallCount() == 0) {
                            CallWidgetViewModel.emitCallStatus(callWidget, null, reason, 3);
                            kotlinx.coroutines.BuildersKt.launch(callWidget, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallWidgetViewModel$onCallEvent$1(callWidget, null));
                        } else {
                            ChannelItem2 currentTx = channels.getTxChannel();
                            if (currentTx == null || !currentTx.isActive()) {
                                CallWidgetViewModel.emitCallStatus(callWidget, null, reason, 3);
                                kotlinx.coroutines.BuildersKt.launch(callWidget, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallWidgetViewModel$onCallEvent$2(callWidget, null));
                            }
                        }
                    } else if (event instanceof FloorIdleEvent) {
                        CallInstance session = event.getCall().callSession;
                        boolean transmitting = callWidget.isTransmitting();
                        ChannelItem2 txChannel = channels.getTxChannel();
                        Integer txId = txChannel != null ? Integer.valueOf(txChannel.channel.id) : null;
                        Pair dwellState = channels.dwellPair;
                        DwellTimer dwellTimer;
                        DwellTimer$State state;
                        // The dwell timer is the second element of the channel use case's dwell
                        // pair; a missing pair or a null timer both log dwell as null.
                        if (dwellState != null && (dwellTimer = (DwellTimer) dwellState.getSecond()) != null) {
                            state = dwellTimer.state;
                        } else {
                            state = null;
                        }
                        String dwell = state != null ? state.name() : null;
                        boolean canSpeak = callWidget.canSpeak();
                        Debugger.i("CWVM",
                                "Call[" + session.instanceId + "]: floor idle, transmitting=" + transmitting + ",tx="
                                + txId + ",dwell=" + dwell + "," + canSpeak);
                        // The idle status is shown only when this device is not transmitting and
                        // either the transmit state is the calling title or the user can speak.
                        // While transmitting, an idle event from another call leaves the widget
                        // alone.
                        if (!callWidget.isTransmitting()
                                && (Objects.equals(callWidget.txState.getValue(), CallingTitle.INSTANCE)
                                || callWidget.canSpeak())) {
                            // After the idle call's status, a second status is emitted for the
                            // call on the currently selected channel, if it has one, so that
                            // channel's call is emitted last.
                            CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "floor idle", 1);
                            ChannelItem2 channelItem = (ChannelItem2) channels.channelFlow.getValue();
                            if (channelItem != null) {
                                ActiveCall nextCall = channelItem.call;
                                if (nextCall != null) {
                                    CallInstance idleSession = event.getCall().callSession;
                                    CallInstance nextSession = nextCall.callSession;
                                    // The message names both sessions. Example: idle call 4 with
                                    // next call 6 gives "Call[4]: floor idle. Call[6] is next best
                                    // RX".
                                    CallWidgetViewModel.emitCallStatus(callWidget, nextCall,
                                            StringUtils.appendAndClose(new StringBuilder("Call[").append(idleSession.instanceId)
                                            .append("]: floor idle. Call["), nextSession.instanceId, "] is next best RX"), 1);
                                }
                            }
                        }
                    } else if (event instanceof FloorGrantedEvent) {
                        // Floor grant is logged and handed to a coroutine with the event; deny and
                        // revoke simply post a status for the call in mode 1.
                        Debugger.i("CWVM", "Call[" + event.getCall().callSession.instanceId + "] FloorGrant");
                        kotlinx.coroutines.BuildersKt.launch(callWidget, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallWidgetViewModel$onCallEvent$4(callWidget, event, null));
                    } else if (event instanceof FloorDenyEvent) {
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "floorDeny", 1);
                    } else if (event instanceof FloorRevokeEvent) {
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "floorRevoke", 1);
                    } else if (event instanceof FloorTakenEvent) {
                        // The participant's name is read without a null check on participant, so
                        // this branch expects every FloorTakenEvent to carry one.
                        CallInstance session = event.getCall().callSession;
                        FloorTakenEvent taken = (FloorTakenEvent) event;
                        // The verbose log records only whether each name exists; the real names
                        // are logged separately through Debugger.sv.
                        boolean hasParticipantName = taken.participant.name != null;
                        String tName = taken.talkerName;
                        boolean hasTName = tName != null;
                        Debugger.v("CWVM", "Call[" + session.instanceId + "] floor taken: pName=" + hasParticipantName
                                + " tName=" + hasTName);
                        CallInstance takenSession = event.getCall().callSession;
                        String participantName = taken.participant.name;
                        Debugger.sv("CWVM", "Call[" + takenSession.instanceId + "] floor taken: pName=" + participantName
                                + " tName=" + tName);
                        // The floor-taken status only replaces the widget status when the device
                        // is not transmitting and can speak; otherwise the talker change is only
                        // logged.
                        if (!callWidget.isTransmitting() && callWidget.canSpeak()) {
                            ActiveCall call = event.getCall();
                            CallInstance callSession = event.getCall().callSession;
                            callWidget.emitCallStatusEvent(taken, call,
                                    StringUtils.appendAndClose(new StringBuilder("Call["), callSession.instanceId,
                                            "]: floor taken"));
                        }
                    } else if (event instanceof EmergencyCallEvent) {
                        // Every emergency event posts a status for its call in mode 1, named after
                        // the event, with no active-call check.
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "emergencyCall", 1);
                    } else if (event instanceof EmergencyEscalateEvent) {
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "emergencyEscalate", 1);
                    } else if (event instanceof EmergencyCancelEvent) {
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "emergencyCancel", 1);
                    } else if (event instanceof EmergencyErrorEvent) {
                        CallWidgetViewModel.emitCallStatus(callWidget, event.getCall(), "emergencyError", 1);
                    }
                }
                return UnitObject.INSTANCE;
            }
            // Channel list branch: every message manager event, of whatever subclass, goes
            // unchanged to one coroutine on the channel list view model.
            case 2: {
                MessageManagerEvent event = (MessageManagerEvent) t;
                ChannelListViewModel channelList = (ChannelListViewModel) this.viewModel;
                kotlinx.coroutines.BuildersKt.launch(channelList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListViewModel$onMessageManagerEvent$1(channelList, event, null));
                return UnitObject.INSTANCE;
            }
            case 3: {
                // Message list branch: each subclass of message manager event is logged and most
                // lead to one coroutine that updates the list.
                final MessageManagerEvent event = (MessageManagerEvent) t;
                final MessageListViewModel messageList = (MessageListViewModel) this.viewModel;
                StringUtils.infoConcat("onMessageManagerEvent event=", event.getName(), "MESSAGELVM");
                // Acknowledgements are split by transaction type. Type 4 is the mark-all-as-read
                // transaction and type 5 is logged as delete all; only a successful type 4 does
                // any work, and every other type is only logged.
                if (event instanceof MessageAckEvent) {
                    MessageAckEvent ack = (MessageAckEvent) event;
                    Debugger.i("MESSAGELVM", "MessageListViewModel: new transaction succeed");
                    final int transactionType = ack.transactionType;
                    final int result = ack.result;
                    if (transactionType != 4) {
                        if (transactionType != 5) {
                            Debugger.i("MESSAGELVM", " transaction type=" + transactionType + " result=" + result);
                        } else {
                            Debugger.i("MESSAGELVM", "delete all");
                        }
                    } else {
                        Debugger.i("MESSAGELVM", "MessageListViewModel : mark all as read transaction ");
                        if (result == 0) {
                            Debugger.i("MESSAGELVM", "Success  marking as read : ");
                            // The post-read refresh is the only job here started on the IO
                            // dispatcher; every other launch uses the scope's own context.
                            kotlinx.coroutines.BuildersKt.launch(messageList, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$result$1(messageList, null));
                        } else {
                            Debugger.i("MESSAGELVM", "Failed to  mark all as read");
                        }
                    }
                } else if (event instanceof CallTimingEvent) {
                    CallTimingEvent sent = (CallTimingEvent) event;
                    final int result = sent.result;
                    // A zero result runs the success job. Result 105 is neither logged nor acted
                    // on. Any other result is logged by name and runs the failure job with the
                    // event.
                    if (result != 0) {
                        if (result != 105) {
                            Debugger.i("MESSAGELVM", "sentMessage failure result=" + MessagingResult.getName(result));
                            kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$2$2(messageList, sent, null));
                        }
                    } else {
                        Debugger.i("MESSAGELVM", "sentMessage success");
                        kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$2$1(messageList, sent, null));
                    }
                } else if (event instanceof ContactListEvent) {
                    ContactListEvent update = (ContactListEvent) event;
                    Debugger.i("MESSAGELVM", "messageUpdate : message status update");
                    kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$3$1(messageList, update, null));
                } else if (event instanceof MessageDelivery) {
                    MessageDelivery delivery = (MessageDelivery) event;
                    Debugger.i("MESSAGELVM", "messageDeliveryStatusUpdate : message status update");
                    kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$4$1(messageList, delivery, null));
                } else if (event instanceof MessageStatusEvent) {
                    MessageStatusEvent status = (MessageStatusEvent) event;
                    kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$5$1(messageList, status, null));
                } else if (event instanceof CallStateEvent) {
                    // The counts are logged in one line before any decision is made from them.
                    CallStateEvent listUpdate = (CallStateEvent) event;
                    StringBuilder builder = new StringBuilder("MessageListUpdate  totalCount ");
                    int totalCount = listUpdate.totalCount;
                    StringBuilder countBuilder = builder.append(totalCount).append("  newMessage count = ");
                    int newCount = listUpdate.newMessageCount;
                    LogHelpers.appendAndLog(countBuilder.append(newCount).append(" unOpenedCount ")
                            .append(listUpdate.unopenedCount).append(" hasMore="), listUpdate.hasMore, "MESSAGELVM");
                    // New messages take precedence: any positive new count runs the update job
                    // even if the total is zero. The second job runs only when there are no new
                    // messages and the total is 0. Example: total 5 with 0 new starts neither job.
                    if (newCount > 0) {
                        kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$6$1(messageList, listUpdate, null));
                    } else if (totalCount == 0) {
                        kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$onMessageManagerEvent$6$2(messageList, null));
                    }
                } else if (event instanceof MessageErrorEvent) {
                    // The error code is logged by its name, while the raw code is what the
                    // coroutine receives.
                    MessageErrorEvent messageError = (MessageErrorEvent) event;
                    final int error = messageError.error;
                    Debugger.i("MESSAGELVM",
                            TextHelpers.builderOfThree("message error=", ErrorCode.getName(error), " extra=")
                            .append(messageError.extra).toString());
                    kotlinx.coroutines.BuildersKt.launch(messageList, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageListViewModel$error$1(messageList, error, null));
                }

                return UnitObject.INSTANCE;
            }
            // Session branch for any kind other than 0 to 3: the value must be an ESChatEvent and
            // the view model a PttActivityViewModel, or the casts throw.
            default: {
                final ESChatEvent event = (ESChatEvent) t;
                final PttActivityViewModel pttActivity = (PttActivityViewModel) this.viewModel;
                FatalCrashUseCase fatalCrashUseCase = pttActivity.fatalCrashUseCase;
                if (event instanceof ErrorEvent) {
                    ErrorEvent errorEvent = (ErrorEvent) event;
                    final int connectionError = errorEvent.error;
                    final String error = errorEvent.extra;
                    // Error 18 goes to the fatal-crash use case and ends the branch by throwing,
                    // so no chat message is posted for it.
                    if (connectionError == 18) {
                        fatalCrashUseCase.triggerFatalError(error);
                        throw null;
                    }
                    // Every other error is posted to the contact state LiveData as a ChatMessage
                    // of code and extra text; postValue allows this from any thread.
                    pttActivity.contactStateLiveData.postValue(new ChatMessage(connectionError, error));
                } else if (event instanceof SetConfigEvent) {
                    // A configuration event is passed whole to a coroutine in the activity view
                    // model's scope.
                    kotlinx.coroutines.BuildersKt.launch(pttActivity, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PttActivityViewModel$onESChatEvent$1(pttActivity, event, null));
                } else if (event instanceof StoppedEvent) {
                    // On stop, the crash use case is told first and then TRUE is posted to the
                    // call state LiveData.
                    fatalCrashUseCase.onStopped();
                    pttActivity.callStateLiveData.postValue(Boolean.TRUE);
                }

                // Events of any other subclass in this branch are ignored and still count as
                // handled.
                return UnitObject.INSTANCE;
            }
        }
    }
}
