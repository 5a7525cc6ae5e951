/*
 * Keeps the D-pad activity's toolbar, drawer, soft keys and dialogs in step with the navigation
 * graph. setupUi hands the activity's drawer, toolbar and navigation view to the shared toolbar
 * controller and registers this object as the NavController's destination listener. It then passes
 * the current destination through by hand and launches the observer coroutines on the first call
 * only. Each later destination change goes through onDestinationChanged. That method first informs
 * the view-state manager, then adjusts the drawer, toolbar, menu, soft keys, dialogs and saved tab
 * for the matching screen. The feature configuration is read once, from the bound chat service,
 * when the object is built.
 */
package com.milalia.eptt.android.dpad.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.dpad.navigation.NavigationConfig;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;

import app.dialog.DialogHelper;

import kotlinx.coroutines.Dispatchers;

import androidx.appcompat.app.ActionBarDrawerToggle;

import app.helpers.AppHelpers;

import app.injection.ServiceBinder;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch.SoftKeyManager;

import app.core.CommonUseCase;

import util.Utils;

import app.viewstate.ViewStateController;

import java.util.HashSet;

/**
 * Handles navigation logic for ESChat.
 */
public final class ESChatNavigationEventHandler
    implements NavController.OnDestinationChangedListener, CoroutineScope {

  /**
   * Null when no Configuration could be reached during construction; the field is public and not
   * final, so other code may assign it later.
   */
  public NavigationConfig featureConfig;
  public final ESChatEventListener eventListener;
  public final DpadDevice dpadDevice;
  public final ESChatToolbarController toolbarController;
  public final DialogHelper dialogFactory;
  public final ESChatNavigation navigation;
  public final SoftKeyManager dpadSoftKeyManager;
  public final ViewStateController appViewStateManager;
  public final CommonUseCase commonUseCase;
  /**
   * Holds the observer jobs launched by setupUi; while it is non-empty, setupUi does not launch
   * them again.
   */
  public final HashSet jobs;
  /**
   * The activity passed as dpadActivity in the latest setupUi call; null until setupUi has run.
   */
  public DpadPttActivity2 navigationView;

  public ESChatNavigationEventHandler(
      ESChatEventListener eventListener,
      DpadDevice dpadDevice,
      ESChatToolbarController toolbarController,
      DialogHelper dialogFactory,
      ESChatNavigation navigation,
      SoftKeyManager dpadSoftKeyManager,
      ViewStateController appViewStateManager,
      CommonUseCase commonUseCase
  ) {

    Intrinsics.checkNotNullParameter(eventListener, "eschatEventListener");
    Intrinsics.checkNotNullParameter(dpadDevice, "dpadDevice");
    Intrinsics.checkNotNullParameter(toolbarController, "toolbarController");
    Intrinsics.checkNotNullParameter(dialogFactory, "dialogFactory");
    Intrinsics.checkNotNullParameter(navigation, "navigation");
    Intrinsics.checkNotNullParameter(dpadSoftKeyManager, "dpadSoftKeyMng");
    Intrinsics.checkNotNullParameter(appViewStateManager, "appViewStateManager");
    Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");

    this.eventListener = eventListener;
    this.dpadDevice = dpadDevice;
    this.toolbarController = toolbarController;
    this.dialogFactory = dialogFactory;
    this.navigation = navigation;
    this.dpadSoftKeyManager = dpadSoftKeyManager;
    this.appViewStateManager = appViewStateManager;
    this.commonUseCase = commonUseCase;
    this.jobs = new HashSet<>();

    // Reaching the manager needs the service bound, a binder present and a manager set; any
    // missing link leaves esChatManager null, and so featureConfig ends up null too.
    ESChatManager esChatManager = null;
    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        esChatManager = binder.service.chatManager;
      }
    }
    final Configuration configuration =
        (esChatManager != null) ? esChatManager.getConfiguration() : null;
    this.featureConfig = (configuration != null) ? createFeatureConfig(configuration) : null;
  }

  @Override
  public final void onDestinationChanged(NavController controller,
                                         NavDestination destination,
                                         Bundle arguments) {

    // arguments is not checked and may be null; it is passed on to the view-state manager as it
    // is.
    Intrinsics.checkNotNullParameter(controller, "controller");
    Intrinsics.checkNotNullParameter(destination, "destination");

    Debugger.i("ENC",
        "destinationChanged" +
            " dest=" + destination +
            " args=" + arguments +
            " c=" + controller
    );

    // Runs before the early return below, so the view-state manager sees every change, including
    // routes with no matching screen.
    appViewStateManager.onDestinationChanged(controller, destination, arguments);

    // An open drawer is closed on each change, so it does not stay open over the new destination.
    if (toolbarController.isDrawerOpen()) {
      toolbarController.setDrawerOpen("destination changed", false);
    }

    final ESChatScreen screen =
        ESChatScreen.Companion.findScreen(destination.getRoute());

    // A route that matches no ESChatScreen stops here, and the toolbar, menu, soft keys and
    // dialogs stay as they were.
    if (screen == null) return;

    // Screens without their own soft keys get the defaults, but only on devices accepted by the
    // Utils device check; if the controller has no activity yet, a null window is passed.
    if (!screen.getHasSoftKey() && Utils.isSonimOrKyocera()) {
      Window window = null;
      Activity uiHandler = toolbarController.uiHandler;
      if (uiHandler != null) {
        window = uiHandler.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
      }
      AppHelpers.applyDefaultSoftKeys(dpadSoftKeyManager, window);
    }

    toolbarController.updateToolbarForScreen(screen);
    toolbarController.updateOptionsMenuForScreen(screen);

    // Every screen except Activation dismisses dialogs tagged SIGNING_IN or SIGNING_OUT, so
    // Activation keeps them on screen.
    if (screen != ESChatScreen.Activation) {
      dialogFactory.dismissTags(new String[] {"SIGNING_IN", "SIGNING_OUT"});
    }

    if (screen.getHideToolbar()) {
      DpadPttActivity2 dpadActivity = toolbarController.uiHandler;
      if (dpadActivity != null) {
        dpadActivity.hideToolbar();
      }
    }

    // Only tab screens are recorded through saveCurrentView.
    if (screen.isTab()) {
      navigation.saveCurrentView();
    }
  }

  public final void setupUi(
      DpadPttActivity2 fragmentActivity,
      DrawerLayout drawerLayout,
      DpadPttActivity2 dpadActivity,
      Toolbar toolbar,
      DpadPttActivity2 uiHandler
  ) {
    Intrinsics.checkNotNullParameter(drawerLayout, "drawerLayout");
    Intrinsics.checkNotNullParameter(toolbar, "toolbar");

    Debugger.i("ENC", "setupUi");

    NavController navController = navigation.getNavController();
    navController.addOnDestinationChangedListener(this);

    // The current back-stack entry, if any, is sent straight to onDestinationChanged, so the UI
    // matches the screen already shown without waiting for the next navigation.
    NavBackStackEntry entry =
        navController.getCurrentBackStackEntry();
    if (entry != null) {
      NavDestination destination = entry.getDestination();
      Bundle args = entry.getArguments();

      onDestinationChanged(navController, destination, args);
    }

    // Using the activity's lifecycle scope ties the observer coroutines to that activity's
    // lifecycle.
    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragmentActivity);

    // On the first call on this instance, this sets dpadDevice's controller and launches both
    // observers; later calls skip this and only rebind the views below.
    if (jobs.isEmpty()) {
      dpadDevice.navigationController = this;
      // Both launches use an empty extra context and default start, so they run in the scope's own
      // context without waiting for a start call.
      jobs.add(kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
          (s, continuation) -> new SetupEventObserversFirst(this).run(continuation))
      );
      jobs.add(kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
          (s, continuation) -> new SetupEventObserversSecond(this).run(continuation))
      );
    }

    this.navigationView = dpadActivity;

    // Toolbar, drawer and navigation view setup
    fragmentActivity.setSupportActionBar(toolbar);
    toolbarController.drawerLayout = drawerLayout;
    // The toggle gets 0 for both description strings; it is registered as a drawer listener beside
    // the controller's own listener, and syncState aligns its indicator with the drawer's current
    // state.
    ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(fragmentActivity, drawerLayout, toolbar, 0, 0);
    drawerLayout.removeDrawerListener(drawerToggle);
    drawerLayout.addDrawerListener(drawerToggle);
    drawerLayout.addDrawerListener(toolbarController.drawerListener);
    drawerToggle.syncState();
    toolbarController.drawerToggle = drawerToggle;
    drawerLayout.setDrawerLockMode(1);
    toolbarController.toolbar = toolbar;
    toolbarController.activity = fragmentActivity;
    toolbarController.uiHandler = uiHandler;
    toolbarController.menuHandler.screen = uiHandler;
    uiHandler.getNavigationView();
    // Item selections in the activity's navigation view are handled by the toolbar controller,
    // which is set as the listener.
    uiHandler.getNavigationView().setNavigationItemSelectedListener(toolbarController);
    toolbarController.setDrawerEnabled(true);
    toolbarController.setNavigationEnabled(true);
  }

  @Override
  public final CoroutineContext getCoroutineContext() {
    // Combines the main dispatcher with a SupervisorJob, so a failing child does not cancel its
    // siblings; each call builds a new job.
    return Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null));
  }

  public static NavigationConfig createFeatureConfig(
      Configuration configuration) {

    // Reads fixed slots, so featureKeys needs at least 24 entries and featureKeyInts at least one;
    // a shorter array throws ArrayIndexOutOfBoundsException.
    boolean[] featureKeys = configuration.featureKeys;

    boolean isContactViewEnabled = featureKeys[11];
    boolean isChannelViewEnabled = featureKeys[23];
    boolean isMessageViewEnabled = featureKeys[7];
    boolean isRecentViewEnabled  = featureKeys[13];
    boolean isSettingViewEnabled = featureKeys[14];
    int defaultParticipantViewChoice  = configuration.featureKeyInts[0];

    // The argument order differs from the reading order, because the participant choice goes
    // second. For example, featureKeys[11]=true, featureKeyInts[0]=2 and featureKeys[23]=false
    // give NavigationConfig(true, 2, false, ...).
    return new NavigationConfig(
        isContactViewEnabled,
        defaultParticipantViewChoice,
        isChannelViewEnabled,
        isMessageViewEnabled,
        isRecentViewEnabled,
        isSettingViewEnabled
    );
  }
}
