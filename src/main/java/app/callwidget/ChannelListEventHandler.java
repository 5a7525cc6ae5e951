/*
 * Collects flow events on behalf of the channel list view model, with the kind chosen at
 * construction deciding which of three event streams an instance handles. Kind 0 takes
 * configuration events, applying feature keys and posting the new configuration to its live data.
 * Kind 1 takes session and list data events: it releases resources on deregistration, marks
 * contact channels whose contact vanished from a newly received contact list, and re-emits the
 * list when a group list arrives. Any other kind takes call manager events and re-emits the list
 * after call starts, cancellations and errors. Every path returns the Unit instance to the
 * coroutine caller.
 */
package app.callwidget;

import app.call.CallInstance;
import app.contacts.ChannelItem2;
import kotlin.coroutines.Continuation;
import app.events2.AdhocCallCanceled;
import events.CallErrorEvent;
import app.events2.CallStartedEvent;
import app.events2.GroupCallCanceled;
import app.events2.ListDataEvent;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;
import app.events.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import app.core.types.UnitObject;
import app.util.StringUtils;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;

final public class ChannelListEventHandler implements FlowCollector {
    /**
     * Fixed at construction: 0 handles configuration events, 1 session and list data events, and
     * any other value call manager events; emit casts obj to match, so each instance must be
     * collected from the matching stream.
     */
    public final int kind;
    public final ChannelListViewModel viewModel;

    public ChannelListEventHandler(ChannelListViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                ESChatEvent eSChatEvent = (ESChatEvent) obj;
                if (eSChatEvent instanceof SetConfigEvent) {
                    SetConfigEvent setConfigEvent = (SetConfigEvent) eSChatEvent;
                    Configuration configuration = setConfigEvent.configuration;
                    ChannelListViewModel channelListViewModel = this.viewModel;
                    // Feature keys are applied only when both the configuration and its key array
                    // are present, but the configuration, possibly null, is posted to the live
                    // data either way.
                    if (configuration != null) {
                        boolean[] featureKeys = configuration.featureKeys;
                        if (featureKeys != null) {
                            channelListViewModel.applyFeatureKeys(featureKeys);
                        }
                    }
                    channelListViewModel.channelUpdateLiveData.postValue(setConfigEvent.configuration);
                }
                return UnitObject.INSTANCE;
            case 1:
                ESChatEvent eSChatEvent2 = (ESChatEvent) obj;
                ChannelListViewModel channelListViewModel2 = this.viewModel;
                if (eSChatEvent2 instanceof SessionStateEvent) {
                    // Only session state 14, which the log names deregistering, releases the view
                    // model's resources; other states are ignored.
                    if (((SessionStateEvent) eSChatEvent2).state == 14) {
                        Debugger.i("CHLVM", "deregistering, clear channel list");
                        channelListViewModel2.releaseResources();
                    }
                } else if (eSChatEvent2 instanceof ListDataEvent) {
                    ListDataEvent listDataEvent = (ListDataEvent) eSChatEvent2;
                    List list = listDataEvent.list;
                    boolean isGroupList = list instanceof GroupList;
                    boolean isContactList = list instanceof ContactList;
                    List.Entry[] entries = list.entries;
                    // Boxed so that a missing entry array logs as size=null instead of failing.
                    Object entryCount = entries != null ? Integer.valueOf(entries.length) : null;
                    StringBuilder message = StringUtils.buildBoolMessage("listData g=", isGroupList, " c=", isContactList, " size=");
                    message.append(entryCount);
                    Debugger.i("CHLVM", message.toString());
                    List list2 = listDataEvent.list;
                    // A contact list runs the contact channel sync, a group list only refreshes
                    // the list, and any other list type does nothing beyond the log line.
                    if (list2 instanceof ContactList) {
                        ContactList contactList = (ContactList) list2;
                        Debugger.i("CHLVM", "updateShowContactOnChannelGroups");
                        ChannelListUseCase channelListUseCase = channelListViewModel2.channelListUseCase;
                        Iterable iterable = channelListUseCase.channelMap.values();
                        // Matching channels are gathered into a separate list first, so the
                        // marking pass below cannot change which channels get checked.
                        ArrayList arrayList = new ArrayList();
                        for (Object channelObject : iterable) {
                            ChannelItem2 item2 = (ChannelItem2) channelObject;
                            // Only channels of group type 6 not already marked removed are
                            // checked; for example, of three such channels with one already
                            // removed, two are compared with the contact list.
                            if (item2.entry.groupType == 6 && !item2.removedFromList) {
                                arrayList.add(channelObject);
                            }
                        }
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ChannelItem2 item = (ChannelItem2) it.next();
                            // A channel whose uid has no entry in the new contact list is marked
                            // removed; channels still present are left unchanged.
                            if (contactList.getEntryByUid(item.entry.uid) == null) {
                                item.removedFromList = true;
                                ChannelItem2 item3 = channelListUseCase.getTxChannel();
                                GroupList.Entry entry = item.entry;
                                // When the removed channel is the current transmit channel,
                                // matched by entry id, the transmit selection is cleared with the
                                // APP selection type before the entry is reported.
                                if (item3 != null && item3.entry.id == entry.id) {
                                    channelListUseCase.clearTxChannel(ChannelListUseCase$TxSelectionType.APP, "selected contact channel removed during list sync");
                                }
                                GroupListUseCase.notifyGroupAdded(entry);
                            }
                        }
                    } else if (list2 instanceof GroupList) {
                        com.bumptech.glide.c_2.j(channelListViewModel2.errorLiveData);
                        channelListViewModel2.emitList();
                    }
                }
                return UnitObject.INSTANCE;
            default:
                // Any kind other than 0 and 1 lands here and treats the event as a
                // CallManagerEvent.
                CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
                ChannelListViewModel channelListViewModel3 = this.viewModel;
                if (callManagerEvent instanceof CallStartedEvent) {
                    CallStartedEvent callStartedEvent = (CallStartedEvent) callManagerEvent;
                    CallInstance callSession = callStartedEvent.call.callSession;
                    StringUtils.appendIntAndLog(new StringBuilder("new call index="), callSession.instanceId, "CHLVM");
                    ActiveCall activeCall = callStartedEvent.call;
                    Debugger.s("CHLVM", "new call title=".concat(activeCall.getTitle()));
                    // User sort is switched off only for a marked call while sorting is currently
                    // TRUE; a null or false live data value leaves it as it is.
                    if (activeCall.callSession.isCallMarked() && Intrinsics.areEqual(channelListViewModel3.userSortEnabledLiveData.getValue(), Boolean.TRUE)) {
                        channelListViewModel3.setUserSortEnabled(false);
                    }
                    // Each handled call event, whether start, cancel or error, ends by re-emitting
                    // the list; other event types are ignored but still return Unit.
                    channelListViewModel3.emitList();
                } else if (callManagerEvent instanceof AdhocCallCanceled) {
                    Debugger.i("CHLVM", "AdhocCallCanceled reason=" + ((AdhocCallCanceled) callManagerEvent).getReason());
                    channelListViewModel3.emitList();
                } else if (callManagerEvent instanceof GroupCallCanceled) {
                    GroupCallCanceled groupCallCanceled = (GroupCallCanceled) callManagerEvent;
                    Debugger.i("CHLVM", StringUtils.buildIntMessage(groupCallCanceled.reason, "GroupCallCanceled reason=", ",emergencyAutoRetry=").append(groupCallCanceled.emergencyAutoRetry).toString());
                    channelListViewModel3.emitList();
                } else if (callManagerEvent instanceof CallErrorEvent) {
                    CallErrorEvent callErrorEvent = (CallErrorEvent) callManagerEvent;
                    Debugger.i("CHLVM", "call error index=" + callErrorEvent.callId + ",error=" + callErrorEvent.error + ",extra=" + callErrorEvent.extra);
                    channelListViewModel3.emitList();
                }
                return UnitObject.INSTANCE;
        }
    }
}
