/*
 * Drives screen navigation for the nav graph hosted by the activity that assigns controller. It
 * decides which ESChatScreen to show on start, on resume and on view-state changes. Its choices
 * combine the bound service's Configuration (reached through ServiceBinder), that configuration's
 * first feature key, and the last seen screen id. That id is kept in the LAST_SEEN_VIEW int
 * preference, which saveCurrentView writes and resetLastSeenScreen resets to -1. Moves are
 * launched as coroutines on appScope, so a move may finish after navigateTo has returned. The
 * public permission-screen flags and resumePending are set by callers and steer what
 * resumeDesiredScreen does.
 */
package com.milalia.eptt.android.navigation;

import android.content.Context;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import kotlin.collections.CollectionsKt;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import app.dispatch.Dispatcher;

import kotlinx.coroutines.flow.StateFlow;
import app.events.FlowFactory;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.data.messages.TimerManager;


import androidx.navigation.NavHostController;

import app.util4.AppUtils;


import screens.NavigationDestination;
import screens.ScreenMatcher;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

public final class ESChatNavigation {

    public final Context context;
    public final CoroutineScope appScope;
    public final CallManagerUseCase callManager;
    public final Dispatcher dispatcher;
    /** communication use case. */
    public final CommonUseCase communicationUseCase;
    /**
     * Null until the hosting activity assigns it, and getNavController returns it as is.
     * getCurrentScreen, popStackTo and saveCurrentView dereference it without a check, so they
     * need it set; onViewStateChanged checks it first.
     */
    public NavHostController controller;
    /**
     * Cleared by resumeDesiredScreen once it has taken a non-permission branch. It stays as it was
     * when that call only opened, or held back for, the permission screen.
     */
    public boolean resumePending;
    /**
     * Read by resumeDesiredScreen: while Permission was last seen or is starting, other navigation
     * is held off unless dismissed is set. Pending makes the next eligible resume open Permission,
     * after which pending is cleared.
     */
    public boolean permissionScreenStarting;
    public boolean permissionScreenDismissed;
    public boolean permissionScreenPending;
    /**
     * Latest entry stored by onDestinationChangedListener. It is null until the first one arrives,
     * and then hasMatchingEntryLabel compares a null label.
     */
    public NavBackStackEntry backStackEntry;
    public final MutableSharedFlow navigationEvents;

    public ESChatNavigation(Context context, CoroutineScope appScope, CallManagerUseCase callMngUsc, Dispatcher dispatcher, CommonUseCase commUsc) {
        this.context = context;
        this.appScope = appScope;
        this.callManager = callMngUsc;
        this.dispatcher = dispatcher;
        this.communicationUseCase = commUsc;
        // The shared flow is created here with the arguments 0, 7 and null, and
        // getPendingIntentFlow exposes it typed as a Boolean flow.
        this.navigationEvents = FlowFactory.newSharedFlow(0, 7, null);
    }

    /**
     * Launches the collecting coroutine on appScope with an empty context, so it runs on the
     * scope's own dispatcher.
     */
    public final void collectState() {
        ESChatNavigation$collectState$1 ns = new ESChatNavigation$collectState$1(this, null);
        BuildersKt.launch(this.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, ns);
    }

    /**
     * The pending-screen signal resumeDesiredScreen emits (true once it has navigated to the
     * pending screen); the D-pad activity hands each value to processIntentLaunchService.
     */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.SharedFlow<Boolean> getPendingIntentFlow() {
        return (kotlinx.coroutines.flow.SharedFlow<Boolean>) navigationEvents;
    }

    public final NavController getNavController() {
        return this.controller;
    }

    /**
     * Maps the current destination's route back to a screen by name. It returns null when there is
     * no destination or the destination has no route.
     */
    public final ESChatScreen getCurrentScreen() {
        NavController navController = getNavController();
        androidx.navigation.NavDestination destination = navController.getCurrentDestination();
        if (destination != null) {
            String screenName = destination.getRoute();
            if (screenName != null) {
                return ScreenMatcher.findByName(screenName);
            }
        }
        return null;
    }

    public final boolean isCurrentScreen(ESChatScreen screen) {
        ESChatScreen current = getCurrentScreen();
        // Screens are compared by id, and the answer is false whenever the current screen is
        // unknown.
        return current != null && current.getId() == screen.getId();
    }

    public final boolean isLastSeenScreen(ESChatScreen screen) {
        // -1 is the default and means nothing is saved, so it never matches, even for a screen
        // whose id happens to be -1.
        int lastSeenId = AppUtils.getIntPref(-1, this.context, "LAST_SEEN_VIEW");
        return lastSeenId != -1 && lastSeenId == screen.getId();
    }

    /**
     * The back move is launched on the main dispatcher because NavController must be used from the
     * main thread.
     */
    public final void navigateBack() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        ESChatNavigation$navigateBack$1 ns = new ESChatNavigation$navigateBack$1(this, null);
        BuildersKt.launch(this.appScope, mainDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, ns);
    }

    public final void navigateTo(ESChatScreen screen) {
        // The move runs with an empty context on appScope's own dispatcher, inside
        // ESChatNavigation$navigateTo$1.
        ESChatNavigation$navigateTo$1 ns = new ESChatNavigation$navigateTo$1(null, this, screen);
        BuildersKt.launch(this.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, ns);
    }

    /**
     * An activity-level view-state change (BaseActivity.onViewStateChanged): shows the screen that
     * carries the new view state (ESChatScreen.viewState), unless it is already the current one.
     * View states no screen carries (widgets, panels) leave the navigation alone, and so does an
     * activity that hosts no nav graph: only DpadPttActivity2 gives this navigation its controller;
     * the touch activity (PttActivity2) shows its screens as fragments (FragmentNavigator).
     */
    public final void onViewStateChanged(com.milalia.eptt.android.viewState.ViewState viewState, com.milalia.eptt.android.viewState.ViewState previousViewState) {
        if (this.controller == null) {
            return;
        }
        // The first screen in declaration order whose view state equals the new one wins. The loop
        // returns after it whether or not a move was needed.
        for (ESChatScreen screen : ESChatScreen.values()) {
            if (Objects.equals(screen.getViewState(), viewState)) {
                Debugger.i("ESNAV", "onViewStateChanged " + viewState + " <- " + previousViewState + " screen=" + screen.name());
                if (!isCurrentScreen(screen)) {
                    navigateTo(screen);
                }
                return;
            }
        }
    }

    /**
     * Fills in defaults by bit. Bit 1 replaces configuration with the bound service's, or null
     * when no service, binder or manager is present. Bit 2 resets skipFkCheck to false.
     * skipCheckLastSeen is always passed as false. For example, mask 3 ignores both passed values.
     */
    public static void navigateToDefaultView$default(ESChatNavigation navigation, Configuration configuration, boolean skipFkCheck, int mask) {
        if ((mask & 1) != 0) {
            configuration = null;
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager manager = binder.service.chatManager;
                    if (manager != null) {
                        configuration = manager.getConfiguration();
                    }
                }
            }
        }
        if ((mask & 2) != 0) {
            skipFkCheck = false;
        }
        navigation.navigateToDefaultView(configuration, skipFkCheck, false);
    }

    /** The default view with both defaults (mask 3): the bound service's configuration, the FK check kept. */
    public final void navigateToDefaultView() {
        navigateToDefaultView$default(this, null, false, 3);
    }

    /**
     * Order of choice: with no configuration, nothing moves except a signed-in user on
     * EmailSupport, who goes to Activation. With both skips set, the first visible tab is shown.
     * Otherwise the feature key's default screen is shown, unless skipFkCheck is set or there is
     * no visible default; both of those cases fall back to the first tab.
     */
    public final void navigateToDefaultView(Configuration configuration, boolean skipFkCheck, boolean skipCheckLastSeen) {
        ESChatScreen defScreen;
        TextHelpers.appendAndDebugInfo(
            new StringBuilder("navigateToDefaultView config=").append(configuration).append(" skipFkCheck=")
                .append(skipFkCheck).append(" skipCheckLastSeen="),
            skipCheckLastSeen,
            "ESNAV"
        );
        if (configuration == null)  {
            Debugger.i("ESNAV", "navToActivationScreenForSignedOutUser");
            // signedOut true, or any screen other than EmailSupport, leaves navigation untouched;
            // only the log line is written.
            if (!communicationUseCase.signedOut && getCurrentScreen() == ESChatScreen.EmailSupport) {
                navigateTo(ESChatScreen.Activation);
                return;
            }
            return;
        }
        if (skipCheckLastSeen && skipFkCheck) {
            Debugger.i("ESNAV", "navigateToDefaultView skipping both fk check and last seen screen");
            navigateToFirstTab(configuration);
            return;
        }
        defScreen = getDefaultViewScreen(configuration);
        if (skipFkCheck || defScreen == null) {
            Debugger.i("ESNAV", "navigateToDefaultView: skip fk check ");
            navigateToFirstTab(configuration);
        } else {
            Debugger.i("ESNAV", "navigateToDefault default screen=" + defScreen.name());
            navigateTo(defScreen);
        }
    }

    /**
     * Resolves the feature key to a screen. Key 5 means the last viewed screen id is used instead,
     * but a saved Permission id is swapped back to the key. The first screen whose default feature
     * key or id equals the resulting number is chosen, and it is returned only if
     * ScreenMatcher.isVisibleFor accepts it. Example: key 5 with Permission saved gives 5, so the
     * screen with default key 5 or id 5 is looked up.
     */
    public final ESChatScreen getDefaultViewScreen(Configuration configuration) {
        boolean useLastViewedScreenAsDefault = getFeatureKey() == 5;
        int defaultViewScreenId = useLastViewedScreenAsDefault ? getLastViewedScreenId("getDefaultViewScreen") : getFeatureKey();
        int permissionId = ESChatScreen.Permission.getId();

        if (defaultViewScreenId == permissionId) {
            defaultViewScreenId = getFeatureKey();
        }

        // name and the second lookup feed only the log line; screen is overwritten with the last
        // viewed screen just for that message.
        ESChatScreen screen = ScreenMatcher.findById(defaultViewScreenId);
        String name = screen != null ? screen.name() : null;

        screen = ScreenMatcher.findById(getLastViewedScreenId("getDefaultViewScreen"));
        int fk = getFeatureKey();
        Debugger.i("ESNAV", "getDefaultViewScreen choose=" + name + ",last=" + screen + ",fk=" + fk);

        ESChatScreen targetScreen = null;

        ESChatScreen[] screens = ESChatScreen.values();
        int len = screens.length;
        for (int i = 0; i < len; i++) {
            ESChatScreen candidate = screens[i];
            Integer defaultFk = candidate.getDefaultFk();
            // A default feature key match and an id match count equally, and declaration order
            // breaks ties.
            if ((defaultFk != null && defaultFk.intValue() == defaultViewScreenId) || candidate.getId() == defaultViewScreenId) {
                targetScreen = candidate;
                break;
            }
        }

        if (targetScreen != null) {
            boolean valid = ScreenMatcher.isVisibleFor(targetScreen, configuration);
            if (valid) {
                return targetScreen;
            }
            return null;
        } else {
            return null;
        }
    }

    public final void navigateToFirstTab(Configuration configuration) {
        // When no tab is visible for the configuration, only a log line is written and the screen
        // stays where it is.
        ESChatScreen screen = findFirstEnabledTab(configuration);
        if (screen == null) {
            Debugger.i("ESNAV", "navigateToFirstTab no enabled tab screen");
            return;
        }
        Debugger.i("ESNAV", "navigateToFirstTab use " + screen.name() + " as default");
        navigateTo(screen);
    }

    /**
     * Pops the back stack down to the target's screen, which stays on top (the D-pad compose
     * screen's back). When the screen is not on the back stack it is navigated to instead.
     */
    public final void popStackTo(ScreenViewEnum target) {
        ESChatScreen screen = target.getScreen();
        String route = screen.getRoute();
        if (isFragmentInBackstack(route)) {
            // inclusive false keeps the target's entry on top, and saveState false drops the state
            // of the popped entries.
            getNavController().popBackStack(route, false, false);
        } else {
            navigateTo(screen);
        }
    }

    public final boolean isFragmentInBackstack(String route) {
        ESChatNavigation navigation = this;
        boolean found;
        try {
            Debugger.v("ESNAV", "isFragmentInBackstack route=" + route);
            // NavController.getBackStackEntry throws when no entry has the route. The catch turns
            // that into false, and any other exception, including one from an unset controller,
            // also reads as false.
            navigation.getNavController().getBackStackEntry(route);
            found = true;
        } catch (Exception e) {
            Debugger.w("ESNAV", "isFragmentInBackstack", e);
            e.printStackTrace();
            found = false;
        }
        return found;
    }

    /** Resumes with no pending destination and the bound service's configuration (mask 3). */
    public final void resumeDesiredScreen() {
        resumeDesiredScreen$default(this, null, null, 3);
    }

    /** Resumes towards pendingNav with the bound service's configuration (mask 2). */
    public final void resumeDesiredScreen(NavigationDestination pendingNav) {
        resumeDesiredScreen$default(this, pendingNav, null, 2);
    }

    /**
     * Bit 1 drops pendingNav. Bit 2 replaces configuration with the bound service's, or with null
     * when none is reachable. The preference and flags read next describe the state on entry.
     */
    public static void resumeDesiredScreen$default(ESChatNavigation navigation, NavigationDestination pendingNav, Configuration configuration, int mask) {
        ESChatScreen cachedScreen = null;
        if ((mask & 1) != 0) {
            pendingNav = null;
        }
        if ((mask & 2) != 0) {
            configuration = null;
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager manager = binder.service.chatManager;
                    if (manager != null) {
                        configuration = manager.getConfiguration();
                    }
                }
            }
        }

        boolean isResumePermission = navigation.isLastSeenScreen(ESChatScreen.Permission);
        boolean isResumeCompose = navigation.isLastSeenScreen(ESChatScreen.Compose);
        boolean isPermissionScreenDismissed = navigation.permissionScreenDismissed;
        boolean isPermissionScreenPending = navigation.permissionScreenPending;
        boolean isPermissionScreenStarting = navigation.permissionScreenStarting;

        Debugger.v("ESNAV", "resumeDesiredScreen pendingNav=" + pendingNav + " composeWasLastSeen=" + isResumeCompose + " permissionWasLastSeen=" + isResumePermission + " permissionScreenDismissed=" + isPermissionScreenDismissed + " permissionScreenPending=" + isPermissionScreenPending + " permissionScreenStarting=" + isPermissionScreenStarting);

        navigation.printState();
        // stays true while the permission screen is (or is about to be) shown
        boolean isResumed = true;
        // && binds tighter than ||, so dismissed alone is enough to enter. Otherwise, a Permission
        // screen that was last seen or is starting blocks every move, and isResumed stays true.
        if (!isResumePermission && !navigation.permissionScreenStarting || navigation.permissionScreenDismissed) {
            // A pending permission request takes priority and is consumed here. isResumed stays
            // true, so resumePending is not cleared on this path.
            if (navigation.permissionScreenPending) {

                navigation.navigateTo(ESChatScreen.Permission);
                navigation.permissionScreenPending = false;
            } else {

                boolean isInCall = CallManagerUseCase.isMediaActive();

                // An active call sends the user to CallDetail, unless Compose was last seen; then
                // the later branches decide, which can restore Compose.
                if (isInCall && !isResumeCompose) {

                    navigation.navigateTo(ESChatScreen.CallDetail);
                } else if (pendingNav != null && pendingNav.pending) {
                    ESChatScreen navTo = pendingNav.screen;

                    // The pending flag must be set to take this branch, and a pending destination
                    // with no screen only logs a warning.
                    if (navTo == null) {
                        Debugger.w("ESNAV", "resumeDesiredScreen pending nav set but with null screen");
                    } else {

                        Debugger.i("ESNAV", "resumeDesiredScreen nav to pending screen");
                        navigation.navigateTo(navTo);
                        // The coroutine is launched after navigateTo is called, so the signal
                        // follows the request to move to the pending screen.
                        ESChatNavigation$resumeDesiredScreen$2$1 ns = new ESChatNavigation$resumeDesiredScreen$2$1(navigation, null);
                        BuildersKt.launch(navigation.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, ns);
                    }
                } else if (getFeatureKey() == 5) {
                    Debugger.i("ESNAV", "resumeDesiredScreen return to current view");

                    int cachedScreenId = navigation.getLastViewedScreenId("isFkDefaultViewCurrent");

                    if (cachedScreenId == -1 || cachedScreenId == ESChatScreen.EmptyScreen.getId()) {

                        navigation.resetLastSeenScreen(cachedScreenId, configuration);
                    } else {
                        ScreenMatcher matcher = ESChatScreen.Companion;
                        // lastSeen feeds only the log line, and the same lookup is repeated below
                        // for the decision.
                        ESChatScreen lastSeen = ScreenMatcher.findById(cachedScreenId);
                        Debugger.i("ESNAV", "resumeDesiredScreen return to current view screen=" + (lastSeen != null ? lastSeen.name() : null));
                        ESChatScreen screen = ScreenMatcher.findById(cachedScreenId);
                        if (screen != null) {
                            if (ScreenMatcher.isVisibleFor(screen, configuration)) {
                                cachedScreen = screen;
                            }
                            if (cachedScreen == null) {
                                Debugger.i(
                                    "ESNAV",
                                    "resumeDesiredScreen lastSeenScreen not enabled. navigating to first enabled screen"
                                );
                                navigation.resetLastSeenScreen(cachedScreenId, configuration);
                            } else {
                                Debugger.i(
                                    "ESNAV",
                                    "resumeDesiredScreen lastSeen=" + cachedScreen.name() + " isScreenEnabled=" + ScreenMatcher.isVisibleFor(cachedScreen, configuration)
                                );
                                navigation.navigateTo(cachedScreen);
                            }
                        } else {
                            Debugger.i(
                                "ESNAV",
                                "resumeDesiredScreen lastSeenScreen not enabled. navigating to first enabled screen"
                            );
                            navigation.resetLastSeenScreen(cachedScreenId, configuration);
                        }
                    }
                } else {
                    // With any other feature key, only Compose, PttButtonSetting and EmailSupport
                    // are restored from the saved id, checked in that order. Any other saved
                    // screen, Permission included, leads to the default view with both checks
                    // kept.
                    boolean isResumePermission2 = navigation.isLastSeenScreen(ESChatScreen.Permission);
                    boolean isResumeCompose2 = navigation.isLastSeenScreen(ESChatScreen.Compose);
                    boolean isResumePttBtnSetting2 = navigation.isLastSeenScreen(ESChatScreen.PttButtonSetting);
                    boolean isResumeEmailSupport2 = navigation.isLastSeenScreen(ESChatScreen.EmailSupport);

                    cachedScreen = isResumeCompose2
                        ? ESChatScreen.Compose
                        : isResumePttBtnSetting2
                        ? ESChatScreen.PttButtonSetting
                        : isResumeEmailSupport2
                        ? ESChatScreen.EmailSupport
                        : null;

                    if (cachedScreen == null) {

                        navigation.navigateToDefaultView(configuration, false, false);
                    } else {
                        navigation.navigateTo(cachedScreen);
                    }

                    StringBuilder sb = TextHelpers.concat("resumeCurrentScreenInDefaultTabMode screenToResume=", cachedScreen != null ? cachedScreen.name() : null, ", permission=", isResumePermission2, ", composeWasLastSeen=");
                    StringUtils.appendBooleanParts(sb, isResumeCompose2, ", pttBtnSetting=", isResumePttBtnSetting2, ", emailSupport=");
                    TextHelpers.appendAndDebugInfo(sb, isResumeEmailSupport2, "ESNAV");
                }
                // Every non-permission branch ends here, including the ones that only log a
                // warning or reset the saved screen.
                isResumed = false;
            }
        }
        if (!isResumed) {

            navigation.resumePending = false;
        }

        // Media activity is read again after the moves, so the log reflects the state at the end
        // of the call.
        boolean isInCall = CallManagerUseCase.isMediaActive();

        TextHelpers.appendAndDebugInfo(
            StringUtils.buildBoolMessage("resumeDesiredScreen inCall=", isInCall, " composeWasLastSeen=", isResumeCompose, " atPermissionScreen="), isResumed,
            "ESNAV"
        );
    }

    /**
     * Tabs are collected in ESChatScreen declaration order, and the first one visible for the
     * configuration is returned. The result is null when none is visible.
     */
    public static ESChatScreen findFirstEnabledTab(Configuration configuration) {
        ESChatScreen[] values = ESChatScreen.values();
        ArrayList list = new ArrayList();
        for (ESChatScreen screen : values) {
            if (screen.isTab()) {
                list.add(screen);
            }
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ESChatScreen screen = (ESChatScreen) iterator.next();
            if (ScreenMatcher.isVisibleFor(screen, configuration)) {
                return screen;
            }
        }
        return null;
    }

    /**
     * First feature key of the current configuration, or 0 when there is none.
     */
    public static int getFeatureKey() {
        Integer fk = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    Configuration configuration = manager.getConfiguration();
                    if (configuration != null) {
                        int[] arr = configuration.featureKeyInts;
                        if (arr != null) {
                            // Only the first element is read, so further feature keys in the array
                            // never affect navigation.
                            fk = arr[0];
                        }
                    }
                }
            }
        }
        int key = 0;
        if (fk != null) {
            key = fk.intValue();
        }
        return key;
    }

    /** Navigates to the start screen: EmptyScreen with a configuration, Activation without one. */
    public final void navigateToStart() {
        navigateTo(getStartScreen());
    }

    /** The screen to start on when no default view or enabled tab is found (= getStartScreen; ChatNavigationGraph.create). */
    public static ESChatScreen getInitialScreen() {
        return getStartScreen();
    }

    /**
     * Uses the same lookup chain as getFeatureKey. Any missing link (unbound service, no binder,
     * no manager, no configuration) yields Activation.
     */
    public static ESChatScreen getStartScreen() {
        Configuration configuration = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    configuration = manager.getConfiguration();
                }
            }
        }
        return configuration != null ? ESChatScreen.EmptyScreen : ESChatScreen.Activation;
    }

    /**
     * Unlike isLastSeenScreen, this goes through ScreenMatcher.findById and logs a caller tag, so
     * a saved id with no screen gives false.
     */
    public final boolean isLastSeenCurrent(ESChatScreen screen) {
        int lastViewedScreenId = getLastViewedScreenId("lastSeenIsCurrent");
        ESChatScreen findById = ScreenMatcher.findById(lastViewedScreenId);
        if (findById == null || findById.getId() != screen.getId()) {
            return false;
        }
        return true;
    }

    public final int getLastViewedScreenId(String calledBy) {
        // calledBy only labels the log line. -1 comes back when nothing is saved.
        int prefId = AppUtils.getIntPref(-1, this.context, "LAST_SEEN_VIEW");
        TimerManager.logInfo("ESNAV", "getLastViewedScreenId prefId=" + prefId + " calledBy=" + calledBy);
        return prefId;
    }

    /**
     * The activity's nav controller, the parent of the screens it hosts (EmailSupportFragment pops
     * its back stack on back in multi-screen mode).
     */
    public final NavController getParentNavController() {
        return getNavController();
    }

    /**
     * Each back stack entry the nav controller's current-entry flow emits (collectState): the
     * latest one is stored for hasMatchingEntryLabel.
     */
    public final void onDestinationChangedListener(NavBackStackEntry entry) {
        // Every emitted entry replaces the previous one, so only the latest destination is kept.
        TimerManager.logInfo("ESNAV", "currentBackStackEntry=" + entry.getDestination().getLabel());
        this.backStackEntry = entry;
    }

    /**
     * Compares the label of the stored back stack entry's destination with a string resource.
     */
    public final boolean hasMatchingEntryLabel() {
        NavBackStackEntry entry = this.backStackEntry;
        androidx.navigation.NavDestination destination;
        CharSequence label;
        if (entry != null && (destination = entry.getDestination()) != null) {
            label = destination.getLabel();
        } else {
            label = null;
        }
        // A missing entry, destination or label gives null, which never equals the fetched string.
        return Objects.equals(label, this.context.getString(2131887125));
    }

    /**
     * Navigates first with both skips set, so a non-null configuration always lands on the first
     * visible tab, while a null one takes the signed-out branch. The preference is then reset to
     * -1 only if it still holds screenId, so a different id saved meanwhile is kept.
     */
    public final void resetLastSeenScreen(int screenId, Configuration configuration) {
        navigateToDefaultView(configuration, true, true);
        int cachedId = getLastViewedScreenId("resetCachedScreenId");
        if (cachedId == screenId) {
            Debugger.i("ESNAV", "resetCachedScreenId deleting cached screenId");
            Debugger.i("ESNAV", "clearCachedInValidScreenId");
            AppUtils.setIntPref(-1, this.context, "LAST_SEEN_VIEW");
        }
    }

    /**
     * Logging only: any exception, such as one from an unset controller, is caught and logged, so
     * resumeDesiredScreen can call it at any time.
     */
    public final void printState() {
        try {
            NavController navController = getNavController();
            androidx.navigation.NavDestination destination = navController.getCurrentDestination();
            CharSequence dest = destination != null ? destination.getLabel() : null;
            NavController navController2 = getNavController();
            NavBackStackEntry previousEntry = navController2.getPreviousBackStackEntry();
            CharSequence previousBackstackDestination = null;

            if (previousEntry != null) {
                androidx.navigation.NavDestination dest2 = previousEntry.getDestination();

                if (dest2 != null) previousBackstackDestination = dest2.getLabel();
            }

            ESChatScreen currentScreen = getCurrentScreen();

            int lastViewedScreenId = getLastViewedScreenId("printState");

            TimerManager.logInfo(
                "ESNAV",
                "printState current=" + dest + " previousBSE=" + previousBackstackDestination + " currentScreen=" + currentScreen + " lastViewedScreenId=" + lastViewedScreenId
            );
        } catch (Exception e) {

            Debugger.w("ESNAV", "printState ignored " + e);
        }
    }

    /**
     * Reads the back stack StateFlow's current value twice, once for the size and once to walk it.
     * Each entry's destination label is logged with its index counted from 0.
     */
    public final void logBackStack(NavController navController, String reason) {
        StateFlow backStackFlow = navController.getCurrentBackStack();
        List entries = (List) backStackFlow.getValue();
        Debugger.v("ESNAV", "currentBackStack size=" + entries.size() + " reason=" + reason);
        Iterable backStacks = (Iterable) backStackFlow.getValue();
        int index = 0;
        Iterator backStackIter = backStacks.iterator();

        while (backStackIter.hasNext()) {
            Object entry = backStackIter.next();
            int next = index + 1;
            // The index only turns negative after int overflow, and the guard throws in that case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            NavBackStackEntry backStack = (NavBackStackEntry) entry;
            Debugger.v("ESNAV", "currentBackStack[" + index + "]=" + backStack.getDestination().getLabel());
            index = next;
        }
    }

    /**
     * Writes the current screen's id to LAST_SEEN_VIEW only if that screen has
     * getSaveForCurrentView set. With no current screen, the compared id is null and nothing is
     * saved.
     */
    public final void saveCurrentView() {
        NavController navController = getNavController();

        androidx.navigation.NavDestination destination = navController.getCurrentDestination();
        String screenName = destination != null ? destination.getRoute() : null;

        ESChatScreen findByName = ScreenMatcher.findByName(screenName);
        ESChatScreen[] screens = ESChatScreen.values();
        int len = screens.length;
        for (int i = 0; i < len; i++) {

            ESChatScreen screen = screens[i];

            Integer id = findByName != null ? Integer.valueOf(findByName.getId()) : null;
            // Screens whose default feature key equals the current screen's id are skipped. The
            // first one that differs decides: save and return, or stop and log the skip.
            if (!Objects.equals(screen.getDefaultFk(), id)) {
                if (findByName != null && findByName.getSaveForCurrentView()) {
                    Debugger.i("ESNAV", "saveCurrentView current screen is " + findByName.name() + " id=" + findByName.getId());
                    AppUtils.setIntPref(findByName.getId(), this.context, "LAST_SEEN_VIEW");
                    return;
                }
                break;
            }
        }
        StringUtils.infoConcat("skip saving screen: ", findByName != null ? findByName.name() : null, "ESNAV");
    }
}
