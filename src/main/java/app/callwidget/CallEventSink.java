/*
 * Serves two flows with one collector class, picking the event type by kind: kind 0 expects chat
 * events and reacts only to SetConfigEvent, and any other kind expects call manager events. A
 * configuration update toggles the view model's TX listener registration by capability 23 and
 * syncs the surveillance LiveData and the default PTT selection type. A started call may take a
 * wake lock, raises alert events for priority 1 calls, marks selection loading, may clear contact
 * or group selection and may select the TX call and channel. Cancellations go to
 * CallViewModel.onCallCanceled, errors are only logged, and emit always returns Unit.
 */
package app.callwidget;

import androidx.lifecycle.MutableLiveData;

import app.call.CallInstance;
import app.call.originate.ContactCallOriginator;
import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.events2.AdhocCallCanceled;
import events.CallErrorEvent;
import app.events2.CallStartedEvent;
import app.events2.GroupCallCanceled;
import app.events2.SetConfigEvent;
import app.ui.snackbar.GroupMemberAlertCallEvent;
import app.ui.snackbar.ShowOriginatingAlertCallDialog;
import app.ui.snackbar.ShowTerminatingAlertCallDialog;
import app.util.StringUtils;
import app.viewstate.ContactListViewState;
import app.viewstate.GroupListViewState;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.pttbutton.EntrySelectionType;
import com.milalia.eptt.android.reason.SetFocusedCallReason;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

public final class CallEventSink implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Chooses the branch in emit and so the cast applied; it must match the flow this collector is
     * attached to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final CallViewModel viewModel;

    public CallEventSink(CallViewModel callViewModel, int kind) {
        this.kind = kind;
        this.viewModel = callViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    ESChatEvent eSChatEvent = (ESChatEvent) obj;
                    if (eSChatEvent instanceof SetConfigEvent) {
                        Configuration configuration = ((SetConfigEvent) eSChatEvent).configuration;
                        CallViewModel callViewModel = this.viewModel;
                        CommonUseCase commonUseCase = callViewModel.commonUseCase;
                        boolean channelMode = commonUseCase.hasCapability(23);
                        ChannelListUseCase channelListUseCase = callViewModel.channels;
                        // Runs even when the configuration is null: with capability 23 the view
                        // model listens for TX changes, otherwise the widget is collapsed, the
                        // mode updated and the listener removed.
                        if (channelMode) {
                            channelListUseCase.txListeners.register(callViewModel);
                        } else {
                            callViewModel.callWidgetExpanded = false;
                            callViewModel.updateMode("callWidgetExpanded false -> false");
                            channelListUseCase.txListeners.unregister(callViewModel);
                        }
                        TextHelpers.debugInfoBoolean("config=", "CVM", configuration != null);
                        if (configuration != null) {
                            // z, value, i and value2 feed only the log line; the comparisons below
                            // read the LiveData again.
                            boolean z = configuration.enableSurveillanceCall.use;
                            MutableLiveData mutableLiveData = callViewModel.surveillanceCallEnabled;
                            Object value = mutableLiveData.getValue();
                            int i = configuration.surveillanceCallBrightness.use;
                            MutableLiveData mutableLiveData2 = callViewModel.surveillanceBrightness;
                            Object value2 = mutableLiveData2.getValue();
                            Debugger.i("CVM", "enableSurv=" + z + "," + value + ",bright=" + i + "," + value2);
                            // A positive default callee id sets the PTT selection type, but only
                            // without capability 23 or with capability 25. defaultCalleeType 0
                            // gives ADHOC and any other value GROUP; for example id 42 with type 1
                            // selects GROUP.
                            if (configuration.defaultCalleeId.use > 0 && (!commonUseCase.hasCapability(23) || commonUseCase.hasCapability(25))) {
                                EntrySelectionType entrySelectionType = configuration.defaultCalleeType.use == 0 ? EntrySelectionType.ADHOC
                                        : EntrySelectionType.GROUP;
                                callViewModel.pttButtonUseCase.setSelectionType(entrySelectionType);
                            }
                            // Posts only on change, so observers are not re-notified with the same
                            // value; a LiveData with no value yet compares unequal and gets
                            // posted.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(mutableLiveData.getValue(), configuration.enableSurveillanceCall.use)) {
                                mutableLiveData.postValue(configuration.enableSurveillanceCall.use);
                            }
                            // Brightness is synced only while surveillance calls are enabled; a
                            // missing current value counts as different and is posted.
                            if (configuration.enableSurveillanceCall.use) {
                                Integer brightness = (Integer) mutableLiveData2.getValue();
                                int configuredBrightness = configuration.surveillanceCallBrightness.use;
                                if (brightness == null || brightness.intValue() != configuredBrightness) {
                                    mutableLiveData2.postValue(configuration.surveillanceCallBrightness.use);
                                }
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    CallManagerEvent event = (CallManagerEvent) obj;
                    CallViewModel callViewModel = this.viewModel;
                    if (event instanceof CallStartedEvent) {
                        ActiveCall activeCall = ((CallStartedEvent) event).call;
                        // Takes and refreshes the wake lock only when the service is bound and the
                        // binder, chat manager, configuration, headset sound profile and wakeLock
                        // parameter all exist with use set; any missing link skips it without
                        // error.
                        if (ServiceBinder.bound) {
                            ChatServiceBinder binder = ServiceBinder.service;
                            if (binder != null) {
                                ESChatManager chatManager = binder.service.chatManager;
                                if (chatManager != null) {
                                    Configuration configuration = callViewModel.configManager.getConfiguration();
                                    if (configuration != null) {
                                        Configuration.SoundProfile headsetSoundProfile = configuration.headsetSoundProfile;
                                        if (headsetSoundProfile != null) {
                                            Configuration.BooleanParameter wakeLock = headsetSoundProfile.wakeLock;
                                            if (wakeLock != null && wakeLock.use) {
                                                chatManager.acquireWakeLock();
                                                chatManager.refreshWakeLock();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        int priority = activeCall.callSession.getCallPriority();
                        CallInstance callSession = activeCall.callSession;
                        CommonUseCase commonUseCase = callViewModel.commonUseCase;
                        // Priority 1 calls post an alert event. An outgoing call while the view
                        // model is visible with capability 23 goes to groupAlertCallEvent; any
                        // other outgoing call gets the originating dialog, and an incoming call
                        // the terminating dialog.
                        if (priority == 1) {
                            Debugger.i("CVM", "handleAlertCall");
                            boolean outgoing = callSession.isOutgoing();
                            MutableLiveData alertData = callViewModel.alertCallEvent;
                            if (outgoing) {
                                if (callViewModel.isVisible) {
                                    if (commonUseCase.hasCapability(23)) {
                                        GroupMemberAlertCallEvent groupMemberAlertCallEvent = new GroupMemberAlertCallEvent(activeCall);
                                        callViewModel.groupAlertCallEvent.postValue(groupMemberAlertCallEvent);
                                    } else {
                                        alertData.postValue(new ShowOriginatingAlertCallDialog(activeCall));
                                    }
                                } else {
                                    alertData.postValue(new ShowOriginatingAlertCallDialog(activeCall));
                                }
                            } else {
                                alertData.postValue(new ShowTerminatingAlertCallDialog(activeCall));
                            }
                        }
                        MutableLiveData selectionData = callViewModel.selectionLoading;
                        Boolean valueTrue = Boolean.TRUE;
                        // Set for every started call; CallEventCollector clears it on call end
                        // once no media is active.
                        selectionData.postValue(valueTrue);
                        // Without capability 23 the new call becomes the focused call by its id.
                        if (!commonUseCase.hasCapability(23)) {
                            SetFocusedCallReason reason = SetFocusedCallReason.NewCallInClassicMode;
                            callViewModel.callEventListener.setFocusedCall(callSession.callId, reason);
                        }
                        boolean groupCall = callSession.isGroupCall();
                        ViewStateController viewStateController = callViewModel.viewStateManager;
                        // The labeled blocks post at most one selection event. A group call
                        // reaches the contact check only if the contact list is shown and its
                        // entry has group type 6; other calls go straight there. An outgoing call
                        // in the contact list clears the selected contacts, posts
                        // clearSelectionEvent and skips the rest. Otherwise an outgoing group call
                        // in the group list posts groupSelectionEvent; for example, an outgoing
                        // group call with the group list shown breaks out at the first check and
                        // ends up there.
                        handled: {
                            notCleared: {
                                if (groupCall) {
                                    if (!kotlin.jvm.internal.Intrinsics.areEqual(viewStateController.currentState, ContactListViewState.INSTANCE)) {
                                        break notCleared;
                                    }
                                    GroupList.Entry entry = activeCall.getGroupEntry();
                                    if (entry == null || entry.groupType != 6) {
                                        break notCleared;
                                    }
                                }
                                if (callSession.isOutgoing() && kotlin.jvm.internal.Intrinsics.areEqual(viewStateController.currentState, ContactListViewState.INSTANCE)) {
                                    ContactCallOriginator contactCallOriginator = callViewModel.originateCallContacts;
                                    Debugger.i("OCC", "clearSelections");
                                    contactCallOriginator.selectedContacts.clear();
                                    callViewModel.clearSelectionEvent.postValue(valueTrue);
                                    break handled;
                                }
                            }
                            if (callSession.isGroupCall() && callSession.isOutgoing() && kotlin.jvm.internal.Intrinsics.areEqual(viewStateController.currentState, GroupListViewState.INSTANCE)) {
                                callViewModel.groupSelectionEvent.postValue(valueTrue);
                            }
                        }
                        // Title and TX channel name serve only the log line.
                        String title = activeCall.getTitle();
                        ChannelListUseCase channelListUseCase = callViewModel.channels;
                        ChannelItem2 txChannel = channelListUseCase.getTxChannel();
                        String txName = txChannel != null ? txChannel.getName() : null;
                        Debugger.s("CVM", "new call i=" + callSession.callId + ",t=" + title + " tx=" + txName);
                        callViewModel.updateMode("new call");
                        // The new call takes TX when there is no TX channel, TX is locked, the
                        // call is outgoing, or it is a TX candidate. The call manager's selected
                        // TX call is set only when the chat manager is reachable, but the channel
                        // lookup runs regardless.
                        if (channelListUseCase.getTxChannel() == null || ChannelListUseCase.isTxLocked() || callSession.isOutgoing() || callSession.isTxCandidate()) {
                            if (ServiceBinder.bound) {
                                ChatServiceBinder binder = ServiceBinder.service;
                                if (binder != null) {
                                    ESChatManager chatManager = binder.service.chatManager;
                                    if (chatManager != null) {
                                        chatManager.callManager.setSelectedTxCall(activeCall);
                                    }
                                }
                            }
                            ChannelItem2 channel = channelListUseCase.getChannelForCall(activeCall);
                            if (channel != null) {
                                // An incoming non-emergency call is selected as APP, an outgoing
                                // or emergency call as USER; for example an incoming emergency
                                // call gives USER. With no matching channel nothing is selected.
                                channelListUseCase.selectTxChannel(channel,
                                        !callSession.isEmergencyCall() && !callSession.isOutgoing() ? ChannelListUseCase$TxSelectionType.APP
                                        : ChannelListUseCase$TxSelectionType.USER, "updateMode: select TX");
                            }
                        }
                    } else if (event instanceof AdhocCallCanceled) {
                        AdhocCallCanceled canceledEvent = (AdhocCallCanceled) event;
                        Debugger.w("CVM", "AdhocCallCanceled: reason=" + canceledEvent.getReason());
                        // Adhoc cancels pass false as the group flag, no retry flag and the
                        // event's uids.
                        CallViewModel.onCallCanceled(callViewModel, false, canceledEvent.getReason(), null, canceledEvent.getUids());
                    } else if (event instanceof GroupCallCanceled) {
                        // The group id is wrapped in a one-element array so group cancels use the
                        // same id array parameter as adhoc uids; emergencyAutoRetry is passed
                        // through.
                        int[] callIds = new int[1];
                        GroupCallCanceled canceledEvent = (GroupCallCanceled) event;
                        Debugger.w("CVM", "GroupCallCanceled: reason=" + canceledEvent.reason);
                        Boolean canceledFlag = canceledEvent.emergencyAutoRetry;
                        callIds[0] = canceledEvent.gid;
                        CallViewModel.onCallCanceled(callViewModel, true, canceledEvent.reason, canceledFlag, callIds);
                    } else if (event instanceof CallErrorEvent) {
                        CallErrorEvent errorEvent = (CallErrorEvent) event;
                        // Errors are only logged with call id, error and extra; no view model
                        // state changes.
                        Debugger.e("CVM",
                                StringUtils.builderWithInt(errorEvent.callId, "error: i=", ", e=").append(errorEvent.error).append(", x=").append(errorEvent.extra).toString());
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
