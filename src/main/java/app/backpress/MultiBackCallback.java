/*
 * Implements one back-press callback that serves many screens. The integer kind, fixed at
 * construction, picks a branch in each handler, and that branch casts target to the type it
 * expects. Kind and target must therefore be paired correctly, or the first event throws
 * ClassCastException. Kinds 0 to 20 run screen-specific handling on a press: navigating back,
 * jumping to a fixed screen, popping a fragment or delegating to the fragment, usually after
 * checking that the fragment's late-initialised fields are set. Kind 21, and any value without its
 * own case, treats target as a FragmentManager and pops its back stack. Only kind 21 overrides
 * gesture start, progress and cancel, where it just logs; other kinds do nothing on cancel and use
 * the base behaviour for start and progress.
 */
package app.backpress;

import kotlin.jvm.internal.Intrinsics;

import app.talnedor.helpers.FragmentNavigator;

import app.ui.PlayBackLifecycleHandler;


import android.app.Activity;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import app.helpers.AppHelpers;
import app.util.StringUtils;
import util.Utils;

import app.core.ViewState2;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

import app.viewstate.CallDetailViewState;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.permissions.PermissionSourceEnum;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.android.util.ext.ShowEmergencyControlEnum;
import com.milalia.eptt.android.util.messaging.MessagingDestination;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.menu.InCallNavigator;

import androidx.fragment.app.FragmentActivity;


/**
 * Back-press callback shared by many screens; {@code kind} selects which
 * target's back handling runs, and any other value drives the fragment
 * manager's predictive back.
 */
public final class MultiBackCallback extends OnBackPressedCallback
{
  /**
   * Selects the branch in every handler; the value must match the runtime type of target, because
   * each branch casts target without checking it first.
   */
  public final int kind;
  /**
   * Object the selected branch acts on: a fragment for most kinds, a NavController for kind 1, a
   * PlayBackLifecycleHandler for kind 19, and a FragmentManager for kind 21 or any unlisted kind.
   */
  public final Object target;

  /**
   * Creates an enabled callback, so it receives back events as soon as it is added to a
   * dispatcher.
   */
  public MultiBackCallback(int kind, Object target)
  {
    super(true);
    this.kind = kind;
    this.target = target;
  }

  /**
   * Creates a callback that starts disabled; it receives no back events until setEnabled(true) is
   * called on it.
   */
  public MultiBackCallback(int kind, Object target, boolean enabled)
  {
    super(false);
    this.kind = kind;
    this.target = target;
  }

  /**
   * A cancelled back gesture only matters for kind 21, and even there it is just logged at debug
   * level; every other kind returns without acting.
   */
  @Override
  public void handleOnBackCancelled()
  {
    switch (this.kind)
    {
      case 21:
        {
          FragmentManager fragmentManager = (FragmentManager) this.target;
          // The isLoggable check keeps the message from being built unless DEBUG logging is
          // enabled for the FragmentManager tag.
          if (Log.isLoggable("FragmentManager", Log.DEBUG))
          {
            Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
          }
          // The fragment library on the class path (1.6) keeps no back-gesture op to cancel.
          return;
        }

      default:
        {
          return;
        }
    }
  }

  /**
   * Each branch returns after its own work, so exactly one branch runs per press; kind 21 has no
   * case here and reaches the FragmentManager branch at the end.
   */
  @Override
  public void handleOnBackPressed()
  {
    switch (this.kind)
    {
      case 0:
        {
          Debugger.i("DAF", "handleOnBackPressed : navigate to default");
          DpadAboutFragment fragment = (DpadAboutFragment) this.target;
          // navigation is a late-initialised field, and null means it was never assigned;
          // Intrinsics then throws UninitializedPropertyAccessException naming it, and the same
          // pattern guards each such field below.
          ESChatNavigation nav = fragment.navigation;
          if (nav == null)
          {
            // A null navigation never falls through: if the call below returns, throw null raises a
            // NullPointerException.
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
          }
          nav.navigateBack();
          return;
        }

      case 1:
        {
          NavController navController = (NavController) this.target;
          // Pops one destination from the NavController's back stack; the boolean result, which is
          // false when nothing could be popped, is discarded.
          navController.popBackStack();
          return;
        }

      case 2:
        {
          Debugger.i("DAPW", "handleOnBackPressed");
          DpadAudioPathFragment fragment = (DpadAudioPathFragment) this.target;
          // The getClass call has no use for its result and only dereferences the fragment, so a
          // null target fails here before the navigateUp log line is written.
          fragment.getClass();
          Debugger.i("DAPW", "navigateUp");
          ESChatNavigation nav = fragment.navigation;
          if (nav == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
          }
          nav.navigateBack();
          return;
        }

      case 3:
        {
          Debugger.i("ESF", "handleOnBackPressed : navigate to default");
          DpadEmailSupport fragment = (DpadEmailSupport) this.target;
          ESChatNavigation nav = fragment.navigation;
          if (nav == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
          }
          nav.navigateBack();
          return;
        }

      case 4:
        {
          DpadInCallScreenFragment fragment = (DpadInCallScreenFragment) this.target;
          // A live call whose session is not already ending gets setPriority(2) before leaving the
          // screen; with no current call only a warning is logged, and navigation still goes
          // ahead.
          ActiveCall currentCall = fragment.currentCall;
          if (currentCall != null)
          {
            if (!currentCall.callSession.isCallEnding())
            {
              Debugger.i("DICSF", "endActiveCallWhileBackingOut end call");
              currentCall.setPriority(2);
            }
          }
          else
          {
            Debugger.w("DICSF", "endActiveCallWhileBackingOut current call is null");
          }
          CommonUseCase commonUseCase = fragment.keyHandler;
          if (commonUseCase == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("commonUseCase");
            throw null;
          }
          // Capability 23 picks where back goes: when present, the screen navigates to
          // ChannelList; otherwise it navigates back one step. The log messages call these channel
          // mode and classic mode.
          if (commonUseCase.hasCapability(23))
          {
            Debugger.i("DICSF", "back press in channel mode");
            ESChatNavigation nav = fragment.navigator2;
            if (nav == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("eschatnav");
              throw null;
            }
            nav.navigateTo(ESChatScreen.ChannelList);
            return;
          }
          else
          {
            Debugger.i("DICSF", "back press in classic mode");
            ESChatNavigation nav = fragment.navigator2;
            if (nav == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("eschatnav");
              throw null;
            }
            nav.navigateBack();
            return;
          }
        }

      case 5:
        {
          // When the Utils device check returns true, the default soft keys are reapplied to the
          // activity window first; a null activity or window skips this step without stopping
          // navigation.
          boolean isSonim = Utils.isSonimOrKyocera();
          DpadComposeFragment fragment = (DpadComposeFragment) this.target;
          if (isSonim)
          {
            Activity activity = fragment.getActivity();
            if (activity != null)
            {
              Window win = activity.getWindow();
              if (win != null)
              {
                AppHelpers.applyDefaultSoftKeys(fragment.getDpadSoftKeyManager(), win);
              }
            }
          }
          MessagingDestination dest = ((MessageUseCaseImpl) fragment.stateProbe).getDestination();
          // Fails fast with a NullPointerException naming destination if the use case returns
          // null, before the switch runs.
          Intrinsics.checkNotNullParameter(dest, "destination");
          // Maps the compose screen's recorded destination to the screen to return to. For
          // example, GROUP_CHANNEL_LIST returns to ChannelList, and any destination without its
          // own case falls back to MessageList.
          ESChatScreen backUpDestination = switch (dest)
          {
            case CONTACT_LIST -> ESChatScreen.ContactList;
            case GROUP_CHANNEL_LIST -> ESChatScreen.ChannelList;
            case MESSAGE_LIST -> ESChatScreen.MessageList;
            case RECENT_LIST -> ESChatScreen.RecentList;
            case DPAD_IN_CALL_SCREEN -> ESChatScreen.CallDetail;
            default -> ESChatScreen.MessageList;
          };

          Debugger.i("DMCF",
                  "backOutFromComposeScreen backUpDes=" + backUpDestination.name() + " defaultDestination=" + ((MessageUseCaseImpl) fragment.stateProbe).getDestination().name());
          // Returning to CallDetail is only done while media is active. Without active media,
          // resumeDesiredScreen chooses the screen instead, called through its $default wrapper
          // with both arguments null.
          if (backUpDestination == ESChatScreen.CallDetail)
          {
            CallManagerUseCase callMngUsc = fragment.messageUsc;
            // The call manager field only has to be initialised; isMediaActive below is a static
            // call and does not use it.
            if (callMngUsc == null)
            {
              Intrinsics.throwUninitializedPropertyAccessException("callMngUsc");
              throw null;
            }
            if (!CallManagerUseCase.isMediaActive())
            {
              ESChatNavigation eschatNav = fragment.navigationController;
              if (eschatNav == null)
              {
                Intrinsics.throwUninitializedPropertyAccessException("eschatNav");
                throw null;
              }
              ESChatNavigation.resumeDesiredScreen$default(eschatNav, null, null, 3);
              return;
            }
          }
          // Reached for every other mapped screen, and for CallDetail while media is active; it
          // navigates straight to the mapped screen.
          ESChatNavigation eschatNav = fragment.navigationController;
          if (eschatNav == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("eschatNav");
            throw null;
          }
          eschatNav.navigateTo(backUpDestination);
          return;
        }

      case 6:
        {
          Debugger.i("DBLEPREF", "back key pressed");
          DpadPttButtonSettingFragment fragment = (DpadPttButtonSettingFragment) this.target;
          ESChatNavigation nav = fragment.navigation;
          if (nav == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
          }
          // Always goes to Settings instead of popping, so back from this screen lands on Settings
          // whatever screen came before it.
          nav.navigateTo(ESChatScreen.Settings);
          return;
        }

      case 7:
        {
          Debugger.i("ABF", "back press");
          AboutFragment fragment = (AboutFragment) this.target;
          FragmentActivity host = fragment.getActivity();
          // A null activity means the fragment is not attached, so nothing is popped and only a
          // warning is logged; kinds 8, 11 and 15 follow the same pattern, kind 8 without the log.
          if (host != null)
          {
            FragmentNavigator.popFragmentAndNavBack$default(host, false, 3);
            return;
          }
          else
          {
            Debugger.w("ABF", "handleOnBackPressed skip");
            return;
          }
        }

      case 8:
        {
          ActFragment fragment = (ActFragment) this.target;
          FragmentActivity host = fragment.getActivity();
          if (host != null)
          {
            FragmentNavigator.popFragmentAndNavBack$default(host, false, 3);
            return;
          }
          return;
        }

      case 9:
        {
          Debugger.i("ACTGF", " popping the add contact fragment to previous screen");
          AddContactToGroupFragment fragment = (AddContactToGroupFragment) this.target;
          // Three steps in this order: reset the isDone flag to false, pop the right-hand fragment
          // through OrientationManager, then report the pop with setFragmentPopped. An
          // uninitialised field throws before any later step runs.
          ViewState2 backPressUseCase = fragment.backPressUseCase;
          if (backPressUseCase == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("backPressUseCase");
            throw null;
          }
          backPressUseCase.isDone.setValue(Boolean.FALSE);
          OrientationManager orientationManager = fragment.orientationManager;
          if (orientationManager == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("orientationManager");
            throw null;
          }
          orientationManager.popRightFragment(false);
          PttViewModelUseCase pttVmUseCase = fragment.pttVmUseCaseImpl;
          if (pttVmUseCase == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("pttVmUseCaseImpl");
            throw null;
          }
          pttVmUseCase.setFragmentPopped();
          return;
        }

      case 10:
        {
          Debugger.i("CGFRAG", "handleOnBackPressed");
          CreateGroupFragment fragment = (CreateGroupFragment) this.target;
          // Similar to kind 9, but it resets isBusy rather than isDone and reports the pop before
          // popRightFragment runs. The orientation manager also comes from a getter with no
          // initialisation check here.
          ViewState2 backPressUsc = fragment.backPressUsc;
          if (backPressUsc == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("backPressUsc");
            throw null;
          }
          backPressUsc.isBusy.setValue(Boolean.FALSE);
          PttViewModelUseCase pttVmUseCase = fragment.pttVmUseCaseImpl;
          if (pttVmUseCase == null)
          {
            Intrinsics.throwUninitializedPropertyAccessException("pttVmUseCaseImpl");
            throw null;
          }
          pttVmUseCase.setFragmentPopped();
          fragment.getOrientationManager().popRightFragment(false);
          return;
        }

      case 11:
        {
          Debugger.i("ESF", "handleOnBackPressed ESF");
          EmailSupportFragment fragment = (EmailSupportFragment) this.target;
          FragmentActivity host = fragment.getActivity();
          if (host != null)
          {
            FragmentNavigator.popFragmentAndNavBack$default(host, false, 3);
            return;
          }
          else
          {
            Debugger.w("ESF", "handleOnBackPressed activity null skipping");
            return;
          }
        }

      case 12:
        {
          GroupMembersFragment fragment = (GroupMembersFragment) this.target;
          // Back on this screen only reloads the member list; nothing is popped or navigated.
          fragment.reloadMembers();
          return;
        }

      case 13:
        {
          InCallScreenFragment fragment = (InCallScreenFragment) this.target;
          // Capability 23 is read once here for the channel-selection cleanup and the
          // stay-on-screen check; the back-out target below reads it again.
          boolean isUsingChannels = fragment.getCuc().hasCapability(23);
          ActiveCall currentCall = fragment.currentCall;
          // isEme is false when there is no current call.
          boolean isEme = currentCall != null ? currentCall.callSession.isEmergency() : false;
          ActiveCall call = fragment.currentCall;
          // toShow stays null when there is no call; it is then logged as null and can never equal
          // CANCEL below.
          ShowEmergencyControlEnum toShow = null;
          if (call != null)
          {
            Configuration config = fragment.getCuc().configurationManager.getConfiguration();
            Participant[] participants = call.getParticipants();
            // Collects participants flagged isEmergency. A null participant array leaves the list
            // null, so eme stays null and notMeSize stays 0.
            List<Participant> emergengMembers = null;
            if (participants != null)
            {
              List<Participant> temp = new ArrayList<>();
              for (Participant participant : participants)
              {
                if (participant.isEmergency)
                {
                  temp.add(participant);
                }
              }
              emergengMembers = temp;
            }
            Integer eme = emergengMembers != null ? emergengMembers.size() : null;
            int notMeSize = 0;
            // Counts emergency participants whose userId differs from the configured user; with a
            // null configuration, every emergency participant is counted.
            if (emergengMembers != null)
            {
              List<Participant> temp = new ArrayList<>();
              for (Object element : emergengMembers)
              {
                Participant p = (Participant) element;
                if (config != null && p.userId == config.userId)
                {
                  continue;
                }
                temp.add((Participant) element);
              }
              notMeSize = temp.size();
            }
            // CANCEL when the local user is the only emergency participant (eme 1, notMeSize 0),
            // or when the local user is among several (eme 3, notMeSize 2). Examples that give
            // NONE: eme 2 with notMeSize 2, eme 0, or a list containing the local user twice.
            if ((notMeSize == 0 && eme != null && eme == 1) || (notMeSize > 0 && (eme == null || notMeSize != eme)))
            {
              toShow = ShowEmergencyControlEnum.CANCEL;
            }
            else
            {
              toShow = ShowEmergencyControlEnum.NONE;
            }
          }
          Debugger.i("ICSF", StringUtils.buildBoolMessage("handleOnBackPressed isChan=", isUsingChannels, " isEme=", isEme, " show=").append(toShow).append(" ackEmg=false").toString());
          // With capability 23, the focused-call selection and the shared active call are cleared
          // through selectFocusedCall(-1) and setActiveCall(null) before backing out.
          if (isUsingChannels)
          {
            Debugger.v("ICSF", "clearCallSelection");
            fragment.getActivityCallViewModel().selectFocusedCall(-1);
            fragment.getSharedCallViewModel().setActiveCall(null);
          }
          // Only without capability 23, in an emergency call where CANCEL was computed, does back
          // keep the user on the screen. A toast is shown if the fragment has a context and an
          // activity, and the method returns without navigating in either case.
          if (!(isUsingChannels) && isEme)
          {
            if (toShow == ShowEmergencyControlEnum.CANCEL)
            {
              if (fragment.getContext() != null)
              {
                FragmentActivity host = fragment.getActivity();
                if (host != null)
                {
                  String string = fragment.getString(R.string.feedback_emergency_cannot_leave);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                  FragmentNavigator.showToastIfStarted(host, string, 0);
                }
              }
              return;
            }
          }
          InCallNavigator inCallScreenNav = fragment.getInCallScreenNav();
          // With capability 23 and a recorded callOriginView, the screen backs out to that origin;
          // otherwise it backs out to CallDetailViewState.INSTANCE.
          ViewState viewState = fragment.getCuc().hasCapability(23) && fragment.callOriginView != null ? fragment.callOriginView : CallDetailViewState.INSTANCE;
          inCallScreenNav.backOutOfInCallScreen(viewState);
          return;
        }

      case 14:
        {
          MessageComposeFragment fragment = (MessageComposeFragment) this.target;
          // The compose fragment handles its own back behaviour through onBack; this callback only
          // forwards the press.
          fragment.onBack();
          return;
        }

      case 15:
        {
          Debugger.i("BLEPREF", "back press");
          PTTButtonSettingFragment fragment = (PTTButtonSettingFragment) this.target;
          FragmentActivity host = fragment.getActivity();
          if (host != null)
          {
            FragmentNavigator.popFragmentAndNavBack$default(host, false, 3);
            return;
          }
          else
          {
            Debugger.w("BLEPREF", "backPressCallback popFragmentAndNavBack skip");
            return;
          }
        }

      case 16:
        {
          Debugger.i("PRF", "handleOnBackPressed");
          PermissionFragment fragment = (PermissionFragment) this.target;
          PermissionSourceEnum permissionSourceEnum = PermissionSourceEnum.UI;
          fragment.goBack("handleOnBackPressed", false);
          return;
        }

      case 17:
        {
          Debugger.i("PLF", "back press");
          PermissionListFragment fragment = (PermissionListFragment) this.target;
          fragment.navigateBack();
          return;
        }

      case 18:
        {
          TabFragment fragment = (TabFragment) this.target;
          // Back here only closes the drawers on the tab binder; the screen itself stays.
          fragment.getTabBinder().drawer.closeDrawers();
          return;
        }

      case 19:
        {
          PlayBackLifecycleHandler callback = (PlayBackLifecycleHandler) this.target;
          // Passes this callback object to the handler's invoke, so the handler receives the
          // callback that fired.
          callback.invoke(this);
          return;
        }

      case 20:
        {
          Debugger.i("SF", "back press");
          SettingsFragment fragment = (SettingsFragment) this.target;
          fragment.navigateUp();
          return;
        }

      default:
        {
          // Reached for kind 21 and for any number without its own case, so target must be a
          // FragmentManager for all of these.
          FragmentManager fragmentManager = (FragmentManager) this.target;
          if (Log.isLoggable("FragmentManager", Log.DEBUG))
          {
            Log.d("FragmentManager", "handleOnBackPressed. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
          }
          // The library's own callback: pop the back stack (FragmentManager.popBackStackImmediate).
          fragmentManager.popBackStackImmediate();
          return;
        }
    }
  }

  /**
   * Only kind 21 intercepts gesture progress, logging each step at VERBOSE instead of calling the
   * base method; other kinds defer to the base class.
   */
  @Override
  public void handleOnBackProgressed(androidx.activity.BackEventCompat backEvent)
  {
    switch (this.kind)
    {
      case 21:
        {
          FragmentManager fragmentManager = (FragmentManager) this.target;
          if (Log.isLoggable("FragmentManager", Log.VERBOSE))
          {
            Log.v("FragmentManager", "handleOnBackProgressed. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
          }
          return;
        }

      default:
        {
          super.handleOnBackProgressed(backEvent);
          return;
        }
    }
  }

  /**
   * Kind 21 logs the gesture start at DEBUG and skips the base method; other kinds defer to the
   * base class.
   */
  @Override
  public void handleOnBackStarted(androidx.activity.BackEventCompat backEvent)
  {
    switch (this.kind)
    {
      case 21:
        {
          FragmentManager fragmentManager = (FragmentManager) this.target;
          if (Log.isLoggable("FragmentManager", Log.DEBUG))
          {
            Log.d("FragmentManager", "handleOnBackStarted. PREDICTIVE_BACK = true fragment manager " + fragmentManager);
          }
          return;
        }

      default:
        {
          super.handleOnBackStarted(backEvent);
          return;
        }
    }
  }
}
