/*
 * Observer bound to a TabFragment whose classId picks one of fifteen handlers for values the
 * fragment observes, each returning UnitObject.INSTANCE. They cover channel-list errors shown as a
 * banner, off-tab navigation and tab resets, and default and requested tab positions. They also
 * open compose screens for ad-hoc participants or a known group, and return to the desired tab
 * after a compose screen pops. Others refresh the emergency label, handle channel events, classic
 * call end and incoming classic calls, and set the audio-path icon in the tab bar. The rest hand
 * fragment-config changes to the main thread and set up the tab layout. Several handlers throw if
 * a late-initialised collaborator on the fragment is still unset.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import app.callbacks.Consumer2;
import app.callwidget.AudioPaths;
import app.callwidget.ChannelEvent;
import app.callwidget.ChannelFocusedEvent;
import app.callwidget.InComingClassicCall;
import app.callwidget.InvalidSelection;
import app.callwidget.UnknownChannelActive;
import app.chat.task.ChatDispatchTask;
import app.channels.ViewPagerState;
import app.contacts.CallDetailState;
import app.contacts.CallMessageEvent;
import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.core.types.UnitObject;
import app.messaging.model.MessagingBackingOutEvent;
import app.messaging.model.MessagingEvent;
import app.util.StringUtils;
import app.viewstate.CallDetailViewState;
import app.viewstate.ComposeViewState;
import app.viewstate.MapViewState;
import app.viewstate.TabViewState;
import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$Error;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.model.UiCallState;
import com.milalia.eptt.android.util.messaging.MessagingDestination;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;
import ui.menu.InCallNavigator;

import java.util.Map;

public final class TabFragmentObserver implements Consumer2 {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final TabFragment fragment;

    public TabFragmentObserver(TabFragment tabFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = tabFragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object obj) {
        TabFragment tabFragment = this.fragment;
        switch (this.$r8$classId) {
            case 0:
                ChannelListUseCase$Error channelListUseCase$Error = (ChannelListUseCase$Error) obj;
                // The error code is only logged; the error's string resource becomes the banner
                // text.
                Debugger.v("TABFRG", "received channel list error " + channelListUseCase$Error.getCode());
                String errorText = tabFragment.getString(channelListUseCase$Error.getStringRes());
                Intrinsics.checkNotNullExpressionValue(errorText, "getString(...)");
                tabFragment.showBanner(0, errorText);
                return UnitObject.INSTANCE;
            case 1:
                Boolean offTabNavigation = (Boolean) obj;
                // Both the log and the early-return check read the nested flag; while the view
                // state is nested the value is ignored entirely, even a true one.
                boolean nested = tabFragment.getViewStateMng().currentState.getNested();
                Debugger.i("FRAGCONFIG", "processOffTabNavigation offTabNavigation=" + offTabNavigation + ",nested=" + nested);
                if (tabFragment.getViewStateMng().currentState.getNested()) {
                    return UnitObject.INSTANCE;
                }
                // Tabs reset only for true; the ongoing classic-call check below runs whether the
                // value was true or false.
                if (offTabNavigation.booleanValue()) {
                    tabFragment.resetTabs();
                }
                if (tabFragment.isCallActive()) {
                    tabFragment.checkOngoingClassicCall();
                    return UnitObject.INSTANCE;
                }
                return UnitObject.INSTANCE;
            case 2:
                Integer defaultView = (Integer) obj;
                // A null position fails here rather than being unboxed to a default.
                Intrinsics.checkNotNull(defaultView);
                int defaultPosition = defaultView.intValue();
                tabFragment.navToPos(defaultPosition, false, "observeDefaultView");
                return UnitObject.INSTANCE;
            case 3:
                CallMessageEvent callMessageEvent = (CallMessageEvent) obj;
                Intrinsics.checkNotNullParameter(callMessageEvent, "it");
                Participant[] participants = callMessageEvent.participants;
                // Null and empty participant arrays both skip the ad-hoc compose screen.
                if (participants != null && participants.length != 0) {
                    tabFragment.getOrientationManager().showRightFragment(ComposeViewState.instance, true, tabFragment.getCallViewModel().setAdhocParticipants(participants));
                }
                // The group branch runs on its own, so an event carrying both participants and a
                // group id asks for the compose screen twice.
                Integer groupId = callMessageEvent.groupId;
                if (groupId != null) {
                    GroupListUseCase groupListUseCase = tabFragment.domainTracker;
                    GroupList.Entry entryByGid = null;
                    if (groupListUseCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groupListUseCase");
                        throw null;
                    }
                    GroupList groupList = groupListUseCase.getGroupList();
                    // No group list, or an id not in it, leaves entryByGid null, so no compose
                    // screen is shown for the group.
                    if (groupList != null) {
                        entryByGid = groupList.getEntryByGid(groupId);
                    }
                    if (entryByGid != null) {
                        tabFragment.getOrientationManager().showRightFragment(ComposeViewState.instance, true, tabFragment.getCallViewModel().setMessagingGroup(new MessagingEvent(MessagingDestination.GROUP_CHANNEL_LIST, entryByGid)));
                    }
                }
                return UnitObject.INSTANCE;
            case 4:
                MessagingBackingOutEvent messagingBackingOutEvent = (MessagingBackingOutEvent) obj;
                Intrinsics.checkNotNullParameter(messagingBackingOutEvent, "popped");
                Debugger.i("TABFRG", "observeComposeFragmentBeingPopped : popped=" + messagingBackingOutEvent);
                // Only a popped compose fragment brings the user back to the desired tab; other
                // events are logged and dropped.
                if (messagingBackingOutEvent.fragmentPopped) {
                    tabFragment.resumeToDesiredTab(false, true);
                    return UnitObject.INSTANCE;
                }
                return UnitObject.INSTANCE;
            case 5:
                // Cases 5 and 6 ignore the value and just recompute the emergency label.
                Boolean emergencyFlag = (Boolean) obj;
                tabFragment.updateEmergencyLabel();
                return UnitObject.INSTANCE;
            case 6:
                CallDetailState callDetailState = (CallDetailState) obj;
                tabFragment.updateEmergencyLabel();
                return UnitObject.INSTANCE;
            case 7:
                ChannelEvent channelEvent = (ChannelEvent) obj;
                Intrinsics.checkNotNullParameter(channelEvent, "event");
                // A focused channel clears any channel-list error dialog. An invalid selection
                // shows a toast built from a string resource with the selected value. An unknown
                // active channel gets a localised name written into its entry. Other events are
                // ignored.
                if (channelEvent instanceof ChannelFocusedEvent) {
                    tabFragment.getDialogFactory().dismiss("CHANNEL_LIST_ERROR");
                    return UnitObject.INSTANCE;
                } else if (channelEvent instanceof InvalidSelection) {
                    String failureText = tabFragment.getString(2131886822, ((InvalidSelection) channelEvent).selected);
                    Intrinsics.checkNotNullExpressionValue(failureText, "getString(...)");
                    BaseFragment.showToast(tabFragment, failureText);
                    return UnitObject.INSTANCE;
                } else if (channelEvent instanceof UnknownChannelActive) {
                    ChannelItem2 channelItem2 = ((UnknownChannelActive) channelEvent).channel;
                    String unknownName = tabFragment.getString(2131887423);
                    // This changes the event's channel entry in place; the new name is not pushed
                    // anywhere else here.
                    channelItem2.entry.name = unknownName;
                    return UnitObject.INSTANCE;
                } else {
                    return UnitObject.INSTANCE;
                }
            case 8:
                CallDetailState endedCallState = (CallDetailState) obj;
                UiCallState uiCallState = endedCallState.callState;
                String viewStateName = tabFragment.getViewStateManager().currentState.getName();
                StringBuilder builder = new StringBuilder("observeClassicCallEnd callState=").append(uiCallState)
                        .append(" viewState=").append(viewStateName).append(" CER=");
                // The reason code is appended to the log line and reused for both the routing
                // check and the navigator.
                int endReason = endedCallState.callEndReason;
                StringUtils.appendIntAndLog(builder, endReason, "TABFRG");
                // Only a CallEnded state with feature 23 off is handled; any other state or
                // feature setting returns right after the log.
                if (endedCallState.callState == UiCallState.CallEnded && !tabFragment.getCommonUseCase().isFeatureEnabled(23)) {
                    SharedCallEventsUseCase sharedCallEventsUseCase = tabFragment.domainHelper;
                    if (sharedCallEventsUseCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedCallEventsUsc");
                        throw null;
                    }
                    // Continues only when the recorded call origin is the map view or the end
                    // reason is 11; for example, a call from a tab view with reason 5 returns
                    // here.
                    if (!Intrinsics.areEqual(sharedCallEventsUseCase.viewState, MapViewState.instance) && endReason != 11) {
                        return UnitObject.INSTANCE;
                    }
                    SharedCallEventsUseCase originUseCase = tabFragment.domainHelper;
                    if (originUseCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedCallEventsUsc");
                        throw null;
                    }
                    StringUtils.infoConcat("observeClassicCallEnd callOrigin=", originUseCase.viewState.getName(), "TABFRG");
                    InCallNavigator inCallNavigator = tabFragment.cwTabNavIn;
                    if (inCallNavigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cwTabNavIn");
                        throw null;
                    }
                    // The end reason goes to the navigator together with the tab view state.
                    inCallNavigator.processEndCallReason(endReason, TabViewState.instance);
                }
                return UnitObject.INSTANCE;
            case 9:
                // The cast unboxes directly, so a null value throws here.
                int intValue = ((Integer) obj).intValue();
                StringUtils.infoWithInt(intValue, "observeNavigateToChannelItemEvents channelId=", "TABFRG");
                // Any id of 0 or more switches to the channels tab; -1 and lower are only logged,
                // and the id itself is not passed on.
                if (intValue > -1) {
                    tabFragment.goToChannelsTab();
                    return UnitObject.INSTANCE;
                }
                return UnitObject.INSTANCE;
            case 10:
                AudioPaths audioPaths = (AudioPaths) obj;
                // Only checks that the audio path view model is set; the icon comes from a static
                // call that doesn't use it.
                if (tabFragment.audioPathVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioPathVm");
                    throw null;
                }
                // A null audio-paths value fails here before the icon lookup.
                Intrinsics.checkNotNull(audioPaths);
                int activePathIconRes = AudioPathViewModel.getActivePathIconRes(audioPaths);
                StringUtils.verboseWithInt(activePathIconRes, "audioPathIconResId ", "TABFRG");
                // pendingTabIndex holds the last icon resource set here, so the ImageView is only
                // updated when the resource changes; a repeat of the same paths skips the redraw.
                int previousIconRes = tabFragment.pendingTabIndex;
                if (previousIconRes != activePathIconRes) {
                    Debugger.v("TABFRG", "audioPathIconResId " + previousIconRes + " -> " + activePathIconRes);
                    ((ImageView) tabFragment.findViewInTabBar(2131296384)).setImageResource(activePathIconRes);
                    tabFragment.pendingTabIndex = activePathIconRes;
                    return UnitObject.INSTANCE;
                }
                return UnitObject.INSTANCE;
            case 11:
                ViewPagerState viewPagerState = (ViewPagerState) obj;
                int currentPosition = viewPagerState.currentPosition;
                Debugger.i("FRAGCONFIG", "observeFragmentConfig currentPosition=" + currentPosition + " ongoingClassicCall=" + tabFragment.isCallActive());
                // The config work is posted to the main handler rather than run inline, so it runs
                // after the current dispatch finishes.
                tabFragment.mainHandler.post(new ChatDispatchTask(tabFragment, 9, viewPagerState));
                return UnitObject.INSTANCE;
            case 12:
                Integer screenPosition = (Integer) obj;
                Intrinsics.checkNotNull(screenPosition);
                int screenIndex = screenPosition.intValue();
                // The raw index is passed together with the tab view model's position for the same
                // value.
                tabFragment.showScreen(screenIndex, tabFragment.getTabViewModel().positionOf(screenPosition));
                return UnitObject.INSTANCE;
            case 13:
                InComingClassicCall inComingClassicCall = (InComingClassicCall) obj;
                Intrinsics.checkNotNullParameter(inComingClassicCall, "it");
                SharedCallEventsUseCase callEventsUseCase = tabFragment.domainHelper;
                if (callEventsUseCase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedCallEventsUsc");
                    throw null;
                }
                // The current view state is recorded as the call origin before the feature check,
                // so it is saved even when feature 23 stops the rest.
                callEventsUseCase.setCallOriginViewState(tabFragment.getViewStateMng().currentState);
                if (tabFragment.getCommonUseCase().isFeatureEnabled(23)) {
                    return UnitObject.INSTANCE;
                }
                Debugger.i("TABFRG", "observeIncomingCallInClassic view state=" + tabFragment.getViewStateMng().currentState.getName() + " ongoingClassicCall=" + tabFragment.isCallActive());
                ((ViewPagerManager) tabFragment.getViewPagerManager()).postVisibleTabs(true);
                // Navigation to the in-call screen only happens from a tab view state that isn't
                // call detail; being on call detail already only logs.
                if (tabFragment.getViewStateMng().currentState.getTabState() && !Intrinsics.areEqual(tabFragment.getViewStateMng().currentState, CallDetailViewState.instance)) {
                    Debugger.i("TABFRG", "observeIncomingCallInClassic : nav user to in call screen");
                    InCallNavigator incomingNavigator = tabFragment.cwTabNavIn;
                    if (incomingNavigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cwTabNavIn");
                        throw null;
                    }
                    // fromMap compares the fragment's own viewState, not the recorded call origin.
                    boolean fromMap = Intrinsics.areEqual(tabFragment.viewState, MapViewState.instance);
                    tabFragment.getOrientationManager();
                    incomingNavigator.navToInCallScreenFromIncomingCall(fromMap, CallManagerUseCase.isMediaActive());
                } else {
                    StringUtils.infoConcat("observeIncomingCallInClassic : non tab view state=", tabFragment.getViewStateMng().currentState.getName(), "TABFRG");
                }
                return UnitObject.INSTANCE;
            default:
                Map map = (Map) obj;
                // A null tab config is logged as a warning, and no layout is built.
                if (map != null) {
                    Debugger.i("TABFRG", "observeTabConfig : tabIconSize=" + map.size());
                    tabFragment.setUpTabLayout(map);
                    return UnitObject.INSTANCE;
                }
                Debugger.w("TABFRG", "observeTabConfig tabConfig is null");
                return UnitObject.INSTANCE;
        }
    }
}
