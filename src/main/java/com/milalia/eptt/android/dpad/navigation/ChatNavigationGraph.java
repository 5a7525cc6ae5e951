/*
 * Builds and installs the Jetpack Navigation graph for the screens in the dpad package, or reuses
 * the graph the NavController already holds, and then shows one chosen start screen.
 * createWithDefaults can fill in the configuration from the bound chat service and a start screen
 * before it calls create. create picks the screen: a pending permission screen wins over the
 * caller's choice, and later defaults follow. It then probes getGraph() and either navigates
 * inside the existing graph or registers one fragment destination per screen, sets up the toolbar
 * drawer and calls setGraph. A failure while building goes to the fatal handler, and init starts
 * two logging coroutines on the main dispatcher that this class supplies as its own
 * CoroutineScope.
 */
package com.milalia.eptt.android.dpad.navigation;

import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphBuilder;

import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder;

import kotlin.collections.CollectionsKt;
import java.util.Collection;

import kotlin.coroutines.CoroutineContext;

import app.data.messages.TimerManager;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Looper;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;

import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.navigation.ui.EmptyFragment;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.injection.ServiceBinder;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.StateFlow;

import app.util.StringUtils;

import app.core.CommonUseCase;
import app.core.FatalErrorHandler;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Owns no graph object itself: the graph lives on the NavController reached through navigation,
 * and this class only decides when to build it and what goes in it.
 */
public final class ChatNavigationGraph implements CoroutineScope {

    /**
     * Used to resolve each screen title resource into a destination label, and passed to the fatal
     * handler on failure.
     */
    public final Context context;
    public final ESChatNavigation navigation;
    /**
     * Receives the configuration once per newly built graph, through setupDrawer.
     */
    public final ESChatToolbarController toolbarController;
    /**
     * Called only when building or setting a new graph throws; it gets the context and the
     * exception message.
     */
    public final FatalErrorHandler recoverAppOnFatal;
    public final CommonUseCase commonUseCase;
    /**
     * Holds ESChatScreen values whose getFk() is non-null, whether or not that feature key is on
     * in the configuration. create clears it and refills it on both of its paths.
     */
    public final HashSet fkEnabledScreens;

    public ChatNavigationGraph(Context context, ESChatNavigation navigation, ESChatToolbarController toolbarController, FatalErrorHandler recoverAppOnFatal, CommonUseCase commonUsc) {
        this.context = context;
        this.navigation = navigation;
        this.toolbarController = toolbarController;
        this.recoverAppOnFatal = recoverAppOnFatal;
        this.commonUseCase = commonUsc;
        this.fkEnabledScreens = new HashSet();
    }

    /**
     * Static accessor that create uses to reach the context while it registers destinations.
     */
    public static final Context getContext(ChatNavigationGraph chatNavigationGraph) {
        return chatNavigationGraph.context;
    }

    /**
     * Static accessor that create uses to add screens to the set while it registers destinations.
     */
    public static final HashSet getFkEnabledScreens(ChatNavigationGraph chatNavigationGraph) {
        return chatNavigationGraph.fkEnabledScreens;
    }

    /** Bit 1 of the mask: look up the configuration; bit 2: pick the start screen. */
    public static void createWithDefaults(ChatNavigationGraph chatNavigationGraph, Configuration configuration, ESChatScreen startScreen, String str, int i) {
        // Example: with a mask of 3, a caller's configuration and start screen are both replaced.
        // With a mask of 2, the caller's configuration is kept, and only the start screen is
        // recomputed from it.
        ESChatManager manager;
        if ((i & 1) != 0) {
            // The configuration becomes null when the service is not bound, when the binder is
            // null or when it has no chat manager. create treats a null configuration as having no
            // feature keys and no drawer configuration.
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                configuration = (chatServiceBinder == null || (manager = chatServiceBinder.service.chatManager) == null) ? null : manager.getConfiguration();
            } else {
                configuration = null;
            }
        }
        if ((i & 2) != 0) {
            // CallDetail is chosen whenever CommonUseCase.isReady() holds, whatever the
            // configuration. Otherwise getDefaultViewScreen may return null, and create then falls
            // back further on its own. str is passed through as the reason that create logs.
            startScreen = CommonUseCase.isReady() ? ESChatScreen.CallDetail : chatNavigationGraph.navigation.getDefaultViewScreen(configuration);
        }
        chatNavigationGraph.create(configuration, startScreen, str);
    }

    /**
     * Logs the NavController's current back stack: first its size with the reason text, then each
     * entry's destination label in order, bottom entry first.
     */
    public static void logBackStack(NavController navCtrl, String r) {
        StateFlow backStack4 = navCtrl.getCurrentBackStack();
        Debugger.i("ESNG", "currentBackStack size=" + ((List) backStack4.getValue()).size() + " reason=" + r);
        int i = 0;
        // The stack value is read again here, so the entries listed come from a second snapshot of
        // the StateFlow.
        for (Object obj : (Iterable) backStack4.getValue()) {
            int i9 = i + 1;
            // The index can only become negative after int overflow, which throwIndexOverflow
            // reports as an exception. The throw null after it is never reached.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Debugger.i("ESNG", "currentBackStack[" + i + "]=" + ((NavBackStackEntry) obj).getDestination().getLabel());
            i = i9;
        }
    }

    /**
     * Chooses one screen, and then either navigates to it inside an existing graph or makes it the
     * start destination of a new graph. Either way, fkEnabledScreens is rebuilt first. Must run
     * where the NavController may be touched; the log records the thread id and whether it is the
     * main looper.
     */
    public final void create(Configuration config, ESChatScreen startScreen, String reason) {
        ESChatScreen firstEnabledTab;
        ESChatNavigation eSChatNavigation = this.navigation;
        boolean zIsAtStartDestination = eSChatNavigation.hasMatchingEntryLabel();
        ESChatScreen eSChatScreen = ESChatScreen.Permission;
        boolean zIsLastSeenScreen = eSChatNavigation.isLastSeenScreen(eSChatScreen);
        // The Permission screen is forced if it was the last screen seen or is starting, and it
        // has not been dismissed. Example: permissionScreenStarting is true and
        // permissionScreenDismissed is false, so Permission is shown even when the caller passed a
        // start screen.
        boolean z9 = (zIsLastSeenScreen || eSChatNavigation.permissionScreenStarting) && !eSChatNavigation.permissionScreenDismissed;
        if (z9) {
            firstEnabledTab = eSChatScreen;
        } else if (startScreen != null) {
            firstEnabledTab = startScreen;
        } else {
            // Fallback order when nothing is forced and no start screen is given. The default view
            // screen comes first, then the first tab the configuration enables (skipped when the
            // configuration is null), then the initial screen. So the chosen screen is never null.
            firstEnabledTab = eSChatNavigation.getDefaultViewScreen(config);
            if (firstEnabledTab == null) {
                firstEnabledTab = config != null ? ESChatNavigation.findFirstEnabledTab(config) : null;
                if (firstEnabledTab == null) {
                    firstEnabledTab = ESChatNavigation.getInitialScreen();
                }
            }
        }
        ESChatScreen eSChatScreen2 = firstEnabledTab;
        boolean z10 = config != null;
        ESChatScreen defaultViewScreen2 = eSChatNavigation.getDefaultViewScreen(config);
        String name = eSChatScreen2.name();
        boolean z11 = eSChatNavigation.permissionScreenStarting;
        boolean z12 = eSChatNavigation.permissionScreenDismissed;
        long id = Thread.currentThread().getId();
        boolean zAreEqual = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        // Builds one log line with the reason, whether a configuration exists, the default screen,
        // the chosen screen, the permission flags, the thread id and whether this is the main
        // thread. It is logged before any navigation work starts.
        StringBuilder sbM = TextHelpers.concat("create r=", reason, ",c=", z10, ",default=");
        sbM.append(defaultViewScreen2);
        sbM.append(",start=");
        sbM.append(name);
        sbM.append(",permission=");
        StringUtils.appendBooleanParts(sbM, z9, ",isLastScreenPermission=", zIsAtStartDestination, ",permissionScreenStarting=");
        StringUtils.appendBooleanParts(sbM, z11, ",permissionScreenDismissed=", z12, ",thread=");
        sbM.append(id);
        sbM.append(" isMainThread=");
        sbM.append(zAreEqual);
        TimerManager.logInfo("ESNG", sbM.toString());
        eSChatNavigation.printState();
        // Cleared here so that the set reflects only this call. Both branches below add to it
        // again.
        this.fkEnabledScreens.clear();
        try {
            // getGraph() acts as the probe. NavController throws IllegalStateException when
            // setGraph has not been called yet, which sends control to the build branch below.
            Debugger.i("ESNG", "create check graph=" + getNavController().getGraph());
            logBackStack(getNavController(), "use existing graph");
            // In the reuse path, the set is filled from every ESChatScreen entry with a non-null
            // feature-key index. The graph is not rebuilt, and setupDrawer is not called again.
            Iterator<ESChatScreen> it = ESChatScreen.getEntries().iterator();
            while (it.hasNext()) {
                ESChatScreen entry = it.next();
                if (entry.getFk() != null) {
                    this.fkEnabledScreens.add(entry);
                }
            }
            // Navigates within the existing graph to the chosen screen. This includes Permission
            // when it was forced above.
            eSChatNavigation.navigateTo(eSChatScreen2);
        } catch (IllegalStateException e) {
            // No graph has been set yet, so build and set a new one.
            Debugger.i("ESNG", "create new graph per e=" + e);
            try {
                NavController navController = getNavController();
                ESChatScreen eSChatScreen3 = eSChatScreen2;
                // The chosen screen's name is given as the start destination, and no route is
                // given for the graph itself. setGraph later opens this start destination.
                NavGraphBuilder navGraphBuilder = new NavGraphBuilder(navController.getNavigatorProvider(), eSChatScreen3.name(), null);
                ESChatScreen eSChatScreen4 = ESChatScreen.Splash;
                String name2 = eSChatScreen4.name();
                boolean ignoreFkCheck = eSChatScreen4.getIgnoreFkCheck();
                eSChatScreen4.getFk();
                Debugger.i("ESNG", "addScreen " + name2 + ": ignoreFk=" + ignoreFkCheck + " fk=" + null);
                // Each destination is a FragmentNavigator destination keyed by the screen's route.
                // The fragment is given as a Kotlin class, as the builder requires. Every screen
                // after this one follows the same four steps: log, build, label and register, then
                // record it in the set if it has a feature key.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen4.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SplashFragment.class));
                // Labels come from the screen's title string resource. They are what logBackStack
                // and handleNavigationEvent print for each entry, and a missing resource throws
                // into the catch below.
                fragmentDestinationBuilder.setLabel(getContext(this).getString(eSChatScreen4.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder);
                // The set is filled during registration, so that it matches the screens of the
                // graph being built.
                if (eSChatScreen4.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen4);
                }
                ESChatScreen eSChatScreen5 = ESChatScreen.Activation;
                String name3 = eSChatScreen5.name();
                boolean ignoreFkCheck2 = eSChatScreen5.getIgnoreFkCheck();
                eSChatScreen5.getFk();
                Debugger.i("ESNG", "addScreen " + name3 + ": ignoreFk=" + ignoreFkCheck2 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder2 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen5.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadActivationFragment.class));
                fragmentDestinationBuilder2.setLabel(getContext(this).getString(eSChatScreen5.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder2);
                if (eSChatScreen5.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen5);
                }
                ESChatScreen eSChatScreen6 = ESChatScreen.OauthScreen;
                String name4 = eSChatScreen6.name();
                boolean ignoreFkCheck3 = eSChatScreen6.getIgnoreFkCheck();
                eSChatScreen6.getFk();
                Debugger.i("ESNG", "addScreen " + name4 + ": ignoreFk=" + ignoreFkCheck3 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder3 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen6.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(OauthFragment.class));
                fragmentDestinationBuilder3.setLabel(getContext(this).getString(eSChatScreen6.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder3);
                if (eSChatScreen6.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen6);
                }
                ESChatScreen eSChatScreen7 = ESChatScreen.EmptyScreen;
                String name5 = eSChatScreen7.name();
                boolean ignoreFkCheck4 = eSChatScreen7.getIgnoreFkCheck();
                eSChatScreen7.getFk();
                Debugger.i("ESNG", "addScreen " + name5 + ": ignoreFk=" + ignoreFkCheck4 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder4 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen7.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EmptyFragment.class));
                fragmentDestinationBuilder4.setLabel(getContext(this).getString(eSChatScreen7.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder4);
                if (eSChatScreen7.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen7);
                }
                ESChatScreen eSChatScreen8 = ESChatScreen.ContactList;
                String name6 = eSChatScreen8.name();
                boolean ignoreFkCheck5 = eSChatScreen8.getIgnoreFkCheck();
                Number fk5 = eSChatScreen8.getFk();
                // Computed only for the log. It is a Boolean only when the screen has an index and
                // the configuration and its featureKeys are present; otherwise it is null.
                // Example: fk 4 with featureKeys[4] true logs true. An index past the array end
                // throws, which ends in the fatal handler.
                Boolean fkEnabled5 = fk5 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk5.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name6 + ": ignoreFk=" + ignoreFkCheck5 + " fk=" + fkEnabled5);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder5 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen8.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadContactFragment.class));
                fragmentDestinationBuilder5.setLabel(getContext(this).getString(eSChatScreen8.getTitle()));
                // The destination is registered whatever the feature-key value is, so a screen
                // whose key is off is still present in the graph.
                navGraphBuilder.destination(fragmentDestinationBuilder5);
                if (eSChatScreen8.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen8);
                }
                ESChatScreen eSChatScreen9 = ESChatScreen.ChannelList;
                String name7 = eSChatScreen9.name();
                boolean ignoreFkCheck6 = eSChatScreen9.getIgnoreFkCheck();
                Number fk6 = eSChatScreen9.getFk();
                // Same log-only lookup as for ContactList: featureKeys at this screen's index, or
                // null when there is no index, no configuration or no array.
                Boolean fkEnabled6 = fk6 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk6.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name7 + ": ignoreFk=" + ignoreFkCheck6 + " fk=" + fkEnabled6);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder6 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen9.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadChannelsFragment.class));
                fragmentDestinationBuilder6.setLabel(getContext(this).getString(eSChatScreen9.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder6);
                if (eSChatScreen9.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen9);
                }
                ESChatScreen eSChatScreen10 = ESChatScreen.MessageList;
                String name8 = eSChatScreen10.name();
                boolean ignoreFkCheck7 = eSChatScreen10.getIgnoreFkCheck();
                Number fk7 = eSChatScreen10.getFk();
                // Same log-only feature-key lookup; the destination below is added whether the key
                // is true, false or null.
                Boolean fkEnabled7 = fk7 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk7.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name8 + ": ignoreFk=" + ignoreFkCheck7 + " fk=" + fkEnabled7);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder7 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen10.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadMessageListFragment.class));
                fragmentDestinationBuilder7.setLabel(getContext(this).getString(eSChatScreen10.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder7);
                if (eSChatScreen10.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen10);
                }
                ESChatScreen eSChatScreen11 = ESChatScreen.Compose;
                String name9 = eSChatScreen11.name();
                boolean ignoreFkCheck8 = eSChatScreen11.getIgnoreFkCheck();
                Number fk8 = eSChatScreen11.getFk();
                // Same log-only feature-key lookup. Compose's fragment comes from the same
                // messaging package as MessageList.
                Boolean fkEnabled8 = fk8 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk8.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name9 + ": ignoreFk=" + ignoreFkCheck8 + " fk=" + fkEnabled8);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder8 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen11.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadComposeFragment.class));
                fragmentDestinationBuilder8.setLabel(getContext(this).getString(eSChatScreen11.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder8);
                if (eSChatScreen11.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen11);
                }
                ESChatScreen eSChatScreen12 = ESChatScreen.RecentList;
                String name10 = eSChatScreen12.name();
                boolean ignoreFkCheck9 = eSChatScreen12.getIgnoreFkCheck();
                Number fk9 = eSChatScreen12.getFk();
                // Same log-only feature-key lookup; an out-of-range index throws into the catch
                // below.
                Boolean fkEnabled9 = fk9 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk9.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name10 + ": ignoreFk=" + ignoreFkCheck9 + " fk=" + fkEnabled9);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder9 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen12.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadRecentFragment.class));
                fragmentDestinationBuilder9.setLabel(getContext(this).getString(eSChatScreen12.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder9);
                if (eSChatScreen12.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen12);
                }
                ESChatScreen eSChatScreen13 = ESChatScreen.Playback;
                String name11 = eSChatScreen13.name();
                boolean ignoreFkCheck10 = eSChatScreen13.getIgnoreFkCheck();
                Number fk10 = eSChatScreen13.getFk();
                // Same log-only feature-key lookup, for the last of the screens whose key is
                // looked up before the drawer is set up.
                Boolean fkEnabled10 = fk10 != null && config != null && config.featureKeys != null ? Boolean.valueOf(config.featureKeys[fk10.intValue()]) : null;
                Debugger.i("ESNG", "addScreen " + name11 + ": ignoreFk=" + ignoreFkCheck10 + " fk=" + fkEnabled10);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder10 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen13.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadPlayBackFragment.class));
                fragmentDestinationBuilder10.setLabel(getContext(this).getString(eSChatScreen13.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder10);
                if (eSChatScreen13.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen13);
                }
                // Runs after the screens with feature-key lookups are registered, and before the
                // remaining screens. It gets the same configuration, which may be null. It is
                // reached only when a new graph is built.
                this.toolbarController.setupDrawer(config);
                ESChatScreen eSChatScreen14 = ESChatScreen.CallDetail;
                String name12 = eSChatScreen14.name();
                boolean ignoreFkCheck11 = eSChatScreen14.getIgnoreFkCheck();
                eSChatScreen14.getFk();
                Debugger.i("ESNG", "addScreen " + name12 + ": ignoreFk=" + ignoreFkCheck11 + " fk=" + null);
                // CallDetail is the screen that createWithDefaults picks when
                // CommonUseCase.isReady() holds, so it must be registered in every new graph.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder11 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen14.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadInCallScreenFragment.class));
                fragmentDestinationBuilder11.setLabel(getContext(this).getString(eSChatScreen14.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder11);
                if (eSChatScreen14.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen14);
                }
                ESChatScreen eSChatScreen15 = ESChatScreen.Settings;
                String name13 = eSChatScreen15.name();
                boolean ignoreFkCheck12 = eSChatScreen15.getIgnoreFkCheck();
                eSChatScreen15.getFk();
                Debugger.i("ESNG", "addScreen " + name13 + ": ignoreFk=" + ignoreFkCheck12 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder12 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen15.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadSettingsFragment.class));
                fragmentDestinationBuilder12.setLabel(getContext(this).getString(eSChatScreen15.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder12);
                if (eSChatScreen15.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen15);
                }
                ESChatScreen eSChatScreen16 = ESChatScreen.PttButtonSetting;
                String name14 = eSChatScreen16.name();
                boolean ignoreFkCheck13 = eSChatScreen16.getIgnoreFkCheck();
                eSChatScreen16.getFk();
                Debugger.i("ESNG", "addScreen " + name14 + ": ignoreFk=" + ignoreFkCheck13 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder13 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen16.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadPttButtonSettingFragment.class));
                fragmentDestinationBuilder13.setLabel(getContext(this).getString(eSChatScreen16.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder13);
                if (eSChatScreen16.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen16);
                }
                ESChatScreen eSChatScreen17 = ESChatScreen.Permissions;
                String name15 = eSChatScreen17.name();
                boolean ignoreFkCheck14 = eSChatScreen17.getIgnoreFkCheck();
                eSChatScreen17.getFk();
                Debugger.i("ESNG", "addScreen " + name15 + ": ignoreFk=" + ignoreFkCheck14 + " fk=" + null);
                // Permissions uses the list fragment, while Permission, registered next, uses the
                // single-permission fragment. Permission is the screen that create can force as
                // the start.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder14 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen17.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadPermissionListFragment.class));
                fragmentDestinationBuilder14.setLabel(getContext(this).getString(eSChatScreen17.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder14);
                if (eSChatScreen17.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen17);
                }
                ESChatScreen eSChatScreen18 = ESChatScreen.Permission;
                String name16 = eSChatScreen18.name();
                boolean ignoreFkCheck15 = eSChatScreen18.getIgnoreFkCheck();
                eSChatScreen18.getFk();
                Debugger.i("ESNG", "addScreen " + name16 + ": ignoreFk=" + ignoreFkCheck15 + " fk=" + null);
                // Registered in every new graph, so the forced Permission start destination is
                // always present.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder15 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen18.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadPermissionFragment.class));
                fragmentDestinationBuilder15.setLabel(getContext(this).getString(eSChatScreen18.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder15);
                if (eSChatScreen18.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen18);
                }
                ESChatScreen eSChatScreen19 = ESChatScreen.AutoTest;
                String name17 = eSChatScreen19.name();
                boolean ignoreFkCheck16 = eSChatScreen19.getIgnoreFkCheck();
                eSChatScreen19.getFk();
                Debugger.i("ESNG", "addScreen " + name17 + ": ignoreFk=" + ignoreFkCheck16 + " fk=" + null);
                // AutoTest uses ActFragment from the shared fragment package rather than a dpad
                // fragment.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder16 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen19.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ActFragment.class));
                fragmentDestinationBuilder16.setLabel(getContext(this).getString(eSChatScreen19.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder16);
                if (eSChatScreen19.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen19);
                }
                ESChatScreen eSChatScreen20 = ESChatScreen.EmailSupport;
                String name18 = eSChatScreen20.name();
                boolean ignoreFkCheck17 = eSChatScreen20.getIgnoreFkCheck();
                eSChatScreen20.getFk();
                Debugger.i("ESNG", "addScreen " + name18 + ": ignoreFk=" + ignoreFkCheck17 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder17 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen20.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadEmailSupport.class));
                fragmentDestinationBuilder17.setLabel(getContext(this).getString(eSChatScreen20.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder17);
                if (eSChatScreen20.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen20);
                }
                ESChatScreen eSChatScreen21 = ESChatScreen.About;
                String name19 = eSChatScreen21.name();
                boolean ignoreFkCheck18 = eSChatScreen21.getIgnoreFkCheck();
                eSChatScreen21.getFk();
                Debugger.i("ESNG", "addScreen " + name19 + ": ignoreFk=" + ignoreFkCheck18 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder18 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen21.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadAboutFragment.class));
                fragmentDestinationBuilder18.setLabel(getContext(this).getString(eSChatScreen21.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder18);
                if (eSChatScreen21.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen21);
                }
                ESChatScreen eSChatScreen22 = ESChatScreen.AudioPath;
                String name20 = eSChatScreen22.name();
                boolean ignoreFkCheck19 = eSChatScreen22.getIgnoreFkCheck();
                eSChatScreen22.getFk();
                Debugger.i("ESNG", "addScreen " + name20 + ": ignoreFk=" + ignoreFkCheck19 + " fk=" + null);
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder19 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen22.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DpadAudioPathFragment.class));
                fragmentDestinationBuilder19.setLabel(getContext(this).getString(eSChatScreen22.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder19);
                if (eSChatScreen22.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen22);
                }
                ESChatScreen eSChatScreen23 = ESChatScreen.LegalNotice;
                String name21 = eSChatScreen23.name();
                boolean ignoreFkCheck20 = eSChatScreen23.getIgnoreFkCheck();
                eSChatScreen23.getFk();
                Debugger.i("ESNG", "addScreen " + name21 + ": ignoreFk=" + ignoreFkCheck20 + " fk=" + null);
                // LegalNotice is the last destination added before the graph is built.
                FragmentNavigatorDestinationBuilder fragmentDestinationBuilder20 = new FragmentNavigatorDestinationBuilder(navGraphBuilder.getProvider().getNavigator(FragmentNavigator.class), eSChatScreen23.getRoute(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LegalNoticesFragment.class));
                fragmentDestinationBuilder20.setLabel(getContext(this).getString(eSChatScreen23.getTitle()));
                navGraphBuilder.destination(fragmentDestinationBuilder20);
                if (eSChatScreen23.getFk() != null) {
                    getFkEnabledScreens(this).add(eSChatScreen23);
                }
                // Building the graph here fixes its destinations; setGraph below is what makes it
                // live on the controller.
                NavGraph navGraphC = navGraphBuilder.build();
                boolean zAreEqual2 = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
                // NavGraph is only Iterable, so collectionSizeOrDefault returns 10. This value is
                // just the list's starting capacity; the loop adds one route per destination.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(navGraphC, 10));
                Iterator it2 = navGraphC.iterator();
                while (true) {
                    Iterator nodeIterator = it2;
                    if (!nodeIterator.hasNext()) {
                        break;
                    } else {
                        arrayList.add(((NavDestination) nodeIterator.next()).getRoute());
                    }
                }
                // Logs the recorded screens, the thread check and every route in the built graph,
                // so the graph's content can be compared with the chosen start screen.
                TimerManager.logInfo("ESNG", "create fkEnabledScreens=" + this.fkEnabledScreens + " isMainThread=" + zAreEqual2 + " navGraph=" + arrayList);
                logBackStack(getNavController(), "pre setGraph");
                // Replaces the controller's graph and opens its start destination. The back stack
                // is logged before and after this call to show what it changed.
                getNavController().setGraph(navGraphC);
                logBackStack(getNavController(), "after setGraph");
            } catch (Exception e2) {
                e2.printStackTrace();
                kotlin.Unit trace = kotlin.Unit.INSTANCE;
                Debugger.e("ESNG", "create graph e=" + e2 + " trace=" + trace);
                PlatformLog.exception(e2);
                this.recoverAppOnFatal.showFatalAndScheduleRestartTimer(this.context, e2.getMessage());
            }
        }
    }

    /**
     * Delegates each time rather than caching, so create always uses the controller that
     * navigation holds now.
     */
    public final NavController getNavController() {
        return this.navigation.getNavController();
    }

    /**
     * Logs each new current back stack entry (InitLoggingSecond collects the controller's
     * currentBackStackEntryFlow into this, as InitLoggingFirst logs its visible entries).
     */
    public final void handleNavigationEvent(androidx.navigation.NavBackStackEntry entry) {
        Debugger.v("ESNG", "navController.currentBackStackEntry " + entry.getDestination().getLabel());
    }

    /**
     * Starts two coroutines in this scope, with no extra context added. CoroutineStart.DEFAULT
     * schedules them at once on the main dispatcher that getCoroutineContext supplies.
     */
    public final void init() {
        Debugger.i("ESNG", "init");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new InitLoggingFirst(this).run(continuation));
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new InitLoggingSecond(this).run(continuation));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return job.plus(kotlinx.coroutines.Dispatchers.getMain());
    }
}
