/*
 * Runs one of a fixed set of small actions chosen by an integer id, so a single class can stand in
 * for many different lambdas. invoke casts the stored action object to the type that id expects,
 * then performs that id's step. The step may open a drawer, return a view model factory or helper
 * object, compute a Boolean, do on-bind work that reads the chat manager configuration through
 * ServiceBinder, or call a wrapped callable. The creator must pair each id with the matching
 * object, because a mismatch only shows up when invoke runs, as a ClassCastException.
 */
package app.backpress

import androidx.fragment.app.FragmentActivity
import app.contactlist.ContactScreenModel
import app.core.CommonUseCase
import app.core.DeleteGroupAction
import app.data.messages.TimerManager
import app.di.actions.DispatchingLambda
import app.events2.ChannelSelectorAttachStateChangeEvent
import app.injection.ServiceBinder
import app.navigation.dpad.ActionTunableHolder
import listeners.ChannelSelectorIdleState
import listeners.ChannelSelectorState
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.ActScope
import app.ui.ImagePickerSheetCallback
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.dpad.about.DpadAboutFragment
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment
import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment
import com.milalia.eptt.android.fragment.ActFragment
import com.milalia.eptt.android.fragment.AddContactToGroupFragment
import com.milalia.eptt.android.fragment.CreateGroupFragment
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.android.fragment.GroupListFragment
import com.milalia.eptt.android.fragment.GroupMembersFragment
import com.milalia.eptt.android.fragment.ImagePickerFragment
import com.milalia.eptt.android.fragment.MessagesListFragment
import com.milalia.eptt.android.fragment.PlayBackFragment
import com.milalia.eptt.android.fragment.SplashFragment
import com.milalia.eptt.android.fragment.ViewImageFragment
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener
import com.milalia.eptt.android.viewmodel.ChannelListViewModel
import com.milalia.eptt.android.viewmodel.PttActivityViewModel
import com.milalia.eptt.jcommon.Debugger
import dpad.incall.nav.CallScreenDeps
import kotlin.jvm.internal.Ref

/**
 * Shared lambda body; [actionId] selects which action runs against [action].
 */
class ViewActionLambda (
  val actionId: Int,
  val action: Any,
) : () -> Any? {

  override fun invoke(): Any? {
    // Side-effect branches end with an explicit Unit so every branch yields a value. Ids 1 and 6
    // yield a Boolean, and the factory and helper branches return an object.
    return when (actionId) {
      0 -> {
        (action as DpadAboutFragment).apply {
          // Ids 0, 2 and 7 make this same drawer-open call on different dpad fragments.
          toolbarController.setDrawerOpen("", true)
        }
        Unit
      }

      1 -> {
        (action as ActionTunableHolder).run {
          // True only when the UI tunable is not yet activated and an activation code exists; for
          // example, activated=false with a stored code gives true.
          !uiTunable.activated && CommonUseCase.hasActivationCode()
        }
      }

      2 -> {
        (action as DpadActivationFragment).apply {
          toolbarController.setDrawerOpen("", true)
        }
        Unit
      }

      3 -> {
        (action as ContactScreenModel).commonUseCase.load()
      }

      4 -> {
        Debugger.i("CHLVM", "on bind")
        // The configuration is read only while ServiceBinder reports bound; otherwise it is null,
        // and the let below skips both the post and the feature key step.
        val configuration = if (ServiceBinder.bound) {
          ServiceBinder.service?.service?.chatManager?.configuration
        } else null
        configuration?.let {
          (action as ChannelListViewModel).apply {
            // postValue allows the update to be made off the main thread, and observers receive
            // the latest value on the main thread.
            this.channelUpdateLiveData.postValue(it)
            // Feature keys are applied only when the configuration carries them.
            it.featureKeys?.let(::applyFeatureKeys)
          }
        }
        Unit
      }

      5 -> {
        Debugger.i("PAVM", "init onBind")

        (action as PttActivityViewModel).apply {
          // Sets the manager's controller before applyConfiguration runs below.
          configurationUseCase.configurationManager.controller = configurationUseCase

          this.eschatEventListener.applyConfiguration(
            if (ServiceBinder.bound) {
              // When the service is not bound, applyConfiguration receives null.
              ServiceBinder.service?.service?.chatManager?.configuration
            } else null
          )
        }
        Unit
      }

      6 -> {

        (action as CallScreenDeps).run {
          // True only while media is active and the current screen is neither the channel list nor
          // call detail. A null current screen gives a null id, which matches neither, so it still
          // yields true.
          app.core.CallManagerUseCase.isMediaActive()
            && navigation.currentScreen?.id != ESChatScreen.ChannelList.id
            && navigation.currentScreen?.id != ESChatScreen.CallDetail.id
        }
      }

      7 -> {
        (action as DpadSettingsFragment).apply {
          toolbarController.setDrawerOpen("", true)
        }
        Unit
      }

      8 -> {
        (action as AudioPathWidgetFragment).eschatViewModelFactory
      }

      9 -> {
        (action as ActFragment).eschatViewModelFactory
      }

      10 -> {
        (action as AddContactToGroupFragment).eschatViewModelFactory
      }

      11 -> {
        (action as CreateGroupFragment).eschatViewModelFactory
      }

      12 -> {
        (action as EmailSupportFragment).eschatViewModelFactory
      }

      // Builds a new ItemTouchHelper from the fragment's swipe callback on each invocation.
      13 -> {
        (action as GroupListFragment).swipeCallBack.let(::ItemTouchHelper)
      }

      14 -> {
        (action as GroupMembersFragment).eschatViewModelFactory
      }

      // Wraps the fragment itself in a new ImagePickerSheetCallback.
      15 -> {
        (action as ImagePickerFragment).let(::ImagePickerSheetCallback)
      }

      16 -> {
        (action as MessagesListFragment).messageViewModel.initializeMessageList()
        Unit
      }

      17 -> {
        (action as PlayBackFragment).eschatViewModelFactory
      }

      18 -> {
        (action as SplashFragment).eschatViewModelFactory
      }

      // An activity that is not a PttActivity2 yields null, and no sign-out happens.
      19 -> {
        (action as FragmentActivity).let { it as? PttActivity2 }?.let {
          it.signOut(true)
          Unit
        }
      }

      20 -> {
        (action as ViewImageFragment).viewModelFactory
      }

      21 -> {
        TimerManager.logInfo("CEL", "onBind")
        (action as CallEventListener).loadExistingCalls()
        Unit
      }

      22 -> {
        if (ServiceBinder.bound) {
          // A null at any step of this chain skips the whole block, so nothing is logged or
          // dispatched.
          ServiceBinder.service?.service?.chatManager?.csmActive?.get()
            ?.also { csmAttached ->
              (action as ChannelSelectorEventListener)
                .run {
                  Debugger.i("CSEL", "csm attached? $csmAttached - state? ${channelSelectorState.value as ChannelSelectorState}")
                  // The event and the callback fire only while the state is an
                  // ChannelSelectorIdleState, and both get the same attach flag.
                  if (channelSelectorState.value is ChannelSelectorIdleState) {
                    Debugger.i("CSEL", "emit csm attach state change")
                    dispatchEvent(ChannelSelectorAttachStateChangeEvent(csmAttached))
                    onAttachStateChange(csmAttached)
                  }
                }
            }
        }
        // Returns Unit whether or not the attach event fired.
        Unit
      }

      // Returns whatever the wrapped DispatchingLambda returns; ids 25 and 26 do the same.
      23 -> {
        (action as DispatchingLambda).invoke()
      }

      24 -> {
        (action as ActScope).invoke()
      }

      25 -> {
        (action as DispatchingLambda).invoke()
      }

      26 -> {
        (action as DispatchingLambda).invoke()
      }

      // Reads the lambda held in the ObjectRef at invoke time, so reassigning element beforehand
      // changes what runs.
      27 -> {
        ((action as Ref.ObjectRef<*>).element as (() -> Unit)).invoke()
      }

      // Id 28 and every unmatched id, including negative ones, invoke the DeleteGroupAction.
      28 -> {
        (action as DeleteGroupAction).invoke()
      }

      else -> {
        (action as DeleteGroupAction).invoke()
      }
    }
  }
}
