/*
 * Abstract base for the app's fragments. Each instance is bound to one ViewState and reaches seven
 * activity-scoped view models through lazy delegates. It also relies on injected use cases and
 * helpers held in lateinit fields, which must be set before any method that reads them runs.
 * Lifecycle hooks hide the soft keyboard on stop, refresh and enable the options menu on resume,
 * and close open menus when the view is destroyed. Methods that use viewLifecycleOwner (observer
 * setup and removal, permission queuing) may only run while a view exists, because the owner is
 * unavailable otherwise. The companion holds static helpers for menu items, dialogs, toasts and
 * configuration.
 */
package com.milalia.eptt.android.di.base

import app.channels.SnackBars
import app.contacts.ChannelItem2
import app.core.CallManagerUseCase
import app.core.CheckPermission
import app.core.CommonUseCase
import app.di.actions.FragmentGetter
import app.di.actions.ViewStateProvider
import app.dialog.DialogHelper
import app.dpad.ActionDispatcher
import app.dpad.FunctionObserver
import app.talnedor.helpers.FragmentNavigator
import app.dispatch.Dispatcher
import app.tunables.UiTunables
import app.util.StringUtils
import app.viewstate.ViewStateController
import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.c_2
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.RefreshPresenceUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.CallDetailViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.android.viewmodel.ChannelListViewModel
import com.milalia.eptt.android.viewmodel.ListManagerViewModel
import com.milalia.eptt.android.viewmodel.PttActivityViewModel
import com.milalia.eptt.android.viewmodel.ActivationViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.android.appswitcher.SettingDefinedAppSwitcher
import com.milalia.eptt.jcommon.Debugger

/** Base fragment for all fragments. */
public abstract class BaseFragment public constructor(viewState: ViewState) : ESChatDaggerFragment(), ViewStateProvider {
  // share viewModel between fragment and activity
  public val mainViewModel: CallViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 0))
  /**
   * Each activityViewModels delegate resolves on first access, not at construction, so reading one
   * before the fragment is attached to an activity fails.
   */
  public val callViewModel: SharedMessagingViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 1))
  public val callDetailViewModel: CallDetailViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 2))
  public val pttActivityViewModel: PttActivityViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 3))
  public val activationViewModel: ActivationViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 4))
  public val channelListViewModel: ChannelListViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 5))
  public val searchViewModel: ListManagerViewModel by activityViewModels(factoryProducer = FragmentGetter(this, 6))

  @JvmField
  public val viewState: ViewState
  /**
   * None of these lateinit fields is assigned in this class. Reading any of them before it has
   * been set throws UninitializedPropertyAccessException.
   */
  public lateinit var permissionQueueUseCase: PermissionQueueUseCase
  public lateinit var viewStateManager: ViewStateController
  public lateinit var tabTitleUseCase: TabTitleUseCase
  public lateinit var uiTunables: UiTunables
  public lateinit var googleMapUseCase: MapNavigationUseCase
  public lateinit var commonUseCase: CommonUseCase
  public lateinit var callManagerUseCase: CallManagerUseCase
  public lateinit var refreshPresenceUseCase: RefreshPresenceUseCase
  public lateinit var deviceSettings: Dispatcher
  public lateinit var dialogFactory: DialogHelper
  public lateinit var orientationManager: OrientationManager

  init {
    this.viewState = viewState
  }

  /**
   * Each call registers one more observer, so calling it twice for the same view delivers each
   * value twice. LiveData drops the observer by itself when the view lifecycle is destroyed.
   */
  public open fun observeOffTabNavigation() {
    Debugger.v(TAG, "observeOffTabNavigation")
    // The observer is bound to the view's lifecycle. removeBaseObservers clears it with that owner.
    this.pttActivityViewModel.offTabNavigation.observe(this.viewLifecycleOwner, FunctionObserver(6, ActionDispatcher(22, this)))
  }

  public open fun removeBaseObservers() {
    // This removes every observer registered with the view as owner on these sources, not only the
    // ones added by this class.
    this.pttActivityViewModel.offTabNavigation.removeObservers(this.viewLifecycleOwner)
    val callDetailViewModel: CallDetailViewModel = this.callDetailViewModel
    callDetailViewModel.callState.removeObservers(this.viewLifecycleOwner)
    callDetailViewModel.callEvents.removeObservers(this.viewLifecycleOwner)
  }

  override fun getViewState(): ViewState {
    return this.viewState
  }

  /**
   * Runs after super.onStop so that a focused input left in this fragment does not keep the soft
   * keyboard open once the fragment is no longer visible.
   */
  override fun onStop() {
    super.onStop()
    this.hideKeyboard()
  }

  /**
   * The default ignores the channel item, so null is accepted; subclasses that override it keep
   * the keyboard behaviour only if they call super.
   */
  public open fun onChannelSelected(channelItem: ChannelItem2?) {
    this.hideKeyboard()
  }

  public open fun onChannelMuted(channelItem: ChannelItem2?) {
    this.hideKeyboard()
  }

  /**
   * Adds no items here; subclasses inflate their own menus. The framework calls this because
   * onResume sets setHasOptionsMenu(true).
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    Debugger.v(TAG, "onCreateOptionsMenu $this")
  }

  /**
   * The activity is read and null-checked separately before each close call; on a detached
   * fragment neither menu is touched.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    val activity: Activity? = this.activity
    if (activity != null) {
      activity.closeContextMenu()
    }
    val activity2: Activity? = this.activity
    if (activity2 != null) {
      activity2.closeOptionsMenu()
    }
  }

  /**
   * With a null activity the only effect is an error log; neither the configuration flag nor the
   * reason is acted on.
   */
  public fun killMe(activity: Activity?, nukeConfigs: Boolean, reason: String?) {
    if (activity != null) {
      c_2.x(activity, this.commonUseCase, nukeConfigs, reason)
    } else {
      Debugger.e(TAG, "Failed: killMe nukeConfigs=$nukeConfigs reason=$reason")
    }
  }

  /** The message as the companion's showToast shows it for this fragment. */
  public fun showToast(message: String?) {
    showToast(this, message)
  }

  public fun showSigningInDialog(title: String?, message: String?) {
    this.dialogFactory.showProgress(title, message, false, "SIGNING_IN")
  }

  /**
   * Returns Unit when the activity exists and the banner is handed to FragmentNavigator, and null
   * when detached, so callers can tell whether it was attempted. Because the defaulted type comes
   * first, callers that omit it must name message.
   */
  public fun showBanner(type: Int = 0, message: String?): Unit? {
    val activity = this.activity
    if (activity != null) {
      FragmentNavigator.showToastIfStarted(activity, message, type)
      return Unit
    } else {
      return null
    }
  }

  /**
   * Skips the call unless the fragment is both added and has an activity. Any exception is logged
   * as a warning and swallowed.
   */
  public fun refreshOptionsMenu() {
    try {
      val activity: Activity? = this.activity
      if (activity != null && this.isAdded) {
        activity.invalidateOptionsMenu()
      }
    } catch (e: Exception) {
      Debugger.w(TAG, "invalidateOptionsMenu $e")
    }
  }

  /**
   * isPttPressable is only logged. The view state changes to this fragment's state only when the
   * current originate call can start a call and the manager is not locked.
   */
  public fun updatePttButtonDisplay() {
    val isPttPressable: Boolean = this.mainViewModel.currentOriginateCall().isPttPressable()
    val canStartCall: Boolean = this.mainViewModel.currentOriginateCall().canStartCall()
    val viewStateName: String = this.viewState.name
    StringUtils.appendStringAndLog(StringBuilder("updatePttButtonDisplay isPttPressable=" + isPttPressable + " canStartCall=" + canStartCall + " viewState="), viewStateName, "BF")
    if (canStartCall && !this.viewStateManager.locked) {
      this.viewStateManager.changeViewState(this.viewState)
    }
  }

  /**
   * Invalidates the menu before enabling it, then setHasOptionsMenu(true) leads the framework to
   * rebuild it with this fragment's items.
   */
  override fun onResume() {
    super.onResume()
    this.refreshOptionsMenu()
    this.setHasOptionsMenu(true)
  }

  /** A tapped list row (GroupListAdapter's listeners) takes the keyboard away, as the channel rows do. */
  public fun onListItemTapped() {
    hideKeyboard()
  }

  /**
   * Returns silently when there is no activity, no focused view or no InputMethodManager.
   * Otherwise it hides the keyboard using the focused view's window token with flags 0.
   */
  public fun hideKeyboard() {
    val activity: Activity? = this.activity
    if (activity != null) {
      val currentFocusedView: View? = activity.currentFocus
      if (currentFocusedView != null) {
        val context: Context? = this.activity
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        val systemService: Any? = context?.getSystemService("input_method")
        val inputMethodManager: InputMethodManager? = systemService as InputMethodManager?
        if (inputMethodManager != null) {
          val windowToken: IBinder = currentFocusedView.windowToken
          inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
      }
    }
  }

  public fun isViewStateActive(): Boolean {
    val activity: Activity? = this.activity
    // Evaluates as (activity present AND live view state equals this one) OR (orientation
    // strategy's right view state equals this one). Example: a detached fragment whose state is
    // the strategy's right state still returns true.
    return activity != null && this.mainViewModel.viewStateLive.value == this.viewState || this.orientationManager.currentStrategy.getRightViewState() == this.viewState
  }

  public fun isUiReady(): Boolean {
    // True when the fragment is visible, or when isViewStateActive matches even though the
    // fragment is hidden.
    return this.isVisible || this.isViewStateActive()
  }

  /**
   * The callback always runs with (null, 0L), including when the action view is not a SearchView
   * and nothing is collapsed.
   */
  public fun collapseSearchView(menuSearch: MenuItem, callback: (Any?, Long) -> Unit) {
    val searchView: SearchView? = menuSearch.actionView as? SearchView
    if (searchView != null) {
      searchView.isIconified = true
      menuSearch.collapseActionView()
      searchView.clearFocus()
      this.hideKeyboard()
    }
    callback(null, 0L)
  }

  /**
   * Example: subTitle "A" becomes " [A]", and an empty subTitle becomes "". Both title and that
   * piece are passed as format arguments to the string resource.
   */
  public fun formatTitleWithSubtitle(title: String?, subTitle: String): String {
    val newSubTitle: String = if (subTitle.isNotEmpty()) " [$subTitle]" else ""
    return this.getString(2131886832, title, newSubTitle)
  }

  /**
   * Returns the grant state at call time. When not granted, a check is queued in the view's
   * lifecycleScope and the method still returns false, even if the permission is granted later.
   */
  public fun requestPermission(id: PermissionIdEnum, permissionScope: PermissionScopeEnum): Boolean {
    // A null context logs a warning and returns false without queuing anything.
    val context: Context? = this.context
    var isGranted: Boolean = false
    if (context != null) {
      val permission = PermissionQueueUseCase.getPermissionItem(context, id)
      isGranted = permission.allowed
      if (!isGranted) {
        val check: CheckPermission = CheckPermission(context, permissionScope, id)
        PermissionQueueUseCase.sendInput(check, this.viewLifecycleOwner.lifecycleScope)
      }
    } else {
      Debugger.w(TAG, "skip requestPermission id=$id context null")
    }
    return isGranted
  }

  public companion object {
    /**
     * The same "BF" literal is passed directly as the log tag in updatePttButtonDisplay.
     */
    private const val TAG: String = "BF"

    @JvmStatic
    public fun updateAppSwitcherItem(appSwitchItem: MenuItem?, configs: Configuration?) {
      if (appSwitchItem != null) {
        val useAppSwitcher: String? = if (configs != null) {
          val appSwitcher: Configuration.StringParameter? = configs.appSwitcher
          appSwitcher?.use
        } else {
          null
        }
        val result: Boolean = c_2.w(useAppSwitcher)
        appSwitchItem.setVisible(result)
        var appSwitcher: Array<String>? = null
        val useValue: String? = if (configs != null) {
          val usersAppSwitcher: Configuration.StringParameter? = configs.appSwitcher
          usersAppSwitcher?.use
        } else {
          null
        }
        if (useValue != null && useValue.length != 0) {
          // A split limit of 0 drops trailing empty strings, so "Maps:" yields one part and fails
          // the size check.
          val splited: Array<String> = Regex(":").split(useValue, 0).toTypedArray()
          if (splited.size >= 2 && splited[0].length > 0 && splited[1].length > 0) {
            appSwitcher = splited
          }
        }
        if (appSwitcher != null) {
          if (appSwitcher.isNotEmpty()) {
            appSwitchItem.setTitle(appSwitcher.first())
          }
        }
      }
    }

    @JvmStatic
    public fun showErrorDialog(fragment: BaseFragment, title: String?, message: String, detail: String?) {
      val context: Context? = fragment.context
      // When the fragment has no context, null is passed as the last argument instead of the
      // resource string.
      fragment.dialogFactory.showInfo(title, message, detail, if (context != null) context.getString(2131886373) else null)
    }

    /**
     * A newly applied configuration's appSwitcher value goes to the common use case's app switcher
     * (the value updateAppSwitcherItem shows). A null configuration leaves the switcher as it is.
     */
    @JvmStatic
    public fun applyConfiguration(commonUseCase: CommonUseCase, configuration: Configuration?) {
      if (configuration != null) {
        (commonUseCase.appSwitcher as SettingDefinedAppSwitcher).setSetting(configuration.appSwitcher?.use)
      }
    }

    @JvmStatic
    public fun showToast(fragment: BaseFragment, message: String?) {
      // The snackbar receives fragment.activity as it is, which is null when the fragment is
      // detached.
      SnackBars.showSimpleSnackBar(fragment.activity, message, 0, 8)
    }
  }
}
