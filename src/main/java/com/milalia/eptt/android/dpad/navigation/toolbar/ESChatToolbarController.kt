/*
 * Drives the D-pad activity's toolbar and navigation drawer: it opens and closes the drawer from
 * the soft keys and the toolbar button, moves between tab screens, and rebuilds drawer menu items
 * from the service configuration's feature keys and from registered screen action groups. The
 * activity's views come in afterwards through uiHandler, toolbar, drawerLayout and activity, and
 * until they are set most drawer calls do nothing. Call events and screen-action lists arrive as
 * flows collected on the main dispatcher, and they feed refreshConfiguration or
 * updateOptionsMenuForScreen, which rebuild a menu group by removing it and adding it again. A
 * drawer pick either opens a screen, shows the sign-out dialog, or emits a ScreenAction on
 * commandEvents.
 */
package com.milalia.eptt.android.dpad.navigation.toolbar

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.DpadPttActivity2
import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.navigation.ScreenAction
import com.milalia.eptt.android.sdklisteners.CallEventListener
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.DpadInvoker
import app.dispatch.ScreenConfigLambda
import app.dispatch.SdkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.dpad.menu.DrawerListener
import app.dpad.menu.MenuStateController
import androidx.appcompat.app.ActionBarDrawerToggle
import actions.ScreenActionController
import actions.ActionGroupBuilder
import dpad.incall.nav.CallScreenActionBuilder
import dpad.incall.nav.CallScreenDeps
import app.injection.ServiceBinder
import app.channels.ViewInsetsUtils
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import kotlin.coroutines.CoroutineContext

/**
 * Acts as the NavigationView item listener, and as its own coroutine scope so that it can run flow
 * collectors and emits.
 */
class ESChatToolbarController(
    private val context: Context,
    private val screenActionsController: ScreenActionController,
    private val audioPathUseCase: AudioPathUseCase,
    @JvmField val menuHandler: MenuStateController,
    @JvmField val navigation: ESChatNavigation,
    val eschatEventListener: ESChatEventListener,
    val callManagerEventListener: CallManagerEventListener,
    val callEventListener: CallEventListener,
    @JvmField val commonUseCase: CommonUseCase,
    private val callManagerUseCase: CallManagerUseCase,
) : NavigationView.OnNavigationItemSelectedListener, CoroutineScope {

    /**
     * The activity that owns the drawer binding, the navigation view and the dialogs; every drawer
     * and menu method here checks it for null and skips its view work while it is missing.
     */
    @JvmField var uiHandler: DpadPttActivity2? = null

    /**
     * Holds the last ShowCallScreen choice: true when handleScreenAction went to ChannelList,
     * false when it went to CallDetail.
     */
    var isReady = false

    /** Set on a call-screen request: whether the call shows on the channel list (capability 23). */
    @JvmField var showChannelList = false

    /**
     * onNavigationItemSelected emits drawer items that match a ScreenAction here. The flow has no
     * replay and no buffer, so an emit waits until the current subscribers take it, and an emit
     * made while nothing collects is lost.
     */
    val commandEvents = MutableSharedFlow<ScreenAction>()

    /**
     * Only used to install the toolbar as the support action bar in updateToolbarForScreen; all
     * drawer work goes through uiHandler.
     */
    @JvmField var activity: DpadPttActivity2? = null
    /**
     * setDrawerEnabled switches its indicator, and setupDrawer calls syncState on it after each
     * rebuild.
     */
    @JvmField var drawerToggle: ActionBarDrawerToggle? = null

    @JvmField var toolbar: Toolbar? = null
    @JvmField var drawerLayout: DrawerLayout? = null


    /**
     * setDrawerOpen logs this value; no method in this class writes it.
     */
    @JvmField val drawerOpenState = MutableStateFlow(false)
    private var screenActionsJob: Job? = null
    /**
     * Holds the three call-flow collectors, and whether it is empty is the flag that
     * observeCallEvents uses to start or stop them.
     */
    private val callEventJobs = HashSet<Job>()
    @JvmField val selectedIndexState = MutableStateFlow(0)
    @JvmField val drawerListener = DrawerListener(0, this)

    /**
     * Coroutines launched here run on the main thread, so collectors may touch views directly; the
     * SupervisorJob keeps a failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    init {
        // The app's own drawer item, on every screen (-2): back to a running call (Show call
        // screen, while media is active away from the call and channel screens); the actions the
        // app itself handles go to handleScreenAction.
        screenActionsController.register(ActionGroupBuilder.action_group(CallScreenActionBuilder(CallScreenDeps(callManagerUseCase, navigation), 0)))
        // Starting the collector at construction means it runs before any activity is attached.
        launch { CollectAppScreenActions(this@ESChatToolbarController).run() }
    }

    /**
     * Ids that are not in the menu are ignored, so callers can pass items that the current menu
     * lacks.
     */
    fun NavigationView.setMenuItemVisible(id: Int, visible: Boolean) {
        menu.findItem(id)?.isVisible = visible
    }

    fun refreshConfiguration() {
        // The configuration is read only while ServiceBinder reports a bound service; otherwise
        // setupDrawer gets null and hides the items that depend on it.
        setupDrawer(if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.configuration else null)

    }
    // Navigation
    fun navigateTab(nextTab: Boolean) {
        // Tab moves are ignored while the drawer is open, so the left and right keys stay with the
        // drawer list.
        if (isDrawerOpen()) return
        Debugger.i("ETC", "navigateOnTabDirection l=$nextTab")
        // Tab direction is mirrored when the layout runs right to left
        val nextTab = if (context.resources.getBoolean(R.bool.right_to_left)) !nextTab else nextTab

        
        val screen = navigation.getCurrentScreen()
        if(screen === null) return

        
        // A screen with no order has no place in the tab sequence, so the move stops here.
        val order = screen.order
        if(order === null) return
        
        val id = screen.id
        var newScreen: ESChatScreen? = null
        // The tabs are the isTab screens sorted by order. When nextTab is true the tab one
        // position earlier is taken, otherwise the one later. With sorted tabs A, B, C and the
        // current screen B, true gives A and false gives C; from A, true fails the index check,
        // gives null and does not navigate.
        val tabs = ESChatScreen.values().filter { it.isTab }
        
        if (nextTab) {
            val sortedTabs = tabs.sortedBy { it.order }
            newScreen = ESChatScreen.from(id)?.let { sortedTabs.indexOf(it) }?.takeIf { it > 0 }?.let { sortedTabs[it - 1] }
        } else {
            val sortedTabs = tabs.sortedBy { it.order }
            newScreen = ESChatScreen.from(id)?.let { sortedTabs.indexOf(it) }?.takeIf { it < sortedTabs.size - 1 }?.let { sortedTabs[it + 1] }
        }
        if(newScreen === null) return 
        navigation.navigateTo(newScreen)
    }
    
    /**
     * Each enable cancels any earlier collector first, so at most one runs, and every new action
     * list rebuilds the options group for the current screen.
     */
    fun observeAppScreenActions(enable: Boolean) {
        if (enable) {
            screenActionsJob?.cancel()
            screenActionsJob = launch { screenActionsController.getActions().collect {
                    navigation.getCurrentScreen()?.let { screen -> updateOptionsMenuForScreen(screen) }
                } }
        } else {
            screenActionsJob?.cancel()
            screenActionsJob = null
        }
    }
    
    
    /**
     * Reads the DrawerLayout from the activity binding; with no activity attached the drawer
     * counts as closed.
     */
    fun isDrawerOpen(): Boolean {
        val drawerView = uiHandler?.binding?.drawer
        return if ((drawerView?.isDrawerOpen(GravityCompat.START)) ?: false) true else false
    }

    fun observeCallEvents(enable: Boolean) {
        Debugger.i("ETC", "observeCallEvents ${enable} ${callEventJobs.isEmpty()}")
        // The emptiness check keeps a second enable from starting duplicate collectors; each of
        // the three flows only triggers a full refreshConfiguration.
        if(enable && callEventJobs.isEmpty()) {
            callEventJobs.add(launch {
                callEventListener.eventFlow.collect {
                    refreshConfiguration()
                }
            })
            callEventJobs.add(launch {
                callEventListener.callStateFlow.collect {
                    refreshConfiguration()
                }
            })
            callEventJobs.add(launch {
                callEventListener.focusedCallId.collect {
                    refreshConfiguration()
                }
            })
            
            
        } else if (!enable && !callEventJobs.isEmpty()) {
            callEventJobs.forEach { it.cancel() }
            callEventJobs.clear()
        }
       
    }
    
    fun setDrawerOpen(trigger: String, open: Boolean) {
        val drawerOpen = drawerOpenState.value
        val registered = CommonUseCase.isRegistered()
        Debugger.i("ETC", "openDrawer open=$open,trigger=$trigger,drawerOpen=$drawerOpen,isRegistered=$registered")
        // Opening refreshes every source of drawer items before showing and focusing the drawer;
        // closing gives focus back to the screen and may show a pending disconnect error.
        if(open) {
            refreshConfiguration()
            navigation.getCurrentScreen()?.let { updateOptionsMenuForScreen(it) }
            // While media is active, the Show call item is retitled to match where the call will
            // open: with feature 23 enabled it gets the active-channels title, otherwise the
            // call-screen title.
            if(CallManagerUseCase.isMediaActive()) {
                Debugger.i("ETC", "updateShowCall")
                uiHandler?.navigationView?.let {navView -> 
                    navView.menu.findItem(R.id.navMenuShowCall)?.let {  menuShowCall ->
                        menuShowCall.title = navView.context.getString(if (commonUseCase.isFeatureEnabled(23)) ScreenAction.ShowActiveChannelsOnly.title else ScreenAction.ShowCallScreen.title)
                    }
                }
            }
            // The in-use path is the first path whose device is both available and in use. When
            // none matches, first throws NoSuchElementException, which is caught; every path is
            // logged and the audio-path item keeps its old title and icon.
            val activePaths = audioPathUseCase.activePaths
            val inUsePath = try {
                activePaths.paths.first { it.device.available && it.device.inUse }.also { path ->
                    Debugger.v("APUC", "getInUsePath outputType=${path.device.outputType} name=${path.device.name}")
                }
            } catch (e: NoSuchElementException) {
                Debugger.w("APUC", "getInUsePath no match, size=${activePaths.paths.size}")
                activePaths.paths.forEachIndexed { index, path ->
                    Debugger.w("APUC", "active.path[$index] name=${path.device.name} available=${path.device.available} inUse=${path.device.inUse}")
                }
                null
            }
            inUsePath?.let { item ->
                Debugger.i("ETC", "updateAudioPath")
                uiHandler?.navigationView?.let { navView ->
                    navView.menu.findItem(R.id.navMenuAudioPath)?.let {navAudioPath ->
                        navAudioPath.title = navView.context.getString(item.title)
                        navAudioPath.icon = AppCompatResources.getDrawable(navView.context, item.icon)
                    }
                }
            }
            // menuHandler builds its part of the menu from the same service configuration, or from
            // null when unbound.
            menuHandler.setupMenu(if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.configuration else null)
            uiHandler?.let {handler ->
                handler.binding.fragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                handler.binding.navigationView.setVisibility(View.VISIBLE)
                handler.binding.drawer.openDrawer(GravityCompat.START)
                handler.binding.drawer.requestFocus()
                // The disconnected-error dialog is dismissed while the drawer is open; closing the
                // drawer shows it again if the activity still holds an error code.
                handler.dialogFactory.dismiss("DISCONNECTED_ERROR")
            }
            uiHandler?.navigationView?.let {navView ->
                val recyclerView = navView.getChildAt(0) as RecyclerView
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                layoutManager.scrollToPosition(0)
            }
        } else {
            uiHandler?.let {handler ->
                handler.binding.fragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
                handler.binding.drawer.closeDrawers()
                val errorCode = handler.disconnectErrorCode
                // Codes above -1 count as a pending disconnect, so -1 means there is nothing to
                // show.
                if(errorCode > -1) handler.showDisconnectedError(SdkError(errorCode), true)
            }
        }
        
    }
    
    /** The menu soft key opens the drawer, or closes it when it is open. */
    fun onMenuClicked() {
        setDrawerOpen("menu key", !isDrawerOpen())
    }

    /** The back soft key closes an open drawer, else goes back one screen. */
    fun onBackNavigation() {
        if (isDrawerOpen()) {
            setDrawerOpen("back key", false)
        } else {
            navigation.navigateBack()
        }
    }

    /** The drawer toggle shows the drawer indicator (the menu icon) in the toolbar while enabled. */
    fun setDrawerEnabled(enabled: Boolean) {
        drawerToggle?.isDrawerIndicatorEnabled = enabled
    }

    /** While enabled, the toolbar's navigation button opens the drawer, or closes it when open. */
    fun setNavigationEnabled(enabled: Boolean) {
        // A null listener removes the click handling from the navigation button.
        toolbar?.setNavigationOnClickListener(if (enabled) View.OnClickListener { setDrawerOpen("navigation", !isDrawerOpen()) } else null)
    }

    /** A locked drawer stays closed to swipes; the drawer opens only from the menu key or toolbar. */
    fun setLocked(locked: Boolean) {
        drawerLayout?.setDrawerLockMode(if (locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * ShowCallScreen opens the channel list when the configuration has capability 23, the call
     * detail screen otherwise; isReady records that the current call was asked for, so the
     * channel screen then shows the active channels. Other actions are left to the screens.
     */
    fun handleScreenAction(action: ScreenAction) {
        if (action == ScreenAction.ShowCallScreen) {
            isReady = commonUseCase.hasCapability(23)
            navigation.navigateTo(if (isReady) ESChatScreen.ChannelList else ESChatScreen.CallDetail)
        }
    }

    /** A new configuration rebuilds the drawer menu for it; other SDK events change nothing. */
    fun handleSdkEvent(event: Any?) {
        if (event is app.events2.SetConfigEvent) {
            setupDrawer(event.configuration)
        }
    }

    /** Call events (ObserveSdkEventsTitle) go to the activity's handler. */
    fun handleCallEvent(event: com.milalia.eptt.android.sdklisteners.event.CallEvent) {
        uiHandler?.handleCallEvent(event)
    }

    /** Call manager events (ObserveSdkEventsMenu) go to the activity's handler. */
    fun handleCallManagerEvent(event: com.milalia.eptt.android.sdklisteners.event.CallManagerEvent) {
        uiHandler?.handleCallManagerEvent(event)
    }

    fun setToolbarTitle(title: String) { 
        toolbar?.setTitle(title)
    }
    
        
    /**
     * The feature-key toggles, the audio path and the map read the service configuration directly,
     * while the view-all-channels and sign-out items read the configuration argument, so the two
     * sources decide different items.
     */
    fun setupDrawer(configuration: Configuration?) {
        val uiHandled = uiHandler != null
        val currentScreen = navigation.getCurrentScreen()
        val registered = CommonUseCase.isRegistered()
        Debugger.i("ETC", "setupDrawer uiHandler=$uiHandled,current=$currentScreen,registered=$registered")
        uiHandler?.navigationView?.let {navView ->
            val serviceBound = ServiceBinder.bound
            // This registered shadows the outer one and means only that the service is bound with
            // a configuration, not CommonUseCase.isRegistered().
            val registered = serviceBound && ServiceBinder.service?.service?.chatManager?.configuration !== null
            // This local registered is true only when the service is bound and holds a
            // configuration.
            navView.setMenuItemVisible(R.id.navMenuAudioPath, registered)

            // Each toggle is shown only while the service is bound and its feature key is true; a
            // missing configuration counts as false.
            val showDnd = if (serviceBound) ServiceBinder.service?.service?.chatManager?.configuration?.featureKeys?.get(18) ?: false else false
            val showDuty = if(serviceBound) ServiceBinder.service?.service?.chatManager?.configuration?.featureKeys?.get(10) ?: false else false
            val showLocation = if(serviceBound) ServiceBinder.service?.service?.chatManager?.configuration?.featureKeys?.get(9) ?: false else false
            Debugger.i("ETC", "setupNavOtherGroup showDnd=$showDnd showDuty=$showDuty showLocation=$showLocation")
            // Each toggle's action view follows the same flag, so a hidden item leaves no widget
            // showing.
            navView.setMenuItemVisible(R.id.menuDoNotDisturb, showDnd)
            navView.menu.findItem(R.id.menuDoNotDisturb)?.let {
                it.actionView?.setVisibility(if(showDnd) View.VISIBLE else View.GONE)
            }

            navView.setMenuItemVisible(R.id.menuOnDuty, showDuty)
            navView.menu.findItem(R.id.menuOnDuty)?.let {
                it.actionView?.setVisibility(if(showDuty) View.VISIBLE else View.GONE)
            }

            navView.setMenuItemVisible(R.id.menuShareLocation, showLocation)
            navView.menu.findItem(R.id.menuShareLocation)?.let {
                it.actionView?.setVisibility(if(showLocation) View.VISIBLE else View.GONE)
            }
            
            // View all channels shows only when registered and the argument configuration has key
            // 14 set; a null argument hides it.
            val restricted = if(registered) configuration?.featureKeys?.get(14) == true else false
            navView.setMenuItemVisible(R.id.navMenuViewAllChannels, restricted)

            // The support item is hidden only on the EmailSupport screen itself.
            val supportMenuVisibility = !(navigation.getCurrentScreen() == ESChatScreen.EmailSupport)
            navView.setMenuItemVisible(R.id.navMenuEmailSupport, supportMenuVisibility)

            navView.setMenuItemVisible(R.id.navMenuShowMap, registered)
            // Sign out is always hidden on Activation; on any other screen it follows key 2 of the
            // argument configuration, and a null argument hides it.
            val signOutVisible = if (navigation.getCurrentScreen() != ESChatScreen.Activation || (navigation.getCurrentScreen() == ESChatScreen.EmailSupport && registered)) configuration?.featureKeys?.get(2) == true else false
            navView.setMenuItemVisible(R.id.navMenuSignOut, signOutVisible)
            val mobile = if(serviceBound) ServiceBinder.service?.service?.chatManager?.configuration else null

            // Removing the group before adding to it keeps repeated calls from duplicating feature
            // screens; when the service is unbound or has no configuration the group stays empty.
            navView.menu.removeGroup(R.id.navGroupOther)
            if(serviceBound && ServiceBinder.service?.service?.chatManager?.configuration !== null ) {
                    // Each screen with a feature key whose flag is true and that has an order is
                    // added with menu order order times ten, so order 3 sorts at 30. A missing
                    // drawerMenuId becomes id 0, the new item's action view is hidden, and any
                    // item with that id is then shown or hidden by the flag.
                    ESChatScreen.entries.filter{it.fk !== null}
                    .forEach { screen ->
                                mobile?.let {feature ->
                                    screen.fk?.let {fk ->
                                        if(feature.featureKeys[fk] && screen.order !== null) {
                                            navView.menu.add(R.id.navGroupOther, screen.drawerMenuId ?: 0, (screen.order as Int) * 10, screen.title).also{menuItem ->
                                                screen.drawerMenuIcon?.let{icon ->
                                                    menuItem.setIcon(icon)
                                                }
                                                
                                            }
                                            navView.menu.findItem(screen.drawerMenuId ?: 0)?.let { menuItem -> menuItem.actionView?.setVisibility(View.GONE) }
                                        }
                                
                                        screen.drawerMenuId?.let { menuId -> navView.menu.findItem(menuId)?.setVisible(feature.featureKeys[fk]) }
                                    }
                                }
                            }
                }
                
                
            navView.invalidate()    
        } ?: run { 
        
            Debugger.w("ETC", "setupDrawer uiHandler is null")
        }
        // syncState runs even without an activity, so the toolbar indicator matches the drawer's
        // current state.
        drawerToggle?.syncState()
    }
    
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var handled = true
        // Matching goes in this order: a screen with this drawer id, then sign out, then a
        // ScreenAction by id; an item that matches none returns false.
        val menuScreen = ESChatScreen.values().find { screen -> screen.drawerMenuId != null && screen.drawerMenuId == item.getItemId() }
        if (menuScreen != null) {
            navigation.navigateTo(menuScreen)
        } else if (item.getItemId() == R.id.navMenuSignOut) {
            uiHandler?.let {
                Debugger.i("DPTT", "sign out drawer menu item clicked")
                it.dialogFactory.showSignOut(DpadInvoker(it, 2), it.commonUseCase.signOutInfo())
            }
        } else {
            val screenAction = ScreenAction.entries.firstOrNull { action -> item.getItemId() == action.id }
            screenAction?.let { action -> 
                Debugger.i("ETC", "screen action ${action.name}")
                // Emitting happens in a launched coroutine because emit can suspend, and the
                // selection callback must return at once.
                launch { commandEvents.emit(action) }
            } ?: run {
                handled = false
            }
        }
        // Checkable items keep the drawer open; any other item closes it after its handling.
        if (!item.isCheckable()) {
            setDrawerOpen("", false)
        }
        
        return handled
    }
    fun updateOptionsMenuForScreen(screen: ESChatScreen) {
        Debugger.i("ETC", "updateOptionsMenuForScreen ${screen.name}")
        uiHandler?.let {handler ->
            val navView = handler.navigationView
            // The options group is removed and rebuilt on every call, so stale actions from the
            // previous screen disappear.
            navView.menu.removeGroup(R.id.groupScreenOptions)

            // Action groups for this screen plus those registered for every screen (-2)
            val actions = screenActionsController._actions.filter { it.screenId == screen.id || it.screenId == -2 }
            val screenActions = actions.flatMap { group -> group.actions }

            // Every item goes in with menu order 0, so the menu keeps insertion order, which is
            // the actions' sorted order; actions that are not visible are skipped.
            screenActions.sortedBy { it.order }.forEach { if (it.isVisible()) navView.getMenu().add(R.id.groupScreenOptions, it.id, 0, it.title) }
            Debugger.i("ETC", "updateOptionsMenuForScreen validActions = ${screenActions.map {"${uiHandler?.navigationView?.context?.getString(it.title)}: ${it.isVisible()}"}}")
            
        }
    
    
    }
    fun updateToolbarForScreen(current: ESChatScreen) {
        val s = current.name
        val hideToolbar = current.hideToolbar
        val uiHandled = uiHandler != null
        
        Debugger.i("ETC", "updateToolbarForScreen s=$s, hideToolbar=$hideToolbar, uiHandler=$uiHandled")
        // Nothing changes until a toolbar is attached.
        toolbar?.let {
            if (current.hideToolbar) {
                uiHandler?.hideToolbar()
            } else {
                uiHandler?.let { handler ->
                    Debugger.v("DPTT", "showToolbar")
                    // When the app bar is currently hidden, the root layout constraints are
                    // changed through ViewInsetsUtils before the title is set.
                    if (handler.binding.appBar.getVisibility() != View.VISIBLE) {
                        ViewInsetsUtils.modifyConstraints(handler.binding.rootLayout, null, ScreenConfigLambda(1)) 
                    }    
                }
                
                it.title = it.context.getString(current.title)
                // The toolbar is installed again as the support action bar on each screen change.
                activity?.setSupportActionBar(it)
                it.invalidate()
            }
        }
    }
        
}
