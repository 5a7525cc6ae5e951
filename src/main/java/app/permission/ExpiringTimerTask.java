/*
 * Runs one of several timer expiry actions, chosen by kind. Kind 0 starts real-time location
 * tracking when the map view state is showing. Kinds 1 to 3 post a search filter string to a
 * contacts, groups or channels view model. Kind 4 ends a pending transmit-channel change, restores
 * the transmit selection while a pending flag is still set, and removes its own handler. Any other
 * kind switches off receive control for an active call on a channel and then sends a channel
 * update.
 */
package app.permission;

import app.viewstate.MapViewState;
import app.core.GroupListItem;
import app.call.dispatch.CallEventDispatcher;
import app.channel.core.ChannelViewState;
import app.contacts.ChannelItem2;
import app.dispatch2.TypedAdapter;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.util.StringUtils;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;
import com.milalia.eptt.android.viewmodel.ContactListViewModel;
import com.milalia.eptt.android.viewmodel.GroupListViewModel;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Timer task whose expiry action depends on its kind.
 */
@SuppressWarnings("ALL")
public final class ExpiringTimerTask extends ServiceBase {


    /**
     * Kind-specific input: a TypedAdapter for kind 0, a filter String for kinds 1 to 3, a
     * CallEventDispatcher for kind 4, and a ChannelItem2 otherwise.
     */
    public final Object payload;
    /**
     * Kind-specific object acted on, in kind order: PermissionComponent, ContactListUseCase,
     * GroupListItem, ChannelViewState, ChannelListUseCase, otherwise EmergencyUseCase.
     */
    public final Object target;

    /**
     * Selects the branch in expired; any value outside 0 to 4 takes the default branch.
     */
    public final int kind;

    public ExpiringTimerTask(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same as the other constructor, with kind first and a String payload, the shape that kinds 1
     * to 3 read.
     */
    public ExpiringTimerTask(int kind, String payload, Object target) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void expired() {
        // Each case casts payload and target to its own types, so a task built with the wrong
        // pairing throws ClassCastException when it expires.
        switch (kind) {
            case 0:
                {
                    // Start real-time tracking while the map view is shown
                    PermissionComponent owner = (PermissionComponent) ((TypedAdapter) payload).second;
                    // Tracking starts if either the view state manager's current state or the
                    // orientation manager's holder is the map state.
                    ViewState currentState = owner.viewStateManager.currentState;
                    MapViewState mapState = MapViewState.instance;
                    if (Intrinsics.areEqual(currentState, mapState) || Intrinsics.areEqual(owner.orientationManager.getViewStateHolder().current(), mapState)) {
                        Debugger.i("PR", "startRealTimeTracking");
                        // The target is cast to PermissionComponent separately from owner;
                        // tracking listeners are attached before tracking is started.
                        PermissionComponent permissionComponent = (PermissionComponent) target;
                        permissionComponent.locationUseCase.attachTrackingListeners();
                        permissionComponent.locationUseCase.startRealTimeTracking();
                    }
                    return;
                }
            case 1:
                {
                    String filterString = (String) payload;
                    Debugger.s("CLUC", "ContactSearchTimerTask expired. filterString=" + filterString);
                    // A null filter is only logged, so the view model keeps whatever filter it
                    // last received.
                    if (filterString != null) {
                        ContactListUseCase contactListUseCase = (ContactListUseCase) target;
                        ContactListViewModel contactListViewModel = contactListUseCase.viewModel;
                        if (contactListViewModel != null) {
                            // postValue rather than setValue, so the LiveData may be updated from
                            // a thread other than the main thread.
                            contactListViewModel.filterLiveData.postValue(filterString);
                        }
                    }
                    return;
                }
            case 2:
                {
                    StringBuilder builder = new StringBuilder("GroupSearchTimerTask expired. filterString =");
                    String filterString2 = (String) payload;
                    StringUtils.appendStringAndLog(builder, filterString2, "GFUC");
                    // Same null rule as kind 1; the string goes to the group view model's
                    // groupIdsLiveData.
                    if (filterString2 != null) {
                        GroupListViewModel groupListViewModel = ((GroupListItem) target).viewModel;
                        if (groupListViewModel != null) {
                            groupListViewModel.groupIdsLiveData.postValue(filterString2);
                        }
                    }
                    return;
                }
            case 3:
                {
                    StringBuilder builder = new StringBuilder("GroupSearchTimerTask expired. filterString =");
                    String filterString3 = (String) payload;
                    StringUtils.appendStringAndLog(builder, filterString3, "CFUC");
                    // Same null rule; here the string is posted to the channel view model's
                    // errorLiveData.
                    if (filterString3 != null) {
                        ChannelListViewModel channelListViewModel = ((ChannelViewState) target).channelListViewModel;
                        if (channelListViewModel != null) {
                            Debugger.i("CHLVM", "searchGroups");
                            channelListViewModel.errorLiveData.postValue(filterString3);
                        }
                    }
                    return;
                }
            case 4:
                {
                    CallEventDispatcher viewDispatcher = (CallEventDispatcher) payload;
                    // The to-channel's name and the three pending flags are read only for the log
                    // line below.
                    String sbName = TextHelpers.concat("name=", ((ChannelItem2) viewDispatcher.getToChannel()).getName(), ",");
                    boolean txUpdatePending = ((ChannelItem2) viewDispatcher.getFromChannel()).txPending;
                    ChannelItem2 currentItem = (ChannelItem2) viewDispatcher.getToChannel();
                    boolean updatePending = currentItem.txPending;
                    boolean csmUpdatePending = currentItem.txCsmPending;

                    StringUtils.appendFlagsAndLog(
                            TextHelpers.concat("PendingTxChange expired ", sbName, "txUpdatePending=", txUpdatePending, ",updatePending="),
                            updatePending,
                            "csmUpdatePending=",
                            csmUpdatePending, "CHLUC"
                    );

                    ChannelItem2 txItem = (ChannelItem2) viewDispatcher.getFromChannel();
                    boolean txPending = txItem.txPending;
                    ChannelListUseCase channelListUseCase = (ChannelListUseCase) target;
                    // The transmit selection goes back to the from-channel when either side still
                    // has txPending; for example, from=false and to=true still restores to the
                    // from-channel.
                    if (txPending || ((ChannelItem2) viewDispatcher.getToChannel()).txPending) {
                        channelListUseCase.selectTxChannel(txItem, ChannelListUseCase$TxSelectionType.APP, "pending tx change timer expired, restore tx to where it was");
                    }
                    // The pending change is cleared whether or not a restore happened.
                    viewDispatcher.clearPendingTxChange();
                    // Removes the handler stored under this task's hashCode(), so it must have
                    // been registered under that same key to be dropped.
                    channelListUseCase.callEventListener.handlers.remove(Integer.valueOf(hashCode()));
                    return;
                }
            default:
                {
                    ChannelItem2 channelItem2 = (ChannelItem2) payload;
                    ActiveCall activeCall = channelItem2.call;
                    EmergencyUseCase emergencyUseCase = (EmergencyUseCase) target;
                    // Receive control is switched off only if the channel has a call with an
                    // active session and a bound service with a chat manager exists; otherwise
                    // only the update below runs.
                    if (activeCall != null && activeCall.callSession.isActive()) {
                        if (ServiceBinder.bound) {
                            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                            if (chatServiceBinder != null) {
                                ESChatManager chatManager = chatServiceBinder.service.chatManager;
                                if (chatManager != null) {
                                    chatManager.rxControl.setActive(false);
                                }
                            }
                        }
                    }
                    // Runs on every path, so a channel update is sent even when there was no
                    // active call.
                    emergencyUseCase.channelListUseCase.notifyChannelUpdate(channelItem2.channel.id, "createRxButtonTimer expired");
                    return;
                }
        }
    }
}
