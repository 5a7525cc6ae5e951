/*
 * Builds and publishes a view pager's tab layout: which tabs exist, in what order, and with which
 * fragments and icons. refreshFragmentStates reads feature flags, call state, orientation and the
 * bound chat service, clears and rebuilds the shared tab maps with a running slot counter, and
 * posts them to the attached TabViewModel. It posts only when the tab names changed or nothing was
 * posted yet. setPlaceHolderFragment, swapRecentsInCall, updateMessageIcon and postVisibleTabs
 * edit those same maps in place and re-post icons or drawer entries. getDefaultViewPosition turns
 * the configured or last-seen view into a pager slot through tabPositions, so before a refresh
 * fills that map it yields slot 0.
 */
package com.milalia.eptt.android.managers;

import kotlin.coroutines.CoroutineContext;

import app.dpad.ActionDispatcher;

import android.content.Context;

import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.viewmodel.TabViewModel;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.injection.ServiceBinder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import ui.menu.EschatStateHolder;
import ui.menu.FragmentItem;
import ui.menu.TabItem;
import ui.menu.FeatureCheck;
import ui.menu.DrawerMenus;
import ui.menu.DrawerTabMenu;

import app.events.FlowFactory;
import app.channels.ViewPagerState;
import app.util4.AppUtils;
import app.util.StringUtils;
import app.fragment2.RightPanelCallbacks;
import kotlin.jvm.internal.Intrinsics;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class ViewPagerManager implements CoroutineScope, ui.menu.ViewPagerManager {
    /**
     * Null until setViewModel is called; every post in this class is skipped while it is null.
     */
    public TabViewModel viewModel;
    public boolean groupMembersFlag;
    /**
     * Set once refreshFragmentStates has posted a config; resetFragments clears it so the next
     * refresh posts even when the tab names are unchanged.
     */
    public boolean stateEmitted;
    public final Context context;
    public final CommonUseCase userConfig;
    public final CallManagerUseCase callManager;
    public final ESChatEventListener eschatListener;
    public final OrientationManager orientationManager;
    /**
     * Fragments by tab key: 0 contacts, 1 channels, groups or group members, 2 messages, 3 map, 4
     * recents or call view, 5 call view (placeholder or in-call without feature 13).
     */
    public final ConcurrentHashMap fragmentTypes;
    /**
     * Tab icons keyed by pager slot, not by tab key; the two coincide only for contacts at slot 0.
     */
    public final ConcurrentHashMap tabItems;
    public final ConcurrentHashMap tabNames;
    /**
     * Copy of tabNames from the last refresh that saw a change; refreshFragmentStates compares
     * against it to decide whether to post.
     */
    public final ConcurrentHashMap visibleTabs;
    public int defaultViewPos;
    /**
     * Holds the string of the same resource the call tab uses for its name, and
     * cacheOrRemoveInCallScreen treats it as the in-call title.
     */
    public final String recentsTabName;
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow;
    /**
     * Tab key to pager slot. In-call without feature 13, the call view is stored under key 5 while
     * its name stays under key 4.
     */
    public final ConcurrentHashMap tabPositions;
    /**
     * Only key 1 is written, with 6 or 7, the tabDefinitions key of the icon chosen for that tab.
     */
    public final ConcurrentHashMap tabTypes;
    /**
     * Only key 2 is ever written; it records which message icon is currently shown so refreshes
     * and updateMessageIcon keep the new-message icon.
     */
    public final ConcurrentHashMap messageIcons;
    public final LinkedHashMap tabDefinitions;
    public FeatureCheck state;
    public Job initJob;
    /** The call view (placeholder) page: it is one of the positioned pages while the in-call tab is shown. */
    public final FragmentItem callFragmentEntry = new FragmentItem(FragmentTypeEnum.CALL_VIEW_FRAGMENT);
    /** The map page's fragment (TabFragment registers it on resume; FeatureSupportCollector clears it). */
    public final MapFragmentHolder mapFragmentHolder = new MapFragmentHolder();
    /** The tab shown when the view state names none (the tab screen resets it to 0). */
    public int currentVisibleView;
    /** Whether the tab screen's pager is set up (the tab screen resets it when its view goes). */
    public boolean isReady;
    /**
     * Invoked with a Boolean, it returns a DrawerMenus whose entries are filtered by their show
     * flag before posting.
     */
    public final ActionDispatcher adapterFilter;

    /**
     * The Kotlin null checks throw for any null argument before any field is set.
     */
    public ViewPagerManager(Context ctx, CommonUseCase cuc, CallManagerUseCase callMng, EschatStateHolder featureMng, ESChatEventListener eschatEventListener, OrientationManager orientationManager) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(cuc, "cuc");
        Intrinsics.checkNotNullParameter(callMng, "callMng");
        Intrinsics.checkNotNullParameter(featureMng, "featureMng");
        Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        Intrinsics.checkNotNullParameter(orientationManager, "orientationManager");
        this.context = ctx;
        this.userConfig = cuc;
        this.callManager = callMng;
        this.eschatListener = eschatEventListener;
        this.orientationManager = orientationManager;
        this.fragmentTypes = new ConcurrentHashMap();
        this.tabItems = new ConcurrentHashMap();
        this.tabNames = new ConcurrentHashMap();
        this.visibleTabs = new ConcurrentHashMap();
        // tabPositions is still null here because it is assigned further down, so
        // getPositionForTab takes its null branch and this always yields 0.
        this.defaultViewPos = getPositionForTab(0);
        String title = ctx.getString(2131886810);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        this.recentsTabName = title;
        this.stateFlow = FlowFactory.create(Boolean.FALSE);
        this.tabPositions = new ConcurrentHashMap();
        this.tabTypes = new ConcurrentHashMap();
        this.messageIcons = new ConcurrentHashMap();
        // Tab icon and label definitions keyed by tab id
        Integer contactsKey = 0;
        // Titles go through getResources().getString and texts through Context.getString; both
        // resolve a string resource and throw if the id is missing.
        String contactsTitle = getResString(2131886486);
        String contactsText = ctx.getString(2131886207);
        Intrinsics.checkNotNullExpressionValue(contactsText, "getString(...)");
        Pair contactsPair = new Pair<>(contactsKey, new TabItem(2131230951, contactsTitle, contactsText));
        Integer channelsKey = 6;
        String channelsTitle = getResString(2131886401);
        String channelsText = ctx.getString(2131886205);
        Intrinsics.checkNotNullExpressionValue(channelsText, "getString(...)");
        Pair channelsPair = new Pair<>(channelsKey, new TabItem(2131230921, channelsTitle, channelsText));
        Integer messagesKey = 2;
        String messagesTitle = getResString(2131886934);
        String messagesText = ctx.getString(2131886245);
        Intrinsics.checkNotNullExpressionValue(messagesText, "getString(...)");
        Pair messagesPair = new Pair<>(messagesKey, new TabItem(2131231226, messagesTitle, messagesText));
        Integer mapKey = 3;
        String mapTitle = getResString(2131886890);
        String mapText = ctx.getString(2131886239);
        Intrinsics.checkNotNullExpressionValue(mapText, "getString(...)");
        Pair mapPair = new Pair<>(mapKey, new TabItem(2131231179, mapTitle, mapText));
        Integer recentsKey = 4;
        String recentsTitle = getResString(2131887222);
        String recentsText = ctx.getString(2131886256);
        Intrinsics.checkNotNullExpressionValue(recentsText, "getString(...)");
        Pair recentsPair = new Pair<>(recentsKey, new TabItem(2131231326, recentsTitle, recentsText));
        Integer groupsKey = 7;
        String groupsTitle = getResString(2131886785);
        String groupsText = ctx.getString(2131886221);
        Intrinsics.checkNotNullExpressionValue(groupsText, "getString(...)");
        Pair groupsPair = new Pair<>(groupsKey, new TabItem(2131230987, groupsTitle, groupsText));
        Integer newMessagesKey = 9;
        // Shares its title resource with the plain messages entry; only the other two arguments
        // differ.
        String newMessagesTitle = getResString(2131886934);
        String newMessagesText = ctx.getString(2131887057);
        Intrinsics.checkNotNullExpressionValue(newMessagesText, "getString(...)");
        Pair newMessagesPair = new Pair<>(newMessagesKey, new TabItem(2131231228, newMessagesTitle, newMessagesText));
        Integer callKey = 5;
        String callTitle = getResString(2131886810);
        String callText = ctx.getString(2131886204);
        Intrinsics.checkNotNullExpressionValue(callText, "getString(...)");
        Pair callPair = new Pair<>(callKey, new TabItem(2131230914, callTitle, callText));
        // linkedMapOf keeps insertion order. MapsKt.getValue throws for an absent key, and every
        // key this class looks up (0, 2 to 7, 9) is defined here.
        this.tabDefinitions = kotlin.collections.MapsKt.linkedMapOf(new Pair[]{contactsPair, channelsPair, messagesPair, mapPair, recentsPair, groupsPair, newMessagesPair, callPair});
        this.state = new FeatureCheck(false, false);
        Debugger.i("VPM", "init");
        if (this.initJob == null) {
            // Starts the init coroutine on this manager's own scope, which runs on the main
            // dispatcher, and keeps its Job.
            this.initJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewPagerManagerInit1(this));
        }
        // Register this manager as the feature listener
        Debugger.i("FML", "registerFeatureListener : registering=" + this);
        // The holder gets its reference to this manager first; the registration block is then
        // scheduled on the holder's own scope rather than run inline.
        featureMng.fragmentManager = this;
        kotlinx.coroutines.BuildersKt.launch(featureMng, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FeatureManagerListenerRegisterFeatureListener1(featureMng));
        this.adapterFilter = new ActionDispatcher(17, this);
    }

    /**
     * Returns a fresh FragmentItem of the same type for each listed value; any other enum value
     * throws NoWhenBranchMatchedException.
     */
    public static FragmentItem createFragment(FragmentTypeEnum fragmentTypeEnum) {
        Intrinsics.checkNotNullParameter(fragmentTypeEnum, "fragmentTypeEnum");
        switch (fragmentTypeEnum) {
            case GROUP_MEMBERS_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT);
            case CHANNEL_LIST_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.CHANNEL_LIST_FRAGMENT);
            case RECENT_LIST_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.RECENT_LIST_FRAGMENT);
            case GROUP_LIST_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.GROUP_LIST_FRAGMENT);
            case CALL_VIEW_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.CALL_VIEW_FRAGMENT);
            case MAP_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.MAP_FRAGMENT);
            case CONTACT_LIST_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.CONTACT_LIST_FRAGMENT);
            case MESSAGE_LIST_FRAGMENT:
                return new FragmentItem(FragmentTypeEnum.MESSAGE_LIST_FRAGMENT);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setPlaceHolderFragment(boolean add) {
        FragmentTypeEnum fragmentTypeEnum = FragmentTypeEnum.CALL_VIEW_FRAGMENT;
        // The icon goes into the slot just past the current tabs: with three positioned tabs, size
        // is 3 and the placeholder icon takes slot 3.
        int size = this.tabPositions.size();
        StringUtils.infoWithInt(size, "addPlaceHolderFragment : place holder tab icon pos is ", "VPM");
        ConcurrentHashMap icons = this.tabItems;
        ConcurrentHashMap fragments = this.fragmentTypes;
        if (add) {
            Debugger.i("VPM", "addPlaceHolderFragment : adding place holder fragment");
            fragments.put(5, createFragment(fragmentTypeEnum));
            icons.put(size, kotlin.collections.MapsKt.getValue(this.tabDefinitions, 5));
        } else {
            Debugger.i("VPM", "addPlaceHolderFragment : removing place holder fragment");
            fragments.remove(5);
            // Removal uses the size at the time of this call, so it clears the intended slot only
            // if tabPositions has not changed since the add.
            icons.remove(size);
        }
        TabViewModel tabViewModel = this.viewModel;
        if (tabViewModel != null) {
            // The slot is recomputed from config or the last-seen view. The last argument is 5
            // when adding and -1 when removing.
            tabViewModel.fragmentConfig(new ViewPagerState(getDefaultViewPosition(-1, false), true, fragments, !add ? -1 : 5));
            tabViewModel.tabIconConfig(kotlin.collections.MapsKt.toMap(icons));
        }
    }

    public final void cacheOrRemoveInCallScreen(boolean cacheInCall) {
        String recentTitle = this.context.getString(2131887222);
        Intrinsics.checkNotNullExpressionValue(recentTitle, "getString(...)");
        Debugger.i("VPM", "cacheOrRemoveInCallScreen=" + cacheInCall);
        ConcurrentHashMap tabs = this.visibleTabs;
        String inCallTitle = this.recentsTabName;
        // ConcurrentHashMap.contains tests values, not keys, so these checks look for the titles
        // among the visible tab names.
        boolean swapRecentToBeInCallScreen = tabs.contains(recentTitle) && !tabs.contains(inCallTitle) && this.userConfig.isFeatureEnabled(13);
        boolean swapInCallScreenToBeRecents = tabs.contains(inCallTitle) && !tabs.contains(recentTitle) && this.userConfig.isFeatureEnabled(13);
        // cacheInCall matters only in this case; the swaps and the purge depend on the tabs and
        // feature 13 alone.
        boolean cacheInCallScreen = cacheInCall && !tabs.contains(recentTitle) && !tabs.contains(inCallTitle) && !this.userConfig.isFeatureEnabled(13);
        boolean purgeCachedInCallScreen = tabs.contains(inCallTitle) && !tabs.contains(recentTitle) && !this.userConfig.isFeatureEnabled(13);
        StringUtils.logBooleanPair(StringUtils.buildBoolMessage("cacheOrRemoveInCallScreen swapRecentToBeInCallScreen=", swapRecentToBeInCallScreen, " swapInCallScreenToBeRecents=", swapInCallScreenToBeRecents, " cacheInCallScreen="), cacheInCallScreen, " purgeCachedInCallScreen=", purgeCachedInCallScreen, "VPM");
        // Only visibleTabs changes and nothing is posted; the next refreshFragmentStates replaces
        // visibleTabs whenever it differs from the names it builds.
        if (swapRecentToBeInCallScreen) {
            removeTab(recentTitle);
            // The swap reuses key 4. Example: tabs {0, 4=recents}, feature 13 on: key 4 is
            // removed, then set to the in-call title.
            tabs.put(4, inCallTitle);
        } else if (swapInCallScreenToBeRecents) {
            removeTab(inCallTitle);
            tabs.put(4, recentTitle);
        } else if (cacheInCallScreen) {
            tabs.put(4, inCallTitle);
        } else if (purgeCachedInCallScreen) {
            removeTab(inCallTitle);
        }
    }

    public final int getDefaultViewPosition(int view, boolean useGivenView) {
        int position;
        Debugger.i("VPM", "defaultVpView2 : combing through the FK default view to get default fragment");
        if (this.userConfig.getDefaultView() == 5) {
            if (!useGivenView) {
                // Without a given view, the last-seen view is read from preferences, defaulting to
                // -1 when none was stored.
                view = AppUtils.getIntPref(-1, this.context, "LAST_SEEN_VIEW");
            }
            if (view != -1) {
                // Example: last-seen view 7 becomes tab key 1, which maps to slot 1 when contacts
                // occupies slot 0.
                position = getPositionForTab(normalizeViewPosition(view));
            } else {
                // With no view stored, the configured value itself, 5, is returned as the position
                // without a slot lookup.
                position = this.userConfig.getDefaultView();
            }
            Debugger.i("VPM", "defaultVpView2 : view pos for FK_CURRENT_VIEW in VP is " + position + " ");
        } else {
            position = getDefaultViewFromConfig();
            Debugger.i("VPM", "defaultVpView2 : view pos for FK_DEFAULT_VIEW in VP is " + position + " ");
        }
        return position;
    }

    // Maps the configured default view to its tab position
    public final int getDefaultViewFromConfig() {
        Integer defaultView = Integer.valueOf(this.userConfig.getDefaultView());
        if (defaultView.intValue() == -1) {
            // -1 is treated like no configuration and ends in the tab 0 lookup at the bottom.
            defaultView = null;
        }
        // Views 1 and 6 both map to tab key 1. Example: default 6 with contacts enabled gives slot
        // 1.
        if ((defaultView != null && defaultView.intValue() == 1) || (defaultView != null && defaultView.intValue() == 6)) {
            return getPositionForTab(1);
        }
        if (defaultView != null && defaultView.intValue() == 2) {
            return getPositionForTab(2);
        }
        if (defaultView != null && defaultView.intValue() == 3) {
            return getPositionForTab(3);
        }
        // Any value not matched above, such as 0, 5 or 7, falls back to tab key 0; a tab absent
        // from tabPositions also yields slot 0.
        return getPositionForTab(defaultView != null && defaultView.intValue() == 4 ? 4 : 0);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // The supervisor job keeps one failed child from cancelling the others; a new job is built
        // on each call.
        return Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null));
    }

    public final void refreshFragmentStates(boolean refresh) {
        this.callManager.getClass();
        boolean isMediaActive = CallManagerUseCase.isMediaActive();
        CommonUseCase commonUseCase = this.userConfig;
        // Counts as in a call only while media is active and feature 23 is off.
        boolean inCall = isMediaActive && !commonUseCase.isFeatureEnabled(23);
        boolean isPortrait = this.orientationManager.isPortrait();
        boolean hasConfig = commonUseCase.configurationManager.getConfiguration() != null;
        TextHelpers.appendAndDebugInfo(StringUtils.buildBoolMessage("getFragmentStates inCall=", inCall, " isPortrait=", isPortrait, " hasConfig="), hasConfig, "VPM");
        ConcurrentHashMap fragments = this.fragmentTypes;
        // All five maps are cleared first so a disabled feature leaves no stale tab; messageIcons
        // and visibleTabs survive the rebuild.
        fragments.clear();
        ConcurrentHashMap positions = this.tabPositions;
        positions.clear();
        ConcurrentHashMap icons = this.tabItems;
        icons.clear();
        ConcurrentHashMap types = this.tabTypes;
        types.clear();
        ConcurrentHashMap names = this.tabNames;
        names.clear();
        LinkedHashMap definitions = this.tabDefinitions;
        Context context = this.context;
        // Running pager slot: each added tab takes the current value and bumps it, so slots stay
        // dense in this fixed order.
        int position = 0;
        if (commonUseCase.isFeatureEnabled(11)) {
            Integer contactsKey = 0;
            names.put(contactsKey, context.getString(2131886486));
            positions.put(contactsKey, contactsKey);
            fragments.put(contactsKey, new FragmentItem(FragmentTypeEnum.CONTACT_LIST_FRAGMENT));
            icons.put(contactsKey, kotlin.collections.MapsKt.getValue(definitions, contactsKey));
            position = 1;
        }
        // Features 23 and 12 both write tab key 1. If both are on, the second block overwrites
        // names, positions, types and fragments under key 1, while icons get two slots.
        if (commonUseCase.isFeatureEnabled(23)) {
            names.put(1, context.getString(2131886401));
            positions.put(1, Integer.valueOf(position));
            types.put(1, 6);
            // A stored last group or the flag turns this tab into the group members screen instead
            // of the list.
            fragments.put(1, new FragmentItem(hasGroupMembers() ? FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT : FragmentTypeEnum.CHANNEL_LIST_FRAGMENT));
            icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 6));
            position++;
        }
        if (commonUseCase.isFeatureEnabled(12)) {
            names.put(1, context.getString(2131886785));
            positions.put(1, Integer.valueOf(position));
            types.put(1, 7);
            fragments.put(1, new FragmentItem(hasGroupMembers() ? FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT : FragmentTypeEnum.GROUP_LIST_FRAGMENT));
            icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 7));
            position++;
        }
        if (commonUseCase.isMessagingEnabled()) {
            Debugger.v("VPM", "getFragmentStates : FK_MESSAGING_ENABLED");
            names.put(2, context.getString(2131886934));
            positions.put(2, Integer.valueOf(position));
            fragments.put(2, new FragmentItem(FragmentTypeEnum.MESSAGE_LIST_FRAGMENT));
            // Keeps the new-message icon across rebuilds, since messageIcons is not cleared above.
            icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, this.messageIcons.containsValue(MessageIconMap.NewMessageIcon) ? 9 : 2));
            position++;
        }
        if (commonUseCase.isMapEnabled()) {
            Debugger.v("VPM", "getFragmentStates : FK_MAP_ENABLED");
            if (isPortrait) {
                Debugger.v("VPM", "getFragmentStates : Adding Map in portrait");
                names.put(3, context.getString(2131886890));
                positions.put(3, Integer.valueOf(position));
                fragments.put(3, new FragmentItem(FragmentTypeEnum.MAP_FRAGMENT));
                icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 3));
                position++;
            } else {
                Debugger.v("VPM", "getFragmentStates : Adding Map in landscape");
                // In landscape the map gets no pager slot and is shown through the right panel
                // helper instead.
                RightPanelCallbacks.showRightFragmentDefault(this.orientationManager, null, false, 6);
            }
        }
        // Recents or call view always comes last, so the slot counter is not bumped after it.
        if (!inCall) {
            ChatServiceBinder binder;
            ESChatManager chatManager;
            Boolean recentsEnabled;
            if (ServiceBinder.bound && (binder = ServiceBinder.service) != null && (chatManager = binder.service.chatManager) != null) {
                // Here the recents flag comes from the bound chat service's feature adapter, not
                // from userConfig; an unbound service or missing chat manager leaves it null.
                recentsEnabled = chatManager.featureAdapter.isFeatureKeySet(13);
            } else {
                recentsEnabled = null;
            }
            // Reduces to recentsEnabled being TRUE; null and false both add no recents tab.
            if (((recentsEnabled != null ? recentsEnabled.booleanValue() : false) ? recentsEnabled : null) != null) {
                names.put(4, context.getString(2131887222));
                positions.put(4, Integer.valueOf(position));
                fragments.put(4, new FragmentItem(FragmentTypeEnum.RECENT_LIST_FRAGMENT));
                icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 4));
            }
        } else if (inCall && commonUseCase.isFeatureEnabled(13)) {
            names.put(4, context.getString(2131886810));
            positions.put(4, Integer.valueOf(position));
            fragments.put(4, new FragmentItem(FragmentTypeEnum.CALL_VIEW_FRAGMENT));
            icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 5));
        } else if (inCall && !commonUseCase.isFeatureEnabled(13)) {
            names.put(4, context.getString(2131886810));
            // The slot and fragment go under key 5 while the name stays under key 4, so key-4
            // lookups such as swapRecentsInCall find no slot here.
            positions.put(5, Integer.valueOf(position));
            fragments.put(5, new FragmentItem(FragmentTypeEnum.CALL_VIEW_FRAGMENT));
            icons.put(Integer.valueOf(position), kotlin.collections.MapsKt.getValue(definitions, 5));
        }
        ConcurrentHashMap shownTabs = this.visibleTabs;
        boolean configChanged = false;
        // Map equality compares keys and values, so a renamed tab at the same key also counts as a
        // change.
        if (shownTabs == null || shownTabs.isEmpty()) {
            Debugger.i("VPM", "fragmentConfigChanged tabs nullOrEmpty -> size=" + names.size());
            shownTabs.putAll(names);
            configChanged = true;
        } else if (!shownTabs.equals(names)) {
            Debugger.i("VPM", "fragmentConfigChanged tabs changed -> size=" + names.size());
            shownTabs.clear();
            shownTabs.putAll(names);
            configChanged = true;
        }
        boolean vpmReady = this.viewModel != null;
        boolean emitted = this.stateEmitted;
        TextHelpers.appendAndDebugInfo(StringUtils.buildBoolMessage("redraw UI vpmReady=", vpmReady, " fragmentConfigChanged=", configChanged, " emitted="), emitted, "VPM");
        // Example: a refresh before setViewModel builds the maps but posts nothing; the next
        // refresh finds no change but emitted still false, so it posts.
        if (vpmReady && (configChanged || !emitted)) {
            this.defaultViewPos = getDefaultViewPosition(-1, false);
            TabViewModel tabViewModel = this.viewModel;
            if (tabViewModel != null) {
                // With false, the dispatcher builds the drawer entries for the non-call state;
                // only entries marked show are posted.
                ArrayList drawers = ((DrawerMenus) this.adapterFilter.invoke(Boolean.FALSE)).menuDrawers;
                ArrayList visibleDrawers = new ArrayList();
                for (Object drawer : drawers) {
                    if (((DrawerTabMenu) drawer).show) {
                        visibleDrawers.add(drawer);
                    }
                }
                tabViewModel.tabIconStateLiveData.postValue(visibleDrawers);
                // The fragments go out as an immutable copy, so later map edits do not reach this
                // posted state.
                tabViewModel.fragmentConfig(new ViewPagerState(this.defaultViewPos, refresh, kotlin.collections.MapsKt.toMap(fragments), -1));
                tabViewModel.tabIconConfig(icons);
            }
            this.stateEmitted = true;
        }
    }

    public final String getResString(int resId) {
        String string = this.context.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final int getPositionForTab(int tab) {
        Integer position;
        ConcurrentHashMap positions = this.tabPositions;
        // Returns 0 for a null or empty map and for an unknown tab, so a missing tab cannot be
        // told apart from slot 0.
        if (positions == null || positions.isEmpty() || (position = (Integer) positions.get(tab)) == null) {
            return 0;
        }
        return position.intValue();
    }

    public final boolean hasGroupMembers() {
        // Either a last group id stored in preferences or the flag set through setGroupMembersFlag
        // is enough.
        return AppUtils.getIntPref(-1, this.context, "LAST_SEEN_GROUP_ID") != -1 || this.groupMembersFlag;
    }

    /** Attaches the tab screen's view model: the next refresh pushes the tabs to it. */
    public final void setViewModel(TabViewModel tabViewModel) {
        this.viewModel = tabViewModel;
    }

    /** Drops the built tabs, so that the next refreshFragmentStates builds and posts them anew. */
    public final void resetFragments() {
        this.fragmentTypes.clear();
        this.tabPositions.clear();
        this.tabItems.clear();
        this.tabTypes.clear();
        this.tabNames.clear();
        this.stateEmitted = false;
    }

    /** The same as {@link #hasGroupMembers()}: the group members screen is part of the tabs. */
    public final boolean isGroupMemberScreenActive() {
        return hasGroupMembers();
    }

    /**
     * The pages the tab screen's pager holds, by pager slot (TabFragment.applyFragmentConfig fills
     * it from the posted config; the tab screen clears it when its view goes). A map of its own:
     * as the config itself, a tab screen going after its successor was built cleared the tabs.
     */
    public final ConcurrentHashMap<Integer, FragmentItem> positionMap = new ConcurrentHashMap<>();

    public final java.util.Map<Integer, FragmentItem> getPositionMap() {
        // Returns the live map itself, so callers see and make changes directly.
        return positionMap;
    }

    /** The tabs' fragments by tab key (fragmentTypes, filled by refreshFragmentStates). */
    @SuppressWarnings("unchecked")
    public final java.util.Map<Integer, FragmentItem> getFragmentConfig() {
        // Every put into fragmentTypes in this class stores a FragmentItem, which is what the
        // unchecked cast assumes; the live map is returned.
        return (java.util.Map<Integer, FragmentItem>) fragmentTypes;
    }

    public final void removeTab(String tabName) {
        Intrinsics.checkNotNullParameter(tabName, "tabName");
        ConcurrentHashMap tabs = this.visibleTabs;
        // The two-argument remove deletes key 4 only while it still holds this name; a match under
        // another key removes nothing.
        if (tabs.containsValue(tabName)) {
            tabs.remove(4, tabName);
        }
    }

    public final void setGroupMembersFlag(boolean groupMembers) {
        TextHelpers.debugInfoBoolean("setGroupMembersFlag : grp members config ", "VPM", groupMembers);
        // Takes effect at the next refreshFragmentStates, which picks the fragment for tab key 1.
        this.groupMembersFlag = groupMembers;
    }

    public final void swapRecentsInCall(boolean isInCallScreen) {
        ConcurrentHashMap positions = this.tabPositions;
        // Keyed by tab key 4, so an in-call layout stored under key 5 is left alone.
        if (positions.containsKey(4)) {
            Integer position = (Integer) positions.get(4);
            if (position == null || position.intValue() == -1) {
                return;
            }
            LinkedHashMap definitions = this.tabDefinitions;
            ConcurrentHashMap icons = this.tabItems;
            if (isInCallScreen) {
                // replace with an expected value swaps only if the slot holds the other icon; a
                // repeated call changes nothing but still posts.
                icons.replace(position, kotlin.collections.MapsKt.getValue(definitions, 4), kotlin.collections.MapsKt.getValue(definitions, 5));
            } else {
                icons.replace(position, kotlin.collections.MapsKt.getValue(definitions, 5), kotlin.collections.MapsKt.getValue(definitions, 4));
            }
            TabViewModel tabViewModel = this.viewModel;
            if (tabViewModel != null) {
                tabViewModel.tabIconConfig(icons);
            }
        }
    }

    public final void postVisibleTabs(boolean isInCallScreen) {
        TabViewModel tabViewModel = this.viewModel;
        if (tabViewModel != null) {
            ActionDispatcher actionDispatcher = this.adapterFilter;
            Boolean valueOf = Boolean.valueOf(isInCallScreen);
            // Unlike refreshFragmentStates, which always passes false, the call state given here
            // chooses the drawer entries.
            ArrayList drawers = ((DrawerMenus) actionDispatcher.invoke(valueOf)).menuDrawers;
            ArrayList visibleDrawers = new ArrayList();
            for (Object drawer : drawers) {
                if (((DrawerTabMenu) drawer).show) {
                    visibleDrawers.add(drawer);
                }
            }
            tabViewModel.tabIconStateLiveData.postValue(visibleDrawers);
        }
    }

    public final void updateMessageIcon(boolean hasNewMessage) {
        ConcurrentHashMap positions = this.tabPositions;
        if (positions.containsKey(2)) {
            Integer position = (Integer) positions.get(2);
            if (position == null || position.intValue() == -1) {
                return;
            }
            ConcurrentHashMap iconStates = this.messageIcons;
            LinkedHashMap definitions = this.tabDefinitions;
            ConcurrentHashMap icons = this.tabItems;
            // Example: first call with true swaps icon 2 for 9 and records NewMessageIcon; a
            // second true returns without posting.
            if (hasNewMessage && !iconStates.containsValue(MessageIconMap.NewMessageIcon)) {
                icons.replace(position, kotlin.collections.MapsKt.getValue(definitions, 2), kotlin.collections.MapsKt.getValue(definitions, 9));
                iconStates.put(2, MessageIconMap.NewMessageIcon);
            } else if (hasNewMessage || iconStates.containsValue(MessageIconMap.MessageIcon)) {
                return;
            } else {
                // If the slot already shows icon 2, the conditional replace leaves it, but the
                // state is still recorded and posted.
                icons.replace(position, kotlin.collections.MapsKt.getValue(definitions, 9), kotlin.collections.MapsKt.getValue(definitions, 2));
                iconStates.put(2, MessageIconMap.MessageIcon);
            }
            TabViewModel tabViewModel = this.viewModel;
            if (tabViewModel != null) {
                tabViewModel.tabIconConfig(icons);
            }
        }
    }

    // Views 6, 7 and 8 share the tab at key 1
    public final int normalizeViewPosition(int view) {
        // Any other value, including -1, passes through unchanged.
        return (view == 6 || view == 7 || view == 8) ? 1 : view;
    }
}
