/*
 * Picks the pager screens to show when a call starts, ends or is backed out of, choosing between
 * the channel layout (capability 23) and the classic layout, where capability 13 adds a recents
 * tab. Each decision ends in ViewPagerManager.addOrReplaceFragments with a list of SwapFragment
 * position and type pairs, or in calls on the concrete pager manager. The callFromGroupMembers
 * flag, set when a call starts from the member screen, is read and cleared by endCall so that
 * screen comes back afterwards.
 */
package ui.menu;

import kotlin.jvm.internal.Intrinsics;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.ServiceStateLambda;
import app.talnedor.helpers.TimeoutTask;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.data.messages.TimerManager;
import app.ui.InCallScreenAction;
import app.util.StringUtils;
import app.viewstate.CallDetailViewState;
import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.managers.FragmentTypeEnum;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import com.milalia.eptt.android.R;

public final class InCallNavigator {

  /**
   * Supplies the capability checks that pick every branch: 23 for the channel layout, 13 for the
   * recents tab, 11 inside the pager manager.
   */
  public final CommonUseCase commonUseCase;

  public final CallManagerUseCase callManagerUseCase;

  /**
   * Held as the ui.menu interface but cast to the concrete com.milalia manager wherever its fields
   * or instance methods are needed.
   */
  public final ViewPagerManager vpm;

  /**
   * Built once per navigator and reused, so the hasTimer check can keep it from being scheduled
   * twice.
   */
  public final TimeoutTask overrideCallTimer;

  /**
   * Null until assigned from outside; backOutOfInCallScreen only logs when it is still null.
   */
  public InCallScreenFragment inCallFragment;

  /**
   * Set when a call starts from the group member screen; endCall reads it and then clears it.
   */
  public boolean callFromGroupMembers;

  public InCallNavigator(
      CommonUseCase commonUseCase, CallManagerUseCase callManagerUseCase, ViewPagerManager vpm) {
    super();
    this.commonUseCase = commonUseCase;
    this.callManagerUseCase = callManagerUseCase;
    this.vpm = vpm;
    this.overrideCallTimer = new TimeoutTask(5, this);
  }

  /**
   * Reason 17 on the call detail view only schedules the override timer, and elsewhere ends the
   * call only when no media is active and capability 23 is off; any other reason ends the call at
   * once.
   */
  public final void processEndCallReason(int reason, ViewState viewState) {
    Debugger.i("ICSN", "processEndCallReason reason=" + reason + " viewState=" + viewState.getName());
    try {
      if (reason != 17) {
        endCall();
      } else if (viewState.equals(CallDetailViewState.INSTANCE)) {
        // Each link of the service chain (bound flag, binder, chat manager) is checked, and if any
        // is missing the timer is not scheduled and nothing else happens.
        if (ServiceBinder.bound) {
          ChatServiceBinder chatService = ServiceBinder.service;
          if (chatService != null) {
            ESChatManager eSChatManager = chatService.service.chatManager;
            if (eSChatManager != null) {
              TimerManager timerHandler = eSChatManager.timerManager;
              // Scheduling is skipped while this task is already pending, so repeated reason-17
              // events don't queue a second timer.
              if (!timerHandler.hasTimer(this.overrideCallTimer)) {
                Debugger.i("ICSN", "startOverrideCallTimer");
                timerHandler.scheduleTimer(this.overrideCallTimer, 500L);
              }
            }
          }
        }
      } else {
        Debugger.i("ICSN", "processEndCallReason OVERRIDE");
        // With media still active, or in the channel layout, an override leaves the call running.
        if (!CallManagerUseCase.isMediaActive() && !this.commonUseCase.hasCapability(23)) {
          Debugger.i("ICSN", "processEndCallReason OVERRIDE endCall");
          endCall();
        }
      }
    } catch (Exception ex) {
      // Exceptions are printed and logged but never rethrown, so callers never see a failure here.
      ex.printStackTrace();
      Debugger.e("ICSN", "processEndCallReason ex=" + kotlin.Unit.INSTANCE);
    }
  }

  /**
   * Outside the channel layout, backing out towards the call detail view first asks through a
   * three-button dialog, and any other target does nothing; in the channel layout it goes straight
   * to the channel list.
   */
  public final void backOutOfInCallScreen(ViewState navToViewState) {
    Debugger.i("ICSN", "backOutOfInCallScreen navToViewState=" + navToViewState.getName() + " ");
    if (!this.commonUseCase.hasCapability(23)) {
      if (navToViewState.equals(CallDetailViewState.INSTANCE)) {
        InCallScreenFragment inCallFragment = this.inCallFragment;
        if (inCallFragment != null) {
          DialogHelper dialogFactory = inCallFragment.dialogFactory;
          if (dialogFactory == null) {
            // dialogFactory is a late-initialised property; reading it before it is set throws
            // UninitializedPropertyAccessException instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
          }
          // The OK button runs InCallScreenAction on this fragment with code 2, the other button a
          // ServiceStateLambda built with 3, and the dialog carries the tag TAG_END_CALL_DIALOG.
          DialogHelper.showThreeButtonDialog(dialogFactory, inCallFragment.getString(2131886620), inCallFragment.getString(2131886621),
              inCallFragment.getString(R.string.ok), new InCallScreenAction(inCallFragment, 2), inCallFragment.getString(2131886373),
              new ServiceStateLambda(3), "TAG_END_CALL_DIALOG", 896);
        } else {
          Debugger.i("ICSN", "listener not reg");
        }
      }
    } else {
      Debugger.i("ICSN", "backOutOfInCallScreen channelMode");
      // Mask 8 resets only backFromGroupMemberScreen, already false, so the channel list opens
      // with inCall true, view state 1 and its tab made current.
      navToChannelListScreen(this, true, 1, true, false, 8);
    }
  }

  /**
   * The channel layout hands off to navToChannelModeInCallScreen(false), which also clears
   * callFromGroupMembers; the classic layout puts the call view in place of recents or shows the
   * placeholder, and then caches the in-call screen either way.
   */
  public final void navToInCallScreenFromIncomingCall(boolean mapTabCall, boolean inCall) {
    StringUtils.logValues("navToInCallScreenFromIncomingCall inCall=", inCall, " mapTabCall=", mapTabCall, "ICSN");
    if (this.commonUseCase.hasCapability(23)) {
      navToChannelModeInCallScreen(false);
    } else {
      com.milalia.eptt.android.managers.ViewPagerManager manager = (com.milalia.eptt.android.managers.ViewPagerManager) this.vpm;
      if (this.commonUseCase.hasCapability(13)) {
        Debugger.i("ICSN", "navToInCallScreenFromIncomingCall recent screen enabled");
        Debugger.i("ICSN", "navToInCallScreen inCall=" + inCall + " mapTabCall=" + mapTabCall);
        // Mask 40 sets bits 8 and 32, so position becomes -1 and backFromGroupMembers false;
        // mapTabCall is passed as showGroupMembers, so a map-tab call makes getPositionForTab(3)
        // current when a view model exists, and otherwise position 4 is current.
        ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(4, FragmentTypeEnum.CALL_VIEW_FRAGMENT)}), true, inCall, 0, mapTabCall, false, 40);
        manager.swapRecentsInCall(true);
      } else {
        Debugger.i("ICSN", "navToInCallScreenFromIncomingCall numOfConfiguredFrags=" + manager.fragmentTypes.size());
        manager.setPlaceHolderFragment(true);
      }
      // Runs after either branch, so the in-call screen is cached whether or not the recents tab
      // exists.
      manager.cacheOrRemoveInCallScreen(true);
    }
  }

  /**
   * Restores the screens that were in place before the call; each branch is chosen from the
   * layout, callFromGroupMembers and, in the classic layout, capability 13.
   */
  public final void endCall() {
    Debugger.i("ICSN", "endCall");
    try {
      if (this.commonUseCase.hasCapability(23)) {
        if (this.callFromGroupMembers) {
          this.callFromGroupMembers = false;
          // The flag is cleared before swapping; mask 60 resets inCall, position, showGroupMembers
          // and backFromGroupMembers but keeps setCurrentTab true, so group members at position 1
          // become current.
          ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(1, FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT)}), true, false, 0, false, false, 60);
        } else {
          // Mask 15 resets all four options, so the channel list opens with inCall false, view
          // state 0, no tab change and backFromGroupMemberScreen false.
          navToChannelListScreen(this, false, 0, false, false, 15);
        }
      } else {
        com.milalia.eptt.android.managers.ViewPagerManager manager = (com.milalia.eptt.android.managers.ViewPagerManager) this.vpm;
        manager.postVisibleTabs(false);
        Debugger.i("ICSN", "endCall classic callFromGrpMembersFrag=" + callFromGroupMembers);
        if (!this.callFromGroupMembers) {
          // Without a recents tab, the placeholder is turned off and the in-call screen is dropped
          // from the cache.
          if (!this.commonUseCase.hasCapability(13)) {
            manager.setPlaceHolderFragment(false);
            manager.cacheOrRemoveInCallScreen(false);
          } else {
            // Mask 62 also resets setCurrentTab, so recents returns to position 4 without becoming
            // the current tab.
            ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(4, FragmentTypeEnum.RECENT_LIST_FRAGMENT)}), false, false, 0, false, false, 62);
            manager.cacheOrRemoveInCallScreen(false);
            manager.swapRecentsInCall(false);
          }
        } else {
          // Cleared first so a later endCall takes the ordinary path even if the navigation below
          // throws.
          this.callFromGroupMembers = false;
          if (!this.commonUseCase.hasCapability(13)) {
            Debugger.i("ICSN", "endCall classic isRecentScreenEnabled=false");
            manager.setPlaceHolderFragment(false);
            // Group members go back to position 1 and become current, with recents restored at
            // position 4.
            navToRecentAndGroupMembersScreen();
          } else {
            navToRecentAndGroupMembersScreen();
            manager.swapRecentsInCall(false);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      Debugger.e("ICSN", "endCall e=" + kotlin.Unit.INSTANCE);
    }
  }

  /**
   * Only records the flag; screens change later, when endCall reads it.
   */
  public final void setCallStartedFromMemberScreen(boolean callStarted) {
    TextHelpers.debugInfoBoolean("callAtGroupMembersScreen : callStarted from group member screen ", "ICSN", callStarted);
    this.callFromGroupMembers = callStarted;
  }

  public final void backOutMemberScreen(boolean backFromGroupMemberScreen) {
    Debugger.i("ICSN", "backOutMemberScreen : backing out member screen");
    if (this.commonUseCase.hasCapability(23)) {
      // Mask 7 resets inCall, view state and setCurrentTab, but keeps the caller's
      // backFromGroupMemberScreen, which decides the current tab.
      navToChannelListScreen(this, false, 0, false, backFromGroupMemberScreen, 7);
    } else {
      Debugger.i("ICSN", "navToGroupMemberList backing from member list frag " + backFromGroupMemberScreen + " ");
      // Mask 30 resets setCurrentTab, inCall, position and showGroupMembers; with
      // backFromGroupMemberScreen true the current tab becomes 1 when capability 11 is present,
      // else 0.
      ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(1, FragmentTypeEnum.GROUP_LIST_FRAGMENT)}), false, false, 0, false, backFromGroupMemberScreen, 30);
    }
  }

  /**
   * Recents goes to position 4 and group members to position 1, in that order; mask 60 keeps
   * setCurrentTab true, so the last entry's position 1 becomes current.
   */
  public final void navToRecentAndGroupMembersScreen() {
    ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(4, FragmentTypeEnum.RECENT_LIST_FRAGMENT), new SwapFragment(1, FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT)}), true, false, 0, false, false, 60);
  }

  /**
   * The flag is stored before swapping so endCall can return to the member screen; the call view
   * replaces position 1 and becomes current.
   */
  public final void navToChannelModeInCallScreen(boolean fromMemberScreen) {
    TextHelpers.debugInfoBoolean(" navToChannelModeInCallScreen : member screen flag ", "ICSN", fromMemberScreen);
    this.callFromGroupMembers = fromMemberScreen;
    ViewPagerManager.addOrReplaceFragments(this.vpm, kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(1, FragmentTypeEnum.CALL_VIEW_FRAGMENT)}), true, false, 0, false, false, 60);
  }

  // Each set bit of defaultsMask resets the matching argument to its default value.
  public static void navToChannelListScreen(InCallNavigator navigator, boolean inCall, int inCallViewState, boolean setCurrentTab, boolean backFromGroupMemberScreen, int defaultsMask) {
    if ((defaultsMask & 1) != 0) {
      inCall = false;
    }

    if ((defaultsMask & 2) != 0) {
      inCallViewState = 0;
    }

    if ((defaultsMask & 4) != 0) {
      setCurrentTab = false;
    }

    if ((defaultsMask & 8) != 0) {
      backFromGroupMemberScreen = false;
    }
    Debugger.i("ICSN",
        " navToChannelListScreen incall=" + inCall + " inCallViewState=" + inCallViewState + " setCurrentTab=" + setCurrentTab
            + " backFrmGrpMemberScreen =" + backFromGroupMemberScreen);
    // Mask 16 there resets only showGroupMembers, already false, so every other value given here
    // reaches addOrReplaceFragments unchanged.
    ArrayList list = kotlin.collections.CollectionsKt.arrayListOf(new SwapFragment[]{new SwapFragment(1, FragmentTypeEnum.CHANNEL_LIST_FRAGMENT)});
    ViewPagerManager.addOrReplaceFragments(navigator.vpm, list, setCurrentTab, inCall, inCallViewState, false, backFromGroupMemberScreen, 16);
  }

}
