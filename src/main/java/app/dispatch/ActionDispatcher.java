/*
 * Routes the values of many coroutine flows to the object that subscribed to each one. Each
 * ActionDispatcher is built with an integer classId and a target, and emit switches on classId.
 * The matching branch casts both the emitted value and the target to the types it expects, then
 * updates that target's live data, UI or state. Every branch finishes without suspending and
 * yields kotlin.Unit, so the Continuation is never used. The casts are unchecked, so the classId
 * must match both the flow's value type and the target's class, or emit throws ClassCastException
 * on the first value.
 */
package app.dispatch;

import input.KeyEventData;

import app.callwidget.AudioPaths;
import app.callwidget.InitStateHolder;
import app.callwidget.InitStateSwitchMap;
import app.callwidget.ToolBarTitle;

import app.call.CallInstance;

import app.contacts.ChatMessage;

import app.core.Busy;
import app.core.CommonUseCase;
import app.core.Dismissed;
import app.core.OutputFlow;
import app.core.PermissionResult;
import app.core.ShowPermissionDenied;
import app.core.ShowPermissionRequest;

import app.talnedor.helpers.CallUtilsKt;

import app.events2.AdhocCallCanceled;
import app.events2.CallStartedEvent;
import app.events2.CallStateEvent;
import app.events2.ClosedEvent;
import events.CallErrorEvent;
import app.events2.ContactListEvent;
import app.events2.ContextThreadUpdate;
import app.events2.ErrorEvent;
import app.events2.GroupCallCanceled;
import app.events2.ListDataEvent;
import app.events2.SearchResults;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.messaging.model.InCallMessageStatus;

import app.permission.PermissionItemData;

import app.dpad.permissions.HeadsetMonitor;

import app.ui.TabPageUpdater;

import app.util.StringUtils;

import app.dpad.recent.DpadRecentFunction0;

import app.dialog.DialogHelper;

import app.media.ImageLoaderManager;

import app.viewstate.MapViewState;

import listeners.ListenerList;


import ui.menu.MessageManager;
import ui.menu.PositionListener;

import util.Utils;

import v4.AudioDeviceItem;
import v4.AudioPathGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.PttAppBase;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.domain.audiopath.AudioPathList$Type;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel;
import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MapFragmentHelper;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.managers.AppOrientationManager;
import com.milalia.eptt.android.managers.TabFragmentManager;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.ActivationViewModel;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.android.viewmodel.CallDetailViewModel;
import com.milalia.eptt.android.viewmodel.GroupMembersViewModel;
import com.milalia.eptt.android.viewmodel.InCallScreenViewModel;
import com.milalia.eptt.android.viewmodel.InitViewModel;
import com.milalia.eptt.android.viewmodel.ListManagerViewModel;
import com.milalia.eptt.android.viewmodel.RecentsListViewModel;
import com.milalia.eptt.android.viewmodel.SettingsViewModel;
import com.milalia.eptt.android.viewmodel.TabViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Flow collector shared by many observers; classId selects which handler
 * processes the emitted value for the given target object.
 */
public final class ActionDispatcher implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Fixed at construction, so every value this collector receives goes through the same branch
     * of emit. A classId with no case of its own falls to the default branch, which then requires
     * a MessageServiceApi target and MessageManagerEvent values.
     */
    public final int classId;
    /**
     * The receiver that each branch casts to its own type. Case 0 tolerates a null target. Most
     * other branches dereference it at once, or call getClass() on it, so a null target makes them
     * throw NullPointerException before any event is read.
     */
    public final Object target;

    /**
     * Does no validation. A mismatched id and target pair is only detected later, as a
     * ClassCastException inside emit.
     */
    public ActionDispatcher(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    /**
     * The collecting coroutine calls this once per emitted value, in emission order. Each branch
     * completes synchronously and returns Unit, so the collector resumes at once without
     * suspending.
     */
    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Holds the branch result. Every branch sets it to Unit before its break. Case 7 instead
        // returns Unit directly from inside its loop once it finds a contact entry.
        Object objC;
        int i = this.classId;
        Object unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                // Focus moves back to the list only when the flow emits false. A value of true
                // leaves focus where it is, and a null RecyclerView target is skipped rather than
                // failing.
                if (!((Boolean) obj).booleanValue()) {
                    RecyclerView recyclerView = (RecyclerView) this.target;
                    if (recyclerView != null) {
                        recyclerView.requestFocus();
                    }
                }
                objC = unit;
                break;
            case 1:
                KeyEventData keyEventData = (KeyEventData) obj;
                DpadChannelListViewModel dpadChannelListViewModel = (DpadChannelListViewModel) this.target;
                // The bare getClass() call works as a null check: a null view model throws
                // NullPointerException here. Several later branches use the same pattern.
                dpadChannelListViewModel.getClass();
                // Only the device's soft key reaches the view model. Every other key code from the
                // flow is ignored, so no other key state changes here.
                if (keyEventData.keyCode == dpadChannelListViewModel.dpadDevice.getSoftKeyCode()) {
                    dpadChannelListViewModel.handleSoftKey();
                }
                objC = unit;
                break;
            case 2:
                ESChatEvent eSChatEvent = (ESChatEvent) obj;
                ActivationViewModel activationViewModel = (ActivationViewModel) this.target;
                activationViewModel.getClass();
                // Errors are logged by their code name and forwarded as a ChatMessage carrying the
                // error code and extra. Session state events replace statusLive. Any other event
                // type is dropped. Both updates use postValue, which hands the value to the main
                // thread, so this branch may run on a background thread.
                if (eSChatEvent instanceof ErrorEvent) {
                    ErrorEvent errorEvent = (ErrorEvent) eSChatEvent;
                    Debugger.e("AVM", "activation vm error: " + ErrorCode.getName(errorEvent.error));
                    ChatMessage chatMessage = new ChatMessage(errorEvent.error, errorEvent.extra);
                    activationViewModel.activationEvents.postValue(chatMessage);
                } else if (eSChatEvent instanceof SessionStateEvent) {
                    activationViewModel.statusLive.postValue(((SessionStateEvent) eSChatEvent).state);
                }
                objC = unit;
                break;
            case 3:
                HashMap map2 = (HashMap) obj;
                // The map is keyed by the boxed ordinal of the list type, so lookups must use the
                // same ordinal, not the enum constant. If either the active or the available group
                // is absent, nothing is posted and observers keep the previous paths.
                AudioPathGroup audioPathGroup = (AudioPathGroup) map2.get(new Integer(AudioPathList$Type.ACTIVE.ordinal()));
                if (audioPathGroup != null) {
                    AudioPathGroup audioPathGroup2 = (AudioPathGroup) map2.get(new Integer(AudioPathList$Type.AVAILABLE.ordinal()));
                    if (audioPathGroup2 != null) {
                        AudioPathViewModel audioPathViewModel = (AudioPathViewModel) this.target;
                        audioPathViewModel.getClass();
                        CopyOnWriteArrayList copyOnWriteArrayList = audioPathGroup.paths;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(copyOnWriteArrayList, "activePaths");
                        CopyOnWriteArrayList copyOnWriteArrayList2 = audioPathGroup2.paths;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(copyOnWriteArrayList2, "availablePaths");
                        Debugger.i("APVM", "updateAudioPaths activePaths=" + copyOnWriteArrayList.size() + " availablePath=" + copyOnWriteArrayList2.size());
                        // keep only the first path per device
                        HashSet hashSet = new HashSet();
                        // HashSet.add returns false for a deviceId already seen. For active
                        // devices [A, B, A], only the first A and B are kept, in their original
                        // order. The new lists are built separately, so the groups in the map are
                        // not modified.
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : copyOnWriteArrayList) {
                            if (hashSet.add(((AudioDeviceItem) obj2).deviceId)) {
                                arrayList.add(obj2);
                            }
                        }
                        CopyOnWriteArrayList copyOnWriteArrayList3 = new CopyOnWriteArrayList(arrayList);
                        // The available paths are deduplicated on their own, with a fresh set. A
                        // device may therefore appear in both the active and the available lists.
                        HashSet hashSet2 = new HashSet();
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj3 : copyOnWriteArrayList2) {
                            if (hashSet2.add(((AudioDeviceItem) obj3).deviceId)) {
                                arrayList2.add(obj3);
                            }
                        }
                        CopyOnWriteArrayList copyOnWriteArrayList4 = new CopyOnWriteArrayList(arrayList2);
                        // Both filtered lists are posted together in one AudioPaths value.
                        // Observers never see the active list updated without the available list.
                        audioPathViewModel.activePathLive.postValue(new AudioPaths(copyOnWriteArrayList3, copyOnWriteArrayList4));
                    }
                }
                objC = unit;
                break;
            case 4:
                CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
                CallDetailViewModel callDetailViewModel = (CallDetailViewModel) this.target;
                callDetailViewModel.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerEvent, "event");
                StringUtils.logPrefixed("onESChatCallManagerEvent event=", callManagerEvent.getName(), "CDVM");
                // Only a started call changes state in this branch. The canceled and error events
                // below are only logged.
                if (callManagerEvent instanceof CallStartedEvent) {
                    ActiveCall activeCall = ((CallStartedEvent) callManagerEvent).call;
                    Participant speakingParticipant = activeCall.getSpeakingParticipant();
                    // The originator id is null when no participant is speaking. It is used only
                    // in the log line, not for any decision.
                    Integer numValueOf = speakingParticipant != null ? Integer.valueOf(speakingParticipant.userId) : null;
                    CallInstance callInstance2 = activeCall.callSession;
                    boolean zIsEmergencyCall = callInstance2.isEmergencyCall();
                    Debugger.s("CDVM", " call originator user id is  " + numValueOf + " emg MO Call " + zIsEmergencyCall);
                    String title = activeCall.getTitle();
                    ActiveCall activeCall2 = callDetailViewModel.activeCall;
                    String coreCallTitle = null;
                    if (activeCall2 != null) {
                        coreCallTitle = activeCall2.getTitle();
                    }
                    Debugger.s("CDVM", "new call " + title + ", coreCall=" + coreCallTitle);
                    // When the feature check passes and the call is a valid group call, the id
                    // from createAdhocMessageCid is stored under the call's sort key. It replaces
                    // any earlier entry with the same key. The value read back from the map feeds
                    // only the log line.
                    if (Utils.isFeatureEnabled() && CallUtilsKt.isValidGroupCall(activeCall)) {
                        ConcurrentHashMap concurrentHashMap = callDetailViewModel.callsById;
                        concurrentHashMap.put(activeCall.getSortKey(), callDetailViewModel.callEndedUseCase.createAdhocMessageCid(activeCall));
                        int sortKey = activeCall.getSortKey();
                        Object trackedCall = concurrentHashMap.get(activeCall.getSortKey());
                        boolean isMoAdhoc = CallUtilsKt.isValidGroupCall(activeCall);
                        TextHelpers.appendAndDebugInfo(new StringBuilder("onNewCallEvent mCidMap[").append(sortKey).append("]=").append(trackedCall)
                                .append(" isMoAdhoc="), isMoAdhoc, "CDVM");
                    }
                    // The new call is taken up when the view model is not started, the call is not
                    // marked, or the call is an emergency. A marked non-emergency call that
                    // arrives while started changes nothing.
                    if (!callDetailViewModel.isStarted || !callInstance2.isCallMarked() || callInstance2.isEmergencyCall()) {
                        // For a non-emergency call, an active call that is already held and whose
                        // title is not "Unknown" wins. setActiveCall then receives the current
                        // call again instead of switching. An emergency call always replaces
                        // whatever is held.
                        if (!callInstance2.isEmergencyCall()) {
                            ActiveCall activeCall3 = callDetailViewModel.activeCall;
                            if (activeCall3 != null && !activeCall3.getTitle().equals("Unknown")) {
                                activeCall = callDetailViewModel.activeCall;
                            }
                        }
                        callDetailViewModel.setActiveCall(activeCall);
                        // The field is read back after setActiveCall instead of reusing the local,
                        // so whatever setActiveCall stored is what gets emitted. A call with
                        // priority 1 is held as active but is not pushed to the in-call screen.
                        ActiveCall activeCall4 = callDetailViewModel.activeCall;
                        if (activeCall4 != null) {
                            Debugger.s("CDVM", " emitting the call to the view, ".concat(activeCall4.getTitle()));
                            if (activeCall4.callSession.getCallPriority() != 1) {
                                callDetailViewModel.emitCurrentCallAtInCallScreen(activeCall4);
                            }
                        }
                    }
                } else if (callManagerEvent instanceof AdhocCallCanceled) {
                    AdhocCallCanceled adhocCallCanceled = (AdhocCallCanceled) callManagerEvent;
                    Debugger.i("CDVM", "AdhocCallCanceled reason=" + adhocCallCanceled.getReason() + ", uids=" + adhocCallCanceled.getUids());
                } else if (callManagerEvent instanceof GroupCallCanceled) {
                    GroupCallCanceled featureTask = (GroupCallCanceled) callManagerEvent;
                    StringUtils.appendIntAndLog(new StringBuilder("GroupCallCanceled reason=").append(featureTask.reason).append(", gid="), featureTask.gid,
                            "CDVM");
                } else if (callManagerEvent instanceof CallErrorEvent) {
                    // Call errors are logged with their code name, call id and extra. No state is
                    // changed.
                    CallErrorEvent contactListData = (CallErrorEvent) callManagerEvent;
                    String errorName = ErrorCode.getName(contactListData.error);
                    Debugger.e("CDVM", "call error index=" + contactListData.callId + " err=" + errorName + " x=" + contactListData.extra);
                }
                objC = unit;
                break;
            case 5:
                MessageManagerEvent messageManagerEvent = (MessageManagerEvent) obj;
                InCallScreenViewModel inCallScreenViewModel = (InCallScreenViewModel) this.target;
                inCallScreenViewModel.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageManagerEvent, "event");
                // Only context-thread updates matter here. The conversation key is looked up only
                // when the service is bound and each link from binder to message cache is
                // non-null. Otherwise the key stays null and the update is dropped.
                if (messageManagerEvent instanceof ContextThreadUpdate) {
                    ContextThreadUpdate contextThreadUpdate = (ContextThreadUpdate) messageManagerEvent;
                    ((MessageUseCaseImpl) inCallScreenViewModel.messageUseCase).getClass();
                    ConversationKey conversationKeyFindKey;
                    ChatServiceBinder chatServiceBinder;
                    ESChatManager eSChatManager;
                    MessageCache messageCache;
                    if (ServiceBinder.bound && (chatServiceBinder = ServiceBinder.service) != null
                            && (eSChatManager = chatServiceBinder.service.chatManager) != null
                            && (messageCache = eSChatManager.messageCache) != null) {
                        conversationKeyFindKey = messageCache.database.getContextInfo(contextThreadUpdate.getContextId());
                    } else {
                        conversationKeyFindKey = null;
                    }
                    if (conversationKeyFindKey != null) {
                        int i2 = conversationKeyFindKey.gid;
                        MutableLiveData<InCallMessageStatus> mutableLiveData3 = inCallScreenViewModel.groupIdLiveData;
                        long[] jArr = contextThreadUpdate.getNewMessageIds();
                        // A thread matches this call by group id, and a gid of -1 never matches.
                        // The flag posted is true only when the update carries at least one new
                        // message id. A null id array counts as zero.
                        if (i2 != -1 && i2 == inCallScreenViewModel.groupId) {
                            mutableLiveData3.postValue(new InCallMessageStatus(6, (jArr != null ? jArr.length : 0) > 0, false, false));
                        } else {
                            int[] iArr = conversationKeyFindKey.memberIds;
                            // When the group id does not match, the thread still matches if its
                            // sorted member ids equal the sorted in-call user ids, regardless of
                            // order. For example, members [7, 3] match users [3, 7]. Null member
                            // ids compare as null and never match.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(iArr != null ? kotlin.collections.CollectionsKt.sorted(kotlin.collections.ArraysKt.toList(iArr)) : null, kotlin.collections.CollectionsKt.sorted(inCallScreenViewModel.inCallUserIds))) {
                                mutableLiveData3.postValue(new InCallMessageStatus(6, (jArr != null ? jArr.length : 0) > 0, false, false));
                            }
                        }
                    }
                }
                objC = unit;
                break;
            case 6:
                ESChatEvent eSChatEvent2 = (ESChatEvent) obj;
                InitViewModel initViewModel = (InitViewModel) this.target;
                // The state field is stored before onSessionStateChange runs, so the handler's
                // argument and the field agree.
                if (eSChatEvent2 instanceof SessionStateEvent) {
                    initViewModel.sessionState = ((SessionStateEvent) eSChatEvent2).state;
                    initViewModel.onSessionStateChange(initViewModel.sessionState);
                } else if (eSChatEvent2 instanceof SetConfigEvent) {
                    Configuration configuration = ((SetConfigEvent) eSChatEvent2).configuration;
                    initViewModel.getClass();
                    String strBeSensitive = PlatformLog.beSensitive(InitViewModel.getActivationCode());
                    String strBeSensitive2 = PlatformLog.beSensitive(initViewModel.intentCode);
                    LiveData stateLiveData = initViewModel.stateLiveData;
                    InitStateHolder initStateHolder = (InitStateHolder) stateLiveData.getValue();
                    com.milalia.eptt.android.viewmodel.InitViewModelInitStateState state = initStateHolder != null ? initStateHolder.state : null;
                    // configUpdate is captured before it is set, so the log shows whether a
                    // configuration had arrived earlier. After the first configuration event it
                    // stays true.
                    boolean z2 = initViewModel.configUpdate;
                    TextHelpers.appendAndDebugInfo(StringUtils.buildMessage("onSdkConfigurationChanged: code=$", strBeSensitive, " intentCode=", strBeSensitive2, " config=")
                            .append(configuration).append(" is=").append(state).append(" rxCfg="), z2, "IVM");
                    initViewModel.configUpdate = true;
                    if (configuration != null) {
                        InitStateHolder initStateHolder2 = (InitStateHolder) stateLiveData.getValue();
                        com.milalia.eptt.android.viewmodel.InitViewModelInitStateState currentState = initStateHolder2 != null ? initStateHolder2.state : null;
                        // With no current state, -1 is used, which matches none of the slots. A
                        // state mapping to switch-map slot 1 through 4 forces a check, but only
                        // when the activation code is not "UNKNOWN".
                        int i3 = -1;
                        if (currentState != null) {
                            i3 = InitStateSwitchMap.$SwitchMap$com$milalia$eptt$android$viewmodel$InitViewModel$InitState$State[currentState.ordinal()];
                        }
                        if ((i3 == 1 || i3 == 2 || i3 == 3 || i3 == 4) && !InitViewModel.getActivationCode().equals("UNKNOWN")) {
                            initViewModel.check(true);
                        }
                    } else if (initViewModel.intentCode != null) {
                        initViewModel.check(true);
                    }
                }
                objC = unit;
                break;
            case 7:
                ListManagerEvent listManagerEvent = (ListManagerEvent) obj;
                ListManagerViewModel listManagerViewModel = (ListManagerViewModel) this.target;
                listManagerViewModel.getClass();
                Debugger.v("LMVM", "onListManagerEvent event=" + listManagerEvent);
                // Results are classified by their content, not by the requested search type. The
                // first entry with a non-blank first name and a non-blank last name sends the
                // whole array to contactResults and returns at once. If no entry has both, the
                // array goes to groupResults. For example, entries (first "A", last "") and (first
                // "B", last "C") go to contacts because of the second entry.
                if (listManagerEvent instanceof SearchResults) {
                    SearchResults searchResults = (SearchResults) listManagerEvent;
                    ListManagementResponse.LmEntry[] lmEntryArr = searchResults.getEntries();
                    MutableLiveData mutableLiveData4 = listManagerViewModel.groupResults;
                    MutableLiveData mutableLiveData5 = listManagerViewModel.contactResults;
                    int i4 = searchResults.getTotalResults();
                    if (lmEntryArr != null && lmEntryArr.length != 0) {
                        // an entry with both first and last name marks contact results
                        for (ListManagementResponse.LmEntry lmEntry : lmEntryArr) {
                            String str2 = lmEntry.first;
                            if (str2 != null && !kotlin.text.StringsKt.isBlank(str2)) {
                                String str3 = lmEntry.last;
                                if (str3 != null && !kotlin.text.StringsKt.isBlank(str3)) {
                                    Debugger.s("LMVM", "CONTACT searchResults totalResults=" + i4);
                                    mutableLiveData5.postValue(lmEntryArr);
                                    return unit;
                                }
                            }
                        }
                        Debugger.s("LMVM", "GROUP searchResults totalResults=" + i4);
                        mutableLiveData4.postValue(lmEntryArr);
                    } else {
                        // With null or empty entries there is nothing to classify, so the view
                        // model's own searchType picks the live data that receives the array.
                        // UNKNOWN posts nothing, and the default arm throws for any other
                        // constant.
                        Debugger.i("LMVM", listManagerViewModel.searchType.name() + " searchResults are empty totalResults=" + i4);
                        switch (listManagerViewModel.searchType) {
                            case CONTACT:
                                mutableLiveData5.postValue(lmEntryArr);
                                break;
                            case GROUP:
                                mutableLiveData4.postValue(lmEntryArr);
                                break;
                            case UNKNOWN:
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                }
                objC = unit;
                break;
            case 8:
                ESChatEvent eSChatEvent3 = (ESChatEvent) obj;
                RecentsListViewModel recentsListViewModel = (RecentsListViewModel) this.target;
                recentsListViewModel.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEvent3, "event");
                // Only session state 14 clears the list, by posting Kotlin's shared empty list.
                // Every other state or event type leaves the recents as they are.
                if ((eSChatEvent3 instanceof SessionStateEvent) && ((SessionStateEvent) eSChatEvent3).state == 14) {
                    Debugger.i("RLVM", "deregistering, clear recent list");
                    recentsListViewModel.recentsLiveData.postValue(EmptyList.INSTANCE);
                }
                objC = unit;
                break;
            case 9:
                ESChatEvent eSChatEvent4 = (ESChatEvent) obj;
                // Only configuration events reach the settings screen. The configuration is posted
                // exactly as received.
                if (eSChatEvent4 instanceof SetConfigEvent) {
                    ((SettingsViewModel) this.target).configLiveData.postValue(((SetConfigEvent) eSChatEvent4).configuration);
                }
                objC = unit;
                break;
            case 10:
                // Any configuration event, whatever it contains, makes the tab view model
                // republish user info. The configuration itself is not read.
                if (((ESChatEvent) obj) instanceof SetConfigEvent) {
                    ((TabViewModel) this.target).postUserInfo();
                }
                objC = unit;
                break;
            case 11:
                int i5 = ((KeyEventData) obj).keyCode;
                DpadImagePickerFragment dpadImagePickerFragment = (DpadImagePickerFragment) this.target;
                // The submit key sends the selected images and the soft key tries to capture one.
                // Both act only while the soft-key state is ATTACHMENT, and any other key is
                // ignored. A soft-key manager not yet assigned throws
                // UninitializedPropertyAccessException, under Kotlin's lateinit rules.
                if (i5 != dpadImagePickerFragment.getDpadDevice().getSubmitKeyCode()) {
                    if (i5 == dpadImagePickerFragment.getDpadDevice().getSoftKeyCode()) {
                        SoftKeyManager softKeyManager = dpadImagePickerFragment.softKeyManager;
                        if (softKeyManager == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                            throw null;
                        }
                        if (softKeyManager.softKeyState.getValue() == SoftKeyStates.ATTACHMENT) {
                            // Without the image permission, nothing is captured now. The fragment
                            // instead sets shouldCaptureOnResume, which records that a capture is
                            // pending.
                            if (dpadImagePickerFragment.ensurePermission(PermissionIdEnum.READ_MEDIA_IMAGES)) {
                                dpadImagePickerFragment.captureImage();
                            } else {
                                dpadImagePickerFragment.shouldCaptureOnResume = true;
                            }
                        }
                    }
                } else {
                    SoftKeyManager softKeyManager2 = dpadImagePickerFragment.softKeyManager;
                    if (softKeyManager2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                        throw null;
                    }
                    if (softKeyManager2.softKeyState.getValue() == SoftKeyStates.ATTACHMENT) {
                        dpadImagePickerFragment.sendSelectedImages();
                    }
                }
                objC = unit;
                break;
            case 12:
                MessageManagerEvent messageManagerEvent2 = (MessageManagerEvent) obj;
                DpadMessageListActions dpadMessageListActions = (DpadMessageListActions) this.target;
                dpadMessageListActions.getClass();
                // Only call-state events update the list actions, which receive the total and
                // unopened counts. The new-message count and hasMore are not used here.
                if (messageManagerEvent2 instanceof CallStateEvent) {
                    CallStateEvent callStateEvent = (CallStateEvent) messageManagerEvent2;
                    dpadMessageListActions.updateActionState(callStateEvent.totalCount, callStateEvent.unopenedCount);
                }
                objC = unit;
                break;
            // Kind 13 (SlidingPaneLayout's folding-feature collector) is library code that R8
            // merged in; it lives in ActionDispatcherLibraryParts, out of the build.
            case 14:
                // Back-stack changes are only logged. The current entry, previous entry and
                // destination are read from the nav controller at emit time, not taken from the
                // emitted entry.
                androidx.navigation.NavBackStackEntry backStackEntry = (androidx.navigation.NavBackStackEntry) obj;
                Debugger.v("ESNG", "navController.currentBackStackEntryFlow " + backStackEntry);
                ChatNavigationGraph chatNavigationGraph = (ChatNavigationGraph) this.target;
                Debugger.v("ESNG", "currentBackStackEntry=" + chatNavigationGraph.navigation.getNavController().getCurrentBackStackEntry());
                ESChatNavigation navigation = chatNavigationGraph.navigation;
                Debugger.v("ESNG", "previousBackStackEntry=" + navigation.getNavController().getPreviousBackStackEntry());
                Debugger.v("ESNG", "currentDestination=" + navigation.getNavController().getCurrentDestination());
                objC = unit;
                break;
            case 15:
                ScreenAction screenAction = (ScreenAction) obj;
                StringUtils.logValue(screenAction.getTitle(), "screenActionClicked ", "DRF");
                // Every screen action's title is logged, but only EmptyRecentList opens the
                // delete-all dialog. Its yes and cancel callbacks are DpadRecentFunction0
                // instances on the same fragment, told apart by the ids 2 and 3.
                if (screenAction == ScreenAction.EmptyRecentList) {
                    StringUtils.logPrefixed("observeScreenActionEvents screen action=", screenAction.name(), "DRF");
                    DpadRecentFragment dpadRecentFragment = (DpadRecentFragment) this.target;
                    dpadRecentFragment.getClass();
                    Debugger.i("DRF", "handleOptionsMenuSelectionDeleteAll show delete dialog");
                    DialogHelper dialogHelper = dpadRecentFragment.getDialogFactory();
                    String string = dpadRecentFragment.getString(R.string.delete_all_recents);
                    String string2 = dpadRecentFragment.getString(R.string.delete_all_recent_details);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    DialogHelper.showThreeButtonDialog(dialogHelper, string, string2, dpadRecentFragment.getString(R.string.yes), new DpadRecentFunction0(dpadRecentFragment, 2), dpadRecentFragment.getString(R.string.cancel_label_cap), new DpadRecentFunction0(dpadRecentFragment, 3), "TAG_DELETE_RECENTS_ALL", 896);
                }
                objC = unit;
                break;
            case 16:
                ScreenAction screenAction2 = (ScreenAction) obj;
                // Dispatches on the action's ordinal, so reordering the ScreenAction constants
                // changes which handler runs. Ordinal 23 starts a scan, 24 stops it, 25 and 26
                // both toggle the filter, and 27 opens the system Bluetooth settings. Any other
                // ordinal does nothing.
                int actionOrdinal = screenAction2.ordinal();
                DpadPttButtonSettingFragment dpadPttButtonSettingFragment = (DpadPttButtonSettingFragment) this.target;
                switch (actionOrdinal) {
                    case 23:
                        Debugger.i("DBLEPREF", "screen action: scan");
                        dpadPttButtonSettingFragment.startScan();
                        break;
                    case 24:
                        Debugger.i("DBLEPREF", "screen action: stop scan");
                        dpadPttButtonSettingFragment.getClass();
                        PTTButtonSettingFragment.stopScan();
                        break;
                    case 25:
                    case 26: {
                        TextHelpers.debugInfoBoolean("screen action: toggle accessories filter filter=", "DBLEPREF", dpadPttButtonSettingFragment.filterEnabled);
                        // The old filter value is logged before it is flipped. Bonded devices are
                        // then redrawn, and the headset monitor's ready flag copies the new value.
                        // The monitor must already be assigned, or the lateinit check throws.
                        dpadPttButtonSettingFragment.filterEnabled ^= true;
                        PTTButtonSettingFragment.showBondedDevices(dpadPttButtonSettingFragment);
                        HeadsetMonitor pttButtonSettingActions = dpadPttButtonSettingFragment.pttButtonSettings;
                        if (pttButtonSettingActions == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pttButtonSettingActions");
                            throw null;
                        }
                        pttButtonSettingActions.ready = dpadPttButtonSettingFragment.filterEnabled;
                        break;
                    }
                    case 27: {
                        Debugger.i("DBLEPREF", "screen action: show os bluetooth settings");
                        // Uses the platform's Bluetooth settings action string on an otherwise
                        // empty intent, started from the fragment.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                        dpadPttButtonSettingFragment.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
                objC = unit;
                break;
            case 17:
                // On true, contacts are reloaded and the whole adapter is redrawn; false does
                // nothing. The adapter must be assigned before a true value arrives, or the
                // lateinit check throws.
                if (((Boolean) obj).booleanValue()) {
                    ((ContactListFragment) this.target).getContactListViewModel().refreshContacts();
                    RecyclerView.Adapter adapterBase = ((ContactListFragment) this.target).viewAdapter;
                    if (adapterBase == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    adapterBase.notifyDataSetChanged();
                }
                objC = unit;
                break;
            case 18:
                // Republishes the members already held instead of reloading them, so the rows are
                // redrawn from the current list. With no list yet, only a warning is logged, but
                // the adapter is still notified.
                if (((Boolean) obj).booleanValue()) {
                    GroupMembersViewModel viewModel = ((GroupMembersFragment) this.target).getViewModel();
                    ArrayList arrayList3 = (ArrayList) viewModel.membersLiveData.getValue();
                    if (arrayList3 != null) {
                        viewModel.publishMembers(arrayList3);
                    } else {
                        Debugger.w("GRPMVM", "refreshDisplayNameChange grpMemberList=null");
                    }
                    RecyclerView.Adapter adapterBase2 = ((GroupMembersFragment) this.target).membersAdapter;
                    if (adapterBase2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("membersAdapter");
                        throw null;
                    }
                    adapterBase2.notifyDataSetChanged();
                }
                objC = unit;
                break;
            case 19:
                PermissionResult permissionResult = (PermissionResult) obj;
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) this.target;
                imagePickerFragment.getClass();
                boolean z5 = permissionResult.data.allowed;
                boolean z6 = imagePickerFragment.shouldCaptureOnResume;
                Debugger.w("IPF", "processPermissionResult=" + permissionResult + " pendingOp=" + z6 + " allowed=" + z5);
                PermissionItemData permissionItemData = permissionResult.data;
                permissionItemData.permissionId.ordinal();
                // Only image-permission results are handled. With a capture pending, a grant
                // captures and a denial is only logged. With none pending, a grant starts image
                // loading through ImageLoaderManager and a denial asks for the permission again.
                if (permissionItemData.permissionId == PermissionIdEnum.READ_MEDIA_IMAGES) {
                    if (imagePickerFragment.shouldCaptureOnResume) {
                        if (z5) {
                            Debugger.i("IPF", "camera permission allowed");
                            imagePickerFragment.captureImage();
                        } else {
                            Debugger.w("IPF", "camera permission denied");
                        }
                    } else if (z5) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(ImageLoaderManager.of(imagePickerFragment).load(imagePickerFragment));
                    } else {
                        imagePickerFragment.ensurePermission(PermissionIdEnum.READ_MEDIA_IMAGES);
                    }
                }
                objC = unit;
                break;
            case 20:
                OutputFlow outputFlow = (OutputFlow) obj;
                MapFragment.Companion mapFragmentHelper = MapFragment.Companion;
                MapFragment mapFragment = (MapFragment) this.target;
                ViewState viewState = mapFragment.getViewStateMng().currentState;
                Debugger.i("MF", "processEventToUi=" + outputFlow + " viewState=" + viewState);
                // Real-time tracking starts only for a coarse or fine location grant that arrives
                // while the current view state equals the map view-state instance. Other results,
                // denials and other states are only logged.
                if (outputFlow instanceof PermissionResult) {
                    PermissionItemData permissionItemData2 = ((PermissionResult) outputFlow).data;
                    if ((permissionItemData2.permissionId == PermissionIdEnum.LOCATION && permissionItemData2.allowed) || (permissionItemData2.permissionId == PermissionIdEnum.LOCATION_FINE && permissionItemData2.allowed)) {
                        Debugger.i("MF", "processEventToUi : LOCATION* perm granted viewState=" + mapFragment.getViewStateMng().currentState);
                        if (kotlin.jvm.internal.Intrinsics.areEqual(mapFragment.getViewStateMng().currentState, MapViewState.instance)) {
                            mapFragment.startRealTimeTracking("processEventToUi");
                        }
                    }
                }
                objC = unit;
                break;
            case 21:
                ToolBarTitle toolBarTitle = (ToolBarTitle) obj;
                Debugger.i("MCF", "observeMessagingTitle remoteContactUsc");
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) this.target;
                // Titles are applied only while the remote-thread flag is set. Otherwise each
                // emitted title is dropped, not kept for later.
                if (messageComposeFragment.getRemoteContactUseCase().getRemoteThreadFlag().get()) {
                    messageComposeFragment.updateTitle(toolBarTitle);
                }
                objC = unit;
                break;
            case 22:
                OutputFlow outputFlow2 = (OutputFlow) obj;
                PermissionFragment permissionFragment = (PermissionFragment) this.target;
                permissionFragment.getClass();
                Debugger.i("PRF", "processEventToUi=" + outputFlow2);
                // Requests and denials both redraw the permission state from their request. A
                // result pops the screen only when it was not dismissed. Busy closes the screen
                // only when allowed. Dismissed does nothing, and any other OutputFlow type throws.
                if (outputFlow2 instanceof ShowPermissionRequest) {
                    permissionFragment.showPermissionState(((ShowPermissionRequest) outputFlow2).request);
                } else if (outputFlow2 instanceof ShowPermissionDenied) {
                    permissionFragment.showPermissionState(((ShowPermissionDenied) outputFlow2).request);
                } else if (outputFlow2 instanceof PermissionResult) {
                    PermissionItemData permissionItemData3 = ((PermissionResult) outputFlow2).data;
                    StringUtils.logValues("permissionResult allowed=", permissionItemData3.allowed, " dismissed=", permissionItemData3.dismissed, "PRF");
                    if (!permissionItemData3.dismissed) {
                        PermissionSourceEnum permissionSourceEnum = PermissionSourceEnum.UI;
                        permissionFragment.popBack("permissionResult", false);
                    }
                } else if (outputFlow2 instanceof Busy) {
                    if (((Busy) outputFlow2).data.allowed) {
                        permissionFragment.dismissForAllowed();
                    }
                } else if (!(outputFlow2 instanceof Dismissed)) {
                    throw new NoWhenBranchMatchedException();
                }
                objC = unit;
                break;
            case 23:
                // On true, recents are reloaded and the whole adapter is redrawn, as in the
                // contact and member branches; false does nothing.
                if (((Boolean) obj).booleanValue()) {
                    BaseRecentListFragment recentsListFragment = (RecentsListFragment) this.target;
                    recentsListFragment.getRecentsViewModel().refreshRecents();
                    recentsListFragment.getViewAdapter().notifyDataSetChanged();
                }
                objC = unit;
                break;
            case 24:
                ESChatEvent eSChatEvent5 = (ESChatEvent) obj;
                // Configuration changes are passed to the application object. Other event types
                // are ignored.
                if (eSChatEvent5 instanceof SetConfigEvent) {
                    ((PttAppBase) this.target).handleSdkConfigurationChanged(((SetConfigEvent) eSChatEvent5).configuration);
                }
                objC = unit;
                break;
            case 25:
                // The allowed orientations are loaded and resolved to a single mode before
                // anything is applied. With no activity listener registered, the result is only
                // logged.
                if (((ESChatEvent) obj) instanceof SetConfigEvent) {
                    AppOrientationManager appOrientationManager = (AppOrientationManager) this.target;
                    int allowedScreenOrientations = appOrientationManager.getAllowedScreenOrientations();
                    int orientation = appOrientationManager.resolveOrientationMode(AppOrientationManager.loadAllowedScreenOrientations(allowedScreenOrientations));
                    PttActivity2 pttActivity2 = appOrientationManager.eschatListener;
                    Debugger.i("AOM", StringUtils.buildTwoIntMessage("onSdkConfigurationChanged allowedScreenOrientations=", allowedScreenOrientations, " -> orientation=", orientation,
                            " listener=").append(pttActivity2).toString());
                    PttActivity2 pttActivity22 = appOrientationManager.eschatListener;
                    if (pttActivity22 != null) {
                        pttActivity22.applyOrientation(orientation);
                    }
                }
                objC = unit;
                break;
            case 26:
                MessageManagerEvent messageManagerEvent3 = (MessageManagerEvent) obj;
                MessageManager messageManager = (MessageManager) this.target;
                messageManager.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageManagerEvent3, "event");
                // Listeners hear only the unopened count, and only when it is above zero, so a
                // count of zero notifies no one. The loop holds the listener list's monitor while
                // it runs.
                if (messageManagerEvent3 instanceof CallStateEvent) {
                    CallStateEvent callStateEvent2 = (CallStateEvent) messageManagerEvent3;
                    int i8 = callStateEvent2.newMessageCount;
                    int i9 = callStateEvent2.unopenedCount;
                    StringBuilder sb3 = new StringBuilder("update newMessageCount=");
                    sb3.append(i8);
                    sb3.append(" unopenedCount=");
                    sb3.append(i9);
                    sb3.append(" totalCount=");
                    sb3.append(callStateEvent2.totalCount);
                    sb3.append(" hasMore=");
                    TextHelpers.appendAndDebugInfo(sb3, callStateEvent2.hasMore, "NMIM");
                    if (i9 > 0) {
                        ListenerList listenerList2 = messageManager.messageStore;
                        synchronized (listenerList2) {
                            for (PositionListener positionListener : (ArrayList<PositionListener>) listenerList2.listeners) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(positionListener, "$this$notify");
                                positionListener.onPositionSelected(callStateEvent2.unopenedCount);
                            }
                        }
                    }
                }
                objC = unit;
                break;
            case 27:
                ESChatEvent eSChatEvent6 = (ESChatEvent) obj;
                TabFragmentManager tabFragmentManager = (TabFragmentManager) this.target;
                // A closed event logs two readiness values, then posts the tab page update to the
                // fragment's main handler, so the update runs on that handler's thread. With no
                // fragment, only a warning is logged.
                if (eSChatEvent6 instanceof ClosedEvent) {
                    tabFragmentManager.commonUseCase.getClass();
                    boolean zIsNotStandby = CommonUseCase.isNotReady();
                    tabFragmentManager.commonUseCase.getClass();
                    StringUtils.logValues("serviceStateUpdate dutyMode=", zIsNotStandby, " locationMode=", CommonUseCase.isNotReady(), "TABFMNG");
                    TabFragment tabFragment = tabFragmentManager.tabFragment;
                    if (tabFragment != null) {
                        Debugger.i("TABFRG", "serviceStateEvent");
                        tabFragment.mainHandler.post(new TabPageUpdater(tabFragment, 1));
                    } else {
                        Debugger.w("TABFMNG", "serviceStateEvent listener is null");
                    }
                } else if (eSChatEvent6 instanceof SetConfigEvent) {
                    Configuration configuration2 = ((SetConfigEvent) eSChatEvent6).configuration;
                    tabFragmentManager.getClass();
                    Debugger.i("TABFMNG", "onSdkConfigurationChanged");
                    tabFragmentManager.setUpTabFragmentState(configuration2);
                } else if (eSChatEvent6 instanceof ListDataEvent) {
                    ListDataEvent listDataEvent = (ListDataEvent) eSChatEvent6;
                    if (listDataEvent.list.type == 1) {
                        tabFragmentManager.updateEmeButton(listDataEvent);
                    }
                }
                objC = unit;
                break;
            case 28:
                if (((ESChatEvent) obj) instanceof SetConfigEvent) {
                    // On any configuration event the tabs are refreshed, then the default view is
                    // recomputed. The stored position changes only when it differs and a view
                    // model exists, and the new value is emitted at that moment. A change seen
                    // while viewModel is null is therefore sent on a later event.
                    ViewPagerManager viewPagerManager = (ViewPagerManager) this.target;
                    viewPagerManager.getClass();
                    Debugger.i("VPM", "onSdkConfigurationChanged");
                    Debugger.i("VPM", "displayTabs");
                    viewPagerManager.refreshFragmentStates(true);
                    Debugger.i("VPM", "emitCurrentDefaultView");
                    int defaultViewPosition = viewPagerManager.getDefaultViewPosition(-1, false);
                    if (viewPagerManager.defaultViewPos != defaultViewPosition && viewPagerManager.viewModel != null) {
                        viewPagerManager.defaultViewPos = defaultViewPosition;
                        StringUtils.logValue(defaultViewPosition, "emitCurrentDefaultView emit new default view to user ", "VPM");
                        TabViewModel tabViewModel = viewPagerManager.viewModel;
                        if (tabViewModel != null) {
                            tabViewModel.defaultView(defaultViewPosition);
                        }
                    }
                    Configuration configuration3 = viewPagerManager.userConfig.configurationManager.getConfiguration();
                    Configuration.BooleanParameter booleanParameter = configuration3 == null ? null : configuration3.lockSplitScreenSlider;
                    // A missing configuration or a missing parameter defaults to locked (true).
                    // The state flow is written only on a change. For example, a stored false and
                    // a parameter with use set to true updates the flow to true.
                    boolean z7 = booleanParameter == null ? true : booleanParameter.use;
                    TextHelpers.debugInfoBoolean("emitViewPagerDividerState in VPM lockSplitScreen=", "VPM", z7);
                    kotlinx.coroutines.flow.MutableStateFlow dividerLockedFlow = viewPagerManager.stateFlow;
                    if (((Boolean) dividerLockedFlow.getValue()).booleanValue() != z7) {
                        dividerLockedFlow.setValue(z7);
                    }
                }
                objC = unit;
                break;
            default:
                // Reached by every classId that has no case of its own. Contact-list data and
                // thread updates are forwarded with a final argument of true. Other message events
                // are only logged.
                MessageManagerEvent messageManagerEvent4 = (MessageManagerEvent) obj;
                MessageServiceApi messageServiceApi = (MessageServiceApi) this.target;
                messageServiceApi.getClass();
                Debugger.i("MDR", "onMessageExportManagerEvent mess export event");
                if (messageManagerEvent4 instanceof ContactListEvent) {
                    messageServiceApi.onMessageUpdate(((ContactListEvent) messageManagerEvent4).data, true);
                } else if (messageManagerEvent4 instanceof ContextThreadUpdate) {
                    ContextThreadUpdate contextThreadUpdate2 = (ContextThreadUpdate) messageManagerEvent4;
                    messageServiceApi.updateMessages(contextThreadUpdate2.getContextId(), contextThreadUpdate2.getNewMessageIds(), contextThreadUpdate2.getHasMore(), true);
                }
                objC = unit;
                break;
        }
        // Always Unit, so the collector never sees a suspension marker and goes straight on to the
        // next value.
        return objC;
    }
}
