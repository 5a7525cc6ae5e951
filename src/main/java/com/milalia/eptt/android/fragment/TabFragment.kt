/*
 * Runs the main tabbed screen: a ViewPager2 filled by a TabIdAdapter, a tab strip, a toolbar with
 * a navigation drawer, and the PTT and emergency buttons. onCreate builds the fragment-scoped view
 * models and gives the tab view model to the injected pager manager. onCreateView inflates the
 * binding. onViewCreated builds the adapter, then subscribes to LiveData and flows whose values
 * reach the fragment's methods mostly through TabFragmentObserver kinds. Every page change goes
 * through navToPos, which posts to mainHandler, so changes run in the order they were asked for.
 * The pager manager, always cast to its implementation, holds the shared positionMap and
 * currentVisibleView. onResume picks the tab to show, and onDestroyView undoes what the view setup
 * registered.
 */
package com.milalia.eptt.android.fragment

import app.contactlist.CallbackDispatcher as LiveDataAction
import app.contactlist.ContactMenuAction as TitleViewsObserver
import app.channellist.adapter.TabIdAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.backpress.ViewActionLambda as ActivityAction
import app.backpress.MultiBackCallback
import app.injection.ServiceBinder
import config.ConfigListener
import app.navigation.dpad.ClickHandler
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import app.chat.task.TabLayoutMediator
import com.milalia.eptt.android.R
import app.binding.ScreenBaseBinding
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.PttViewModelUseCase
import com.milalia.eptt.android.domain.SharedCallEventsUseCase
import com.milalia.eptt.android.domain.TabFragmentUseCase
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase
import com.milalia.eptt.android.managers.AppOrientationManager
import com.milalia.eptt.android.managers.FragmentTypeEnum
import com.milalia.eptt.android.managers.TabFragmentManager
import com.milalia.eptt.android.managers.ViewPagerManager as ViewPagerManagerImpl
import com.milalia.eptt.android.pttbutton.PttButtonUiState
import com.milalia.eptt.android.pttbutton.PttButtonUseCase
import com.milalia.eptt.android.settings.SettingsFragment
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel
import com.milalia.eptt.android.viewmodel.TabViewModel
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.FunctionObserver
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.fragment2.LandscapeManager
import landscape.LandscapeNavigation
import listeners.EmergencyLongPressListener
import app.messaging.model.DestinationPositions as MessagingDestinations
import app.talnedor.helpers.FragmentNavigator as ActivityNavigation
import dpad.channels.callbacks.FragmentObserverCallback as AdapterObserver
import app.util4.AppUtils as PreferenceHelper
import com.google.android.material.snackbar.Snackbar as SnackBarHelper
import app.touch.TouchHandler
import app.ui.ActivationFocusListener
import app.ui.DispatchLambda
import app.ui.EndedCallTask as NavToPosTask
import app.ui.TabDrawerListener
import app.ui.TabFragmentObserver
import app.ui.TabPageUpdater as TabFragmentRunnable
import app.ui.TabFragmentSupplier
import app.ui.TabPageChangeListener
import app.ui.ToggleCheckListener
import app.core.NetworkOnlineMonitor as NetworkUseCase
import app.core.StatusWidgetManager
import app.core.CallManagerUseCase
import app.core.ViewState2 as TabSettingsUseCase
import ui.menu.InCallNavigator as FragmentNavigator
import ui.menu.ViewPagerManager
import app.telemetry.ViewUtils
import app.viewstate.CallDetailViewState
import app.viewstate.ComposeViewState
import app.viewstate.MapViewState
import app.viewstate.TabViewState
import app.viewstate.ViewImageViewState
import app.viewstate.ViewStateController
import app.viewstate.ViewStateMaps

/**
 * Also serves as the drawer's item listener; onResume sets it on navigationView and onDestroyView
 * clears it. The base class is given the tab view state instance.
 */
class TabFragment : BaseFragment(TabViewState.INSTANCE), NavigationView.OnNavigationItemSelectedListener {

    @Inject
    lateinit var serviceHelper: NetworkUseCase

    /**
     * Its fragmentPopped flow reruns resetTabs for each emission (collectPoppedFragment).
     */
    @Inject
    lateinit var domainState: PttViewModelUseCase

    /** The PTT view-model use case under the name the flow collectors read (collectPoppedFragment). */
    internal val pttVmUseCaseImpl: PttViewModelUseCase
        get() = domainState

    /** The network monitor (serviceHelper) under the name the emergency retry collector reads. */
    internal val networkUseCase: NetworkUseCase
        get() = serviceHelper

    /**
     * Every use below casts this to the ViewPagerManager implementation, so an injected instance
     * of any other type throws ClassCastException at the first cast.
     */
    @Inject
    lateinit var vpm: ViewPagerManager

    /** The injected pager manager (vpm), under the name the tab observers and collectors read. */
    val viewPagerManager: ViewPagerManager get() = vpm

    /**
     * Used only by checkOngoingClassicCall, to open the in-call screen for a found call.
     */
    @Inject
    lateinit var cwTabNavIn: FragmentNavigator

    /**
     * Read only in onViewCreated, where it feeds the orientation log lines.
     */
    @Inject
    lateinit var appOrienMng: AppOrientationManager

    /**
     * goToChannelsTab backs out of the member or in-call screens through it, and
     * checkOngoingClassicCall passes it an end-call reason.
     */
    @Inject
    lateinit var inCallScreenNav: FragmentNavigator

    /**
     * goToChannelsTab, checkOngoingClassicCall and onDestroyView read its current state, and
     * onViewCreated sets its listener.
     */
    @Inject
    lateinit var viewStateMng: ViewStateController

    /**
     * Set up in onViewCreated. Its dividerState flow drives the divider's visibility, and
     * onDestroyView resets its slider offset to 0.
     */
    @Inject
    lateinit var landscapeManager: LandscapeManager

    @Inject
    lateinit var domainHelper: SharedCallEventsUseCase

    /**
     * Its callFloorState flow decides the PTT button's label and background.
     */
    @Inject
    lateinit var pttButtonUsecase: PttButtonUseCase

    /**
     * Holds this fragment only between onResume and onDestroyView, which sets it back to null.
     */
    @Inject
    lateinit var tabFrgMng: TabFragmentManager

    @Inject
    lateinit var domainRepository: TabFragmentUseCase

    @Inject
    lateinit var navigationHelper: StatusWidgetManager

    /**
     * offLineSnackBarVisible and events both refresh the emergency label, and onResume schedules
     * its snackbar timer listener.
     */
    @Inject
    lateinit var emergencyUseCase: EmergencyUseCase

    /**
     * Touch listener of the emergency button (btnA); onDestroyView removes it.
     */
    @Inject
    lateinit var emergencyLongPressListener: EmergencyLongPressListener

    @Inject
    lateinit var tabSettings: TabSettingsUseCase

    @Inject
    lateinit var domainTracker: GroupListUseCase

    /** The offline emergency snack bar while it shows: collectEmergencyRetryState keeps it, observeEmergencyButtonState dismisses it. */
    var tabResolver: SnackBarHelper? = null

    /**
     * Replaced on each successful setUpTabLayout, with the old one detached first; onDestroyView
     * detaches it and sets it to null.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Lazy, so the activity is read on first use in onCreateView, when the fragment is attached.
     * If there is no activity, it stays null and no back callback is added.
     */
    private val backPressedDispatcher by lazy { activity?.onBackPressedDispatcher }

    /**
     * Activity-scoped, so fragments of the same activity share one instance. It is created on
     * first access through the base class's viewModelFactory.
     */
    @JvmField val sharedViewModel: Lazy<CallWidgetViewModel> = activityViewModels { viewModelFactory }

    /**
     * Assigned in onCreate. initVpm checks isInitialized before handing it to the pager manager.
     */
    lateinit var tabViewModel: TabViewModel

    /**
     * Assigned in onCreateView. Any method that touches views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabBinder: ScreenBaseBinding

    /**
     * Built in initToolBar. It is removed and re-added as a drawer listener on each call and
     * removed again in onDestroyView.
     */
    lateinit var actionBar: androidx.appcompat.app.ActionBarDrawerToggle

    /**
     * Built by setUpAdapter and set to null in onDestroyView. applyFragmentConfig returns early
     * while it is null, and onResume registers the map fragment only when it is set.
     */
    private var viewPagerAdapter: TabIdAdapter? = null

    /**
     * Fragment-scoped. Its audioPath LiveData is observed with TabFragmentObserver kind 10 in
     * setUpApw.
     */
    lateinit var audioPathVm: AudioPathViewModel

    /**
     * Kept from the latest onPrepareOptionsMenu.
     */
    private var appSwitcherMenuItem: MenuItem? = null

    /** The configuration side of the common use case: the app switcher target the toolbar action launches. */
    private val configurationUseCase: app.core.CommonUseCase get() = commonUseCase

    /** The audio path icon resource last set on the tab bar (TabFragmentObserver case 10), so it is set only on a change. */
    @JvmField
    var pendingTabIndex: Int = 0

    /**
     * One instance is registered in onViewCreated and unregistered in onDestroyView, so both calls
     * must use this same object.
     */
    private val pageChangeCallback = TabPageChangeListener(0, this)
    /**
     * Runs navToPos and the cached fragment config posts on the main thread in posting order.
     * onDestroyView drops whatever is still queued.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Looks in the drawer's first header view. Both !! throw NullPointerException when there is no
     * header or no view with that id, and callers cast the result to the type they expect.
     */
    fun findViewInTabBar(i: Int): View {
        return tabBinder.navigationView.getHeaderView(0)!!.findViewById(i)!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Debugger.i(TAG, "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debugger.i(TAG, "onCreate called in the tab fragment")

        Debugger.i(TAG, "setUpTabViewModel TabVm created")
        // Created with this fragment as owner, so both view models survive view recreation and are
        // cleared only when the fragment is destroyed.
        tabViewModel = ViewModelProvider(this, viewModelFactory)[TabViewModel::class.java]

        audioPathVm = ViewModelProvider(
            this,
            viewModelFactory
        )[AudioPathViewModel::class.java]

        // Runs after tabViewModel is assigned, so on first creation the pager manager receives the
        // tab view model here.
        initVpm()

        // Called after initVpm, so the manager already holds the tab view model when it loads its
        // fragment config.
        vpm.loadFragmentConfig()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the toolbar menu. onPrepareOptionsMenu later looks up the app switcher action
        // in it.
        inflater.inflate(2131623954, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Debugger.i(TAG, "onCreateView called in the tab fragment")
        // The arguments are only logged.
        arguments?.apply {
            Debugger.i("TABFRGINSTANCE", "tabFragmentDebug : ${getString("TABFRGINSTANCE")} ")
        }

        // Calling initVpm again does nothing once the manager has a view model; it only assigns
        // when the manager still has none.
        initVpm()

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        tabBinder = ScreenBaseBinding.inflate(inflater, container, false)

        // The drawer listener and the back dispatcher share this one callback instance.
        val backPressAction = MultiBackCallback(18, this, false)
        val drawerListener = TabDrawerListener(this, backPressAction)
        tabBinder.drawer.addDrawerListener(drawerListener)
        (backPressedDispatcher as OnBackPressedDispatcher?)?.let {
            // Registered with viewLifecycleOwner, so the dispatcher drops it when the view is
            // destroyed and a recreated view adds a new one.
            it.addCallback(viewLifecycleOwner, backPressAction)
        }

        return tabBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated")

        // Launched first, in the view's scope, so it is cancelled with the view.
        tabFragmentOnStartViewModels()

        // The adapter must exist before the pager's adapter is set just below, and initToolBar
        // needs the inflated binding.
        setUpAdapter()
        initToolBar()

        tabBinder.viewPager.apply {
            adapter = viewPagerAdapter
            // User swipes are off, so pages change only through setCurrentItem calls such as those
            // posted by navToPos.
            isUserInputEnabled = false
            setPageTransformer(null)
            // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves offscreen pages to the
            // RecyclerView's own caching.
            offscreenPageLimit = -1

            registerOnPageChangeCallback(pageChangeCallback)
        }

        orientationManager.initFragment(this)

        // The third argument is true whenever the configuration or its lockSplitScreenSlider entry
        // is missing.
        landscapeManager.setUp(
            this,
            orientationManager.isLandscape(),
            commonUseCase.configurationManager.getConfiguration()?.lockSplitScreenSlider?.use ?: true
        )

        val pttButton = tabBinder.btnB
        pttButton.setOnTouchListener(TouchHandler(1, this))

        pttButtonUsecase.apply {
            val ptt: PttButtonUseCase = this
            // Applies the floor state's current value right away, so the button is correct before
            // the first LiveData delivery.
            updatePttButtonUi(pttButton, this@TabFragment, getUiState(callFloorState.value))
            callFloorState
                .asLiveData()
                .observe(
                    viewLifecycleOwner,
                    FunctionObserver(26, DispatchLambda(ptt, pttButton, this@TabFragment, 0))
                )
        }

        initEmergencyButton()

        setUpApw()
        observeTabConfig()
        resetTabs()
        observeOffTabNavigation()
        // observeLiveData routes each value to a TabFragmentObserver kind: 9 for the channel list,
        // 12 for map tab events and 7 for channel events.
        observeLiveData(channelListViewModel.channelsLiveData(), TabFragmentObserver(this, 9))
        observeNavigateToTabEvents()
        observeLiveData(googleMapUseCase.tabEvents.asLiveData(), TabFragmentObserver(this, 12))
        observeLiveData(channelListViewModel._channelEvent.asLiveData(), TabFragmentObserver(this, 7))
        observeChannelListErrors()

        val menu = tabBinder.navigationView.menu
        // Menu config changes reach the drawer menu through the callback dispatcher, kind 6.
        tabViewModel.menuConfig.observe(viewLifecycleOwner, FunctionObserver(26, LiveDataAction(menu, 6, this)))

        observeTabTitle()

        // The three header views are looked up once and handed to one observer, which fills them
        // from statusInfo.
        val userIdView = findViewInTabBar(R.id.user_id) as TextView
        val callStatusView = findViewInTabBar(R.id.call_status) as TextView
        val floorStatusView = findViewInTabBar(R.id.floor_status) as TextView
        tabViewModel.statusInfo.observe(
            viewLifecycleOwner,
            FunctionObserver(26, TitleViewsObserver(userIdView, callStatusView, this, floorStatusView, 2))
        )

        tabViewModel.toolbarState.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 2)))
        callDetailViewModel.callEvents.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 13)))
        pttActivityViewModel.sendMessage.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 3)))
        mainViewModel.connectionState.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 5)))

        observeEmergencyButtonState()
        collectPoppedFragment()

        // callStateLiveData gets two observers, kinds 8 and 6 (the second below), and each of them
        // receives every value.
        callDetailViewModel.callStateLiveData().observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 8)))
        callViewModel.composeState.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 4)))

        observeNavToRecentListAfterCallEnds()

        callDetailViewModel.callStateLiveData().observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 6)))

        // Checked here for the new view and again on every onResume.
        checkOngoingClassicCall()
        collectViewPagerDividerState()
        collectEmergencyRetryState()
        setMessagingIcon()

        // Only while the service is not yet bound, and only if a chat manager is already
        // reachable, a callback keyed by that chat manager's hashCode is registered.
        if (!ServiceBinder.bound) {
            ServiceBinder.service?.service?.chatManager?.let {
                ServiceBinder.registerBoundCallback(it.hashCode(), 0, TabFragmentSupplier(this, 0))
            }
        }

        // Sets the view state controller's listener to ConfigListener kind 9, bound to this
        // fragment.
        viewStateMng.listener = ConfigListener(9, this)

        val orientationManager2 = appOrienMng
        // orientationChanged is used only for logging. For example, with currentAppOrientation 2
        // and bit 2 clear in the device orientation mask, it is true. For any other app
        // orientation, bit 1 is tested instead.
        val orientationChanged = if (orientationManager2.currentAppOrientation == 2) {
            AppOrientationManager.orientationMask(orientationManager2.getDeviceOrientation()) and 2 == 0
        } else {
            AppOrientationManager.orientationMask(orientationManager2.getDeviceOrientation()) and 1 == 0
        }
        Debugger.i(
            "AOM",
            "orientationChange currentAppOrientation=${orientationManager2.currentAppOrientation} " +
                "orientationChanged=$orientationChanged"
        )
        Debugger.i(TAG, "onViewCreated orientationChange=$orientationChanged")
    }

    /**
     * Runs onTabFragmentStart once per view, in the view's scope.
     */
    private fun tabFragmentOnStartViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            tabViewModel.onTabFragmentStart()
        }
    }

    private fun observeNavigateToTabEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each position posted to navigateToTab goes through navToPos and so is applied on a
            // later main-thread turn.
            pttActivityViewModel.navigateToTab.asFlow().collect { position ->
                navToPos(position, calledBy = "observeNavigateToTabEvents")
            }
        }
    }

    private fun observeTabTitle() {
        // Each of the two collectors rebuilds the title with the other flow's current value, so
        // the toolbar always shows the latest title and subtitle pair, whichever one changed.
        viewLifecycleOwner.lifecycleScope.launch {
            tabViewModel.tabTitle.collect { title ->
                tabBinder.toolbar.title = buildTabTitle(this@TabFragment, title, tabViewModel.tabSubtitle.value)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            tabViewModel.tabSubtitle.collect { subtitle ->
                tabBinder.toolbar.title = buildTabTitle(this@TabFragment, tabViewModel.tabTitle.value, subtitle)
            }
        }
    }

    private fun observeEmergencyButtonState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission re-reads the state in updateEmergencyLabel rather than using the
            // emitted value.
            emergencyUseCase.offLineSnackBarVisible.collect { updateEmergencyLabel() }
        }
    }

    private fun collectPoppedFragment() {
        Debugger.i(TAG, "collectPoppedFragment")
        // Collects in the fragment's lifecycleScope, not the view's, and each popped event reruns
        // resetTabs.
        lifecycleScope.launch {
            domainState.fragmentPopped.collect { resetTabs() }
        }
    }

    private fun observeNavToRecentListAfterCallEnds() {
        Debugger.i(TAG, "observeNavToRecentListAfterCallEnds")
        viewLifecycleOwner.lifecycleScope.launch {
            // Positions from call-end events take the same posted navToPos path as the other tab
            // requests.
            callDetailViewModel.navToRecentListEvents.collect { position ->
                navToPos(position, calledBy = "observeNavToRecentListAfterCallEnds")
            }
        }
    }

    private fun collectViewPagerDividerState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The divider is a nullable binding field, so the layout may lack it and the update is
            // then skipped.
            landscapeManager.dividerState.collect { visible ->
                tabBinder.divider?.isVisible = visible
            }
        }
    }

    private fun collectEmergencyRetryState() {
        viewLifecycleOwner.lifecycleScope.launch {
            emergencyUseCase.events.collect { updateEmergencyLabel() }
        }
    }

    private fun setMessagingIcon() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Forwards each unread count to the tab view model, which updates the messaging icon.
            callViewModel.unreadMessageCount.collect { count -> tabViewModel.updateMessagingIcon(count) }
        }
    }

    private fun initEmergencyButton() {
        Debugger.v(TAG, "initEmergencyButton dedicated=${uiTunables.dedicated}")
        val emergencyButton = tabBinder.btnA
        // The emergency button is hidden when uiTunables.dedicated is true and shown otherwise.
        ViewUtils.setVisible(emergencyButton, !uiTunables.dedicated)
        emergencyButton.setOnTouchListener(emergencyLongPressListener)
    }

    private fun setUpApw() {
        Debugger.i(TAG, "setUpApw")
        // Audio path changes go to TabFragmentObserver kind 10, and fragment config changes to
        // kind 11.
        audioPathVm.audioPath.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 10)))
        tabViewModel.fragmentConfig.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 11)))
    }

    private fun observeTabConfig() {
        Debugger.i(TAG, "observeTabConfig")
        // Tab config changes go to TabFragmentObserver kind 14.
        tabViewModel.tabConfig.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 14)))
    }

    private fun observeChannelListErrors() {
        Debugger.v(TAG, "observeChannelListErrors")
        // Channel list errors go to TabFragmentObserver kind 0.
        channelListViewModel._error.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 0)))
    }

    private fun setUpAdapter() {
        Debugger.i(TAG, "setUpAdapter")
        // Each call builds a new adapter with an empty concurrent fragment map. Its item ids are
        // created from that empty map, and the observer (kind 7) renews them on data changes.
        val dynamicVpa = TabIdAdapter(this)
        dynamicVpa.fragmentMap = ConcurrentHashMap()
        dynamicVpa.itemIds = dynamicVpa.createItemIds()
        dynamicVpa.registerAdapterDataObserver(AdapterObserver(7, dynamicVpa))
        viewPagerAdapter = dynamicVpa
        // The toolbar shows the app name until the first title emission replaces it.
        tabBinder.toolbar.title = getString(R.string.app_name)
    }

    /**
     * The pager state the tab view model posts (ChatDispatchTask kind 9, from observeFragmentConfig
     * and resetTabs): its pages go to the manager's positioned pages and to the pager's adapter,
     * which then renews its item ids
     * (AdapterObserver kind 7), and the pager moves to the state's current position when it names
     * one (-1 leaves it to resumeToDesiredTab).
     */
    fun applyFragmentConfig(state: app.channels.ViewPagerState) {
        // Returns early while there is no adapter, for example after onDestroyView, so a
        // late-posted config does nothing.
        val adapter = viewPagerAdapter ?: return
        Debugger.i(TAG, "applyFragmentConfig pages=${state.fragmentConfig.size} currentPosition=${state.currentPosition}")
        (vpm as ViewPagerManagerImpl).positionMap.apply {
            clear()
            putAll(state.fragmentConfig)
        }
        // The state's pages are keyed by tab (0 contacts, 1 channels or groups, 2 messages, 3 map,
        // 4 recents or the call), the adapter's by pager position: each tab's page goes to the
        // position the pager manager gives the tab (without the map, the recents tab is the
        // fourth page), and a current tab to its position.
        val pages = HashMap<Int, ui.menu.FragmentItem>()
        // For example, config tabs {0, 1, 2, 4} without the map give the adapter pager positions
        // {0, 1, 2, 3}, with tab 4 at position 3.
        state.fragmentConfig.forEach { (tab, page) -> pages[tabViewModel.positionOf(tab)] = page }
        // The adapter is updated and notified only when the pager-position map differs, so an
        // identical config does not rebind the pages.
        if (adapter.fragmentMap != pages) {
            adapter.fragmentMap.clear()
            adapter.fragmentMap.putAll(pages)
            adapter.notifyDataSetChanged()
        }
        if (state.currentPosition != -1) {
            // A current position that is a tab key in the config is converted to its pager
            // position. Any other value is used as a pager position as it is.
            val current = if (state.fragmentConfig.containsKey(state.currentPosition)) tabViewModel.positionOf(state.currentPosition) else state.currentPosition
            navToPos(current, calledBy = "applyFragmentConfig")
        }
    }

    fun goToChannelsTab() {
        Debugger.i(TAG, "goToChannelsTab")
        // Entry 1 of the manager's fragment config is the channels or groups tab. When it shows
        // group members, the member screen is backed out; otherwise, when the call detail state is
        // current, the in-call screen is.
        val entry = (vpm as ViewPagerManagerImpl).fragmentConfig[1]
        if (entry?.fragmentTypeEnumType == FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT) {
            inCallScreenNav.backOutMemberScreen(false)
        } else if (viewStateMng.currentState == CallDetailViewState.INSTANCE) {
            inCallScreenNav.backOutOfInCallScreen(viewStateMng.currentState)
        }
        // Posted on the pager with a 1 ms delay, so the page update runs after the back-out calls
        // above have returned.
        tabBinder.viewPager.postDelayed(TabFragmentRunnable(this, 0), 1L)
    }

    fun initToolBar() {
        val activity = activity
        if (activity != null) {
            (activity as AppCompatActivity).setSupportActionBar(tabBinder.toolbar)
            val toggleActivity = this.activity
            if (toggleActivity != null) {
                actionBar = androidx.appcompat.app.ActionBarDrawerToggle(toggleActivity, tabBinder.drawer, tabBinder.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
            } else {
                Debugger.w(TAG, "ActionBarDrawerToggle skip")
            }
            // Removing before adding keeps repeated calls (resetTabs calls this each time) from
            // stacking toggle listeners.
            tabBinder.drawer.removeDrawerListener(actionBar)
            tabBinder.drawer.addDrawerListener(actionBar)
            // Syncs the drawer indicator with the drawer's current open or closed state.
            actionBar.syncState()

            val floorTitleLayout = findViewInTabBar(R.id.channelStatusLayout) as ConstraintLayout
            floorTitleLayout.findViewById<View>(R.id.channelButton)!!.setOnClickListener(ClickHandler(12, this))

            // 12-key keypad or low density display: let the status views take focus
            if (resources.configuration.keyboard == Configuration.KEYBOARD_12KEY ||
                resources.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW
            ) {
                val userIdView: View = findViewInTabBar(R.id.user_id) as TextView
                userIdView.onFocusChangeListener = ActivationFocusListener(this, 3, userIdView)
                val callStatusView: View = findViewInTabBar(R.id.call_status) as TextView
                callStatusView.onFocusChangeListener = ActivationFocusListener(this, 3, callStatusView)
                val floorStatusView: View = findViewInTabBar(R.id.floor_status) as TextView
                floorStatusView.onFocusChangeListener = ActivationFocusListener(this, 3, floorStatusView)
            }

            val toolSwitch = findViewInTabBar(R.id.dnd_switch) as SwitchMaterial
            val dndTitle = findViewInTabBar(R.id.title_dnd_switch) as TextView
            val dndContext = context
            if (dndContext != null) {
                // The switch shows the user's own DND (the service keeps it), not the automatic one.
                // DND is read only while the service is bound. Otherwise it is treated as off.
                val dndSetting: Boolean? = if (ServiceBinder.bound) {
                    ServiceBinder.service?.service?.chatManager?.statesPrefs?.dnd
                } else {
                    null
                }
                val dndSettingEnabled = dndSetting ?: false
                // The switch is checked when DND is off. For example, DND true leaves the switch
                // unchecked and the title set to dnd_on, and an unbound service shows the switch
                // checked with dnd_off.
                toolSwitch.isChecked = !dndSettingEnabled
                dndTitle.text = dndContext.getString(if (dndSettingEnabled) R.string.dnd_on else R.string.dnd_off)
                toolSwitch.setOnCheckedChangeListener(ToggleCheckListener(this, dndTitle, dndContext))
            } else {
                Debugger.w(TAG, "setUpDnd cxt is null")
            }

            setUpDutyMode()

            val locationSwitch = findViewInTabBar(R.id.locationSwitch) as SwitchMaterial
            val locationTitle = findViewInTabBar(R.id.locationSwitchText) as TextView
            val locationContext = context
            if (locationContext != null) {
                // Unlike DND, the switch and the title follow the location setting directly:
                // checked means sharing is on.
                val locationUpdateEnabled = tabViewModel.commonUseCase.isLocationSharingOn()
                locationSwitch.isChecked = locationUpdateEnabled
                locationTitle.text = locationContext.getString(
                    if (locationUpdateEnabled) R.string.location_sharing_on else R.string.location_sharing_off
                )
                locationSwitch.setOnCheckedChangeListener(ToggleCheckListener(locationTitle, locationContext, this, 0))
            } else {
                Debugger.w(TAG, "setLocationMode cxt is null")
            }
        } else {
            Debugger.w(TAG, "initToolBar skip")
        }
    }

    fun setUpDutyMode() {
        val dutySwitch = findViewInTabBar(2131297163) as SwitchMaterial
        val dutyTitle = findViewInTabBar(2131297332) as TextView
        val context = context
        if (context != null) {
            // The switch follows duty mode directly, and the title is one of two strings chosen by
            // the same flag.
            val dutyModeOn = tabViewModel.commonUseCase.isDutyModeOn()
            dutySwitch.isChecked = dutyModeOn
            dutyTitle.text = context.getString(if (dutyModeOn) 2131887093 else 2131887089)
            // The same listener type as the location switch, told apart by kind 1.
            dutySwitch.setOnCheckedChangeListener(ToggleCheckListener(dutyTitle, context, this, 1))
        } else {
            Debugger.w(TAG, "setUpDutyMode cxt is null")
        }
    }

    fun checkOngoingClassicCall() {
        Debugger.i(TAG, "checkOngoingClassicCall viewState=${viewStateMng.currentState.name}")
        // With feature 23 on, the call to restore is the one onDestroyView saved under
        // SAVE_LAST_CALL_ID; with it off, it is the first call the call manager has.
        val targetCall = if (commonUseCase.isFeatureEnabled(23)) {
            // Without a context the saved id is -1, which means no saved call.
            val savedCallId = context?.let { PreferenceHelper.getIntPref(0, it, "SAVE_LAST_CALL_ID") } ?: -1
            val callId = savedCallId.takeUnless { it == -1 }
            if (callId != null) {
                // The saved id is reset to -1 before the lookup, so it is used by one check only.
                // For example, a saved 42 is cleared and call 42 is looked up.
                context?.let { PreferenceHelper.setIntPref(-1, it, "SAVE_LAST_CALL_ID") }
                CallManagerUseCase.getCallById(callId)
            } else {
                null
            }
        } else {
            CallManagerUseCase.getFirstCall()
        }

        if (targetCall != null) {
            val detailViewModel = callDetailViewModel
            // The found call becomes the in-call screen's active call before navigation, so the
            // screen opens on that call.
            detailViewModel.setActiveInCallScreenCall(targetCall)
            cwTabNavIn.navToInCallScreenFromIncomingCall(false, CallManagerUseCase.isMediaActive())
        } else if (!commonUseCase.isFeatureEnabled(23)) {
            if (!CallManagerUseCase.isMediaActive()) {
                val manager = vpm as ViewPagerManagerImpl
                // With no call, feature 23 off and no media active, while a call page is still
                // among the manager's positioned pages, the in-call navigator is given end-call
                // reason 0 for the call detail state.
                if (manager.positionMap.containsValue(manager.callFragmentEntry)) {
                    Debugger.i(TAG, "checkOnGoingCall inCall=${CallManagerUseCase.isMediaActive()}")
                    inCallScreenNav.processEndCallReason(0, CallDetailViewState.INSTANCE)
                }
            }
        }
    }

    private fun initVpm() {
        // The manager gets the tab view model only when it has none yet and tabViewModel is
        // already assigned; in every other case this only logs.
        val vpmReady = (vpm as ViewPagerManagerImpl).viewModel != null
        val tabVmReady = this::tabViewModel.isInitialized
        Debugger.i(TAG, "initVpm vpmReady=$vpmReady tabVMReady=$tabVmReady")
        if (!vpmReady && tabVmReady) {
            Debugger.i(TAG, "initVpm")
            (vpm as ViewPagerManagerImpl).viewModel = tabViewModel
        }
    }

    @JvmName("isCallActive")
    fun isInClassicCall(): Boolean {
        return !commonUseCase.isFeatureEnabled(23) && CallManagerUseCase.isMediaActive()
    }

    fun <T> observeLiveData(data: LiveData<T>, action: app.callbacks.Consumer2) {
        // Bound to the view's lifecycle, so these observers are removed when the view is
        // destroyed.
        data.observe(viewLifecycleOwner, FunctionObserver(26, LiveDataAction(data, 7, action)))
    }

    fun resetTabs() {
        Debugger.i(TAG, "resetTabs")
        // The tab screen is back from a screen over it (e.g. a permission screen, which set its own
        // toolbar as the action bar): its toolbar, with its menu, is the action bar again.
        initToolBar()
        Debugger.i(TAG, "readCachedFragmentConfig reading cached fragment config")
        tabViewModel.fragmentConfig.value?.let {
            // Posted rather than applied at once, and queued before the navToPos post that
            // resumeToDesiredTab makes below, so the pages are in place before that navigation
            // runs.
            mainHandler.post(app.chat.task.ChatDispatchTask(this, 9, it))
        }
        val tabConfig = tabViewModel.tabConfig.value
        if (tabConfig != null) {
            Debugger.i(TAG, "readCachedTabConfig reading cached tab config")
            // The tab strip is built synchronously from the cached tab config, if there is one.
            setUpTabLayout(tabConfig)
        } else {
            Debugger.w(TAG, "readCachedTabConfig tabConfig is null")
        }
        val offTabNav = pttActivityViewModel.offTabNavigation.value ?: false
        val composePopped = callViewModel.composeState.value?.fragmentPopped ?: false
        // Both flags are read before the reset below, so this resume still sees an off-tab
        // navigation that is in progress.
        resumeToDesiredTab(offTabNav, composePopped)
        Debugger.v("BF", "setOffTabNavigation=false")
        // postValue delivers false on a later main-thread turn, where the kind 1 observer sees it.
        pttActivityViewModel.offTabNavigation.postValue(false)
    }

    fun resumeToDesiredTab(offTabNav: Boolean, composePopped: Boolean) {
        Debugger.i(TAG, "resumeToDesiredTab offTabNav=$offTabNav composePopped=$composePopped")
        // -1 is returned when no view has been seen yet.
        val lastSeenViewState = PreferenceHelper.getIntPref(-1, (vpm as ViewPagerManagerImpl).context, "LAST_SEEN_VIEW")
        val resumeInCallScreen = CallManagerUseCase.isMediaActive() && !commonUseCase.isFeatureEnabled(23)

        val activityViewModel = pttActivityViewModel
        Debugger.i("PAVM", "callWasCanceled get ${activityViewModel.callWasCanceled}")
        // callWasCanceled is read once and cleared at once, so only the first resume after a
        // cancel acts on it.
        val callWasCanceled = activityViewModel.callWasCanceled
        activityViewModel.callWasCanceled = false

        val defaultTabAllowed = tabViewModel.commonUseCase.shouldResumeDefaultTab() &&
            !CallManagerUseCase.isMediaActive() && !callWasCanceled
        val offTabNavOnly = offTabNav && !composePopped
        val resumeGrpMemberScreen = (vpm as ViewPagerManagerImpl).isGroupMemberScreenActive() &&
            lastSeenViewState == 8 && !offTabNav
        val resumePriorScreenB4OffTabNav = offTabNavOnly &&
            (!CallManagerUseCase.isMediaActive() || callWasCanceled) &&
            !tabViewModel.commonUseCase.shouldResumeDefaultTab()
        val resumeDefaultTab = defaultTabAllowed && !offTabNav && !composePopped && !callWasCanceled &&
            !resumeGrpMemberScreen
        // && binds tighter than ||, so this is (not default-resume and no off-tab navigation and
        // no compose pop) or callWasCanceled.
        val resumeCurrentTab = !tabViewModel.commonUseCase.shouldResumeDefaultTab() && !offTabNav && !composePopped ||
            callWasCanceled

        Debugger.i(
            TAG,
            "resumeToDesiredTab resumeInCallScreen=$resumeInCallScreen resumeDefaultTab=$resumeDefaultTab" +
                " resumeCurrentTab=$resumeCurrentTab resumePriorScreenB4OffTabNav=$resumePriorScreenB4OffTabNav" +
                " resumePriorScreenB4Compose=$composePopped callWasCanceled=$callWasCanceled" +
                " resumeGrpMemberScreen=$resumeGrpMemberScreen lastSeenViewState=$lastSeenViewState"
        )

        // The first true case wins: in-call, default tab, prior screen before off-tab navigation,
        // group members, current tab, compose pop, and otherwise the default position. For
        // example, with no media, default-resume on and no flags set, the default position is
        // shown.
        val position = if (resumeInCallScreen) {
            (vpm as ViewPagerManagerImpl).getPositionForTab(5)
        } else if (resumeDefaultTab) {
            (vpm as ViewPagerManagerImpl).defaultViewPos
        } else if (resumePriorScreenB4OffTabNav) {
            // Goes back to the tab that was visible before the off-tab navigation.
            tabViewModel.positionOf(tabViewModel.currentVisibleView)
        } else if (resumeGrpMemberScreen) {
            (vpm as ViewPagerManagerImpl).getPositionForTab(1)
        } else if (resumeCurrentTab) {
            // LAST_SEEN_VIEW holds a view id (6, 7 and 8 are the channels, groups and members pages of
            // tab 1), folded to its tab as getDefaultViewPosition does.
            (vpm as ViewPagerManagerImpl).getPositionForTab(
                (vpm as ViewPagerManagerImpl).normalizeViewPosition(
                PreferenceHelper.getIntPref(-1, (vpm as ViewPagerManagerImpl).context, "LAST_SEEN_VIEW")
                )
            )
        } else if (composePopped) {
            val composeState = callViewModel.composeState.value
            Debugger.i(
                TAG,
                "resumeToDesiredTab pickMessageBackUpDestination input=${composeState?.destination}"
            )
            // In landscape, the compose destination (the message list when none is set) is mapped
            // to its tab, with tab 2 used for an unmapped destination. In portrait, the last
            // visible tab is used.
            if (orientationManager.isLandscape()) {
                val destination = callViewModel.composeState.value?.destination ?: MessagingDestination.MESSAGE_LIST
                tabViewModel.positionOf(MessagingDestinations.positions[destination] ?: 2)
            } else {
                tabViewModel.positionOf(tabViewModel.currentVisibleView)
            }
        } else {
            (vpm as ViewPagerManagerImpl).defaultViewPos
        }
        // Each branch above yields a pager position, which reaches the pager only through the
        // posted navToPos.
        navToPos(position, calledBy = "resumeToDesiredTab")
    }

    fun setUpTabLayout(map: Map<*, *>?) {
        // The strip is rebuilt only when the tab map is non-empty and has as many entries as the
        // manager's fragment config. For example, 4 tab entries against 5 configured pages skip
        // the rebuild and log the three sizes.
        if (map != null && map.isNotEmpty() &&
            map.size == (tabViewModel.viewPagerManager as ViewPagerManagerImpl).fragmentConfig.size
        ) {
            Debugger.i(TAG, "setUpTabLayout: setting tab layout icons ${map.size}")
            // Old tabs are removed and any attached mediator is detached before the new one
            // attaches, so tabs are not added twice.
            tabBinder.tabLayout.removeAllTabs()
            tabLayoutMediator?.let {
                if (it.attached) {
                    it.detach()
                }
            }
            val mediator = TabLayoutMediator(tabBinder.tabLayout, tabBinder.viewPager, ConfigListener(10, map))
            tabLayoutMediator = mediator
            mediator.attach()
        } else {
            val tabDataItemsSize = map?.size
            val fragConfigSize = (tabViewModel.viewPagerManager as ViewPagerManagerImpl).fragmentConfig.size
            val vpAdapterSize = viewPagerAdapter?.let { it.fragmentMap.size }
            Debugger.w(
                TAG,
                "setUpTabLayout skip tabDataItemsSize=$tabDataItemsSize fragConfigSize=$fragConfigSize" +
                    " vpAdapterSize=$vpAdapterSize"
            )
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // For these destinations, the menu item's order is used directly as the pager
            // position.
            R.id.nav_mfb, R.id.nav_enterprise_contacts, R.id.nav_message, R.id.nav_contact,
            R.id.nav_nearby, R.id.nav_map -> {
                navToPos(item.order)
            }

            R.id.nav_deviceMonitorFragment -> {
                val activity = activity
                if (activity != null) {
                    ActivityNavigation.showAbout(activity)
                } else {
                    Debugger.w(TAG, "nav_about skip")
                }
            }

            R.id.nav_settings -> {
                val activity = activity
                if (activity != null) {
                    var fragment: Fragment? = null
                    val existing = activity.supportFragmentManager.findFragmentById(R.id.mSettingFragment)
                    // An existing, visible settings fragment is reused; if the as? cast fails, or
                    // there is none, a new SettingsFragment goes into the container.
                    if (existing != null && !existing.isHidden) {
                        fragment = activity.supportFragmentManager.findFragmentById(R.id.mSettingFragment) as? SettingsFragment
                    }
                    ActivityNavigation.replaceFragmentInContainer(
                        R.id.mSettingFragment,
                        fragment ?: SettingsFragment(),
                        "settings",
                        activity
                    )
                } else {
                    Debugger.w(TAG, "nav_settings skip")
                }
            }

            R.id.nav_email_support -> {
                val activity = activity
                if (activity != null) {
                    ActivityNavigation.showEmailSupport(activity)
                } else {
                    Debugger.w(TAG, "nav_email_support skip")
                }
            }

            R.id.nav_sign_out -> {
                val activity = activity
                if (activity != null) {
                    // The sign-out dialog gets an action bound to the activity and the configured
                    // logout button title.
                    dialogFactory.showSignOutDialog(ActivityAction(19, activity), configurationUseCase.logoutBtnTitle)
                } else {
                    Debugger.i(TAG, "nav_sign_out skip")
                }
            }
        }

        // After any drawer selection, the compose state no longer counts as just popped.
        callViewModel.composeState.value?.let {
            it.fragmentPopped = false
        }

        // The visible view state's mapped tab is used; when the state has no entry, the manager's
        // current visible view is.
        val visibleView = ViewStateMaps.positions[mainViewModel.visibleViewState.value]
            ?: (vpm as ViewPagerManagerImpl).currentVisibleView
        tabViewModel.currentVisibleView = visibleView
        Debugger.i(TAG, "getCurrentVisibleView : visible view is $visibleView")

        tabBinder.drawer.closeDrawers()
        // Returning true tells NavigationView to show the item as selected.
        return true
    }

    /**
     * The pager's current page became the shown one (TabPageChangeListener: on a selection, and on
     * a scroll in dual pane): its tab becomes the pager manager's current visible view, the tab a
     * drawer selection falls back to when the view state names none.
     */
    fun loadCurrentPage() {
        val position = tabBinder.viewPager.currentItem
        val pager = vpm as ViewPagerManagerImpl
        // Reverse lookup in tabPositions. For example, with {0:0, 1:1, 2:2, 4:3} and current item
        // 3, the tab is 4. When no tab maps to the position, the current visible view is left
        // unchanged.
        val tab = (pager.tabPositions as Map<*, *>).entries.firstOrNull { it.value == position }?.key as? Int
        Debugger.i(TAG, "loadCurrentPage position=$position tab=$tab")
        if (tab != null) {
            pager.currentVisibleView = tab
        }
    }

    /**
     * Rebuilds the toolbar title from the current tab title and subtitle (as observeTabTitle does on
     * a title change) after a page selection, since the title also follows the right panel's view
     * state and the orientation.
     */
    fun updateToolbar() {
        // Uses the current title and subtitle values, with no flow collection.
        tabBinder.toolbar.title = buildTabTitle(this, tabViewModel.tabTitle.value, tabViewModel.tabSubtitle.value)
    }

    fun navToPos(viewPagerPos: Int, smoothScroll: Boolean = false, calledBy: String = "") {
        Debugger.i("ACTIVETAB", "navToPos viewPagerPos=$viewPagerPos smoothScroll=$smoothScroll calledBy=$calledBy")
        // Posting keeps page changes out of the running observer or lifecycle callback and runs
        // them in call order. onDestroyView drops any that are still pending.
        mainHandler.post(NavToPosTask(this, viewPagerPos, smoothScroll))
    }

    fun showScreen(type: Int, position: Int) {
        // In landscape the given position is navigated to. In portrait only type 3 does anything:
        // it shows the map view state. Other types are ignored.
        // (Mended: the branches were the other way round. In portrait the panel strategy,
        // FallbackRightPanel, opens nothing for the map view state, while the landscape one shows
        // the map for it; so portrait, with the map as a tab, goes to the tab's position.)
        if (orientationManager.isPortrait()) {
            // As the code stands, portrait navigates to the given position for any type, while
            // landscape reacts only to type 3, by showing the map view state.
            Debugger.i(TAG, "showScreen type=$type position=$position")
            navToPos(position, calledBy = "showScreen")
        } else if (type == 3) {
            LandscapeNavigation.showViewState(orientationManager, MapViewState.INSTANCE, true)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_app_switcher)
            .also {
                appSwitcherMenuItem = it
            }
        // The item found here, which may be null, is stored and updated from the current
        // configuration.
        BaseFragment.updateAppSwitcherItem(item, tabViewModel.commonUseCase.configurationManager.getConfiguration())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_app_switcher) {
            val activity = activity
            var configValues: Array<String>? = null
            if (activity != null) {
                val appSwitcherTarget = configurationUseCase.appSwitcherTarget
                val packageName = appSwitcherTarget.d as String?
                val launchApp = appSwitcherTarget.b as String?
                try {
                    Debugger.s("SDAS", "launchApp: packageName=$packageName, launchApp=$launchApp")
                    // An explicit component is started only when both target values are non-empty.
                    // Otherwise, the package's launch intent is tried.
                    if (!launchApp.isNullOrEmpty() && !packageName.isNullOrEmpty()) {
                        val launchIntent = Intent(Intent.ACTION_MAIN).apply {
                            component = ComponentName(packageName, launchApp)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        activity.startActivity(launchIntent)
                        // Returns false even after a successful launch, so the selection is not
                        // reported as consumed.
                        return false
                    }
                    val launchIntent = if (packageName != null) {
                        activity.packageManager.getLaunchIntentForPackage(packageName)
                    } else {
                        null
                    }
                    launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent)
                        return false
                    }
                } catch (ex: Exception) {
                    // Any exception during the launch, such as a missing activity, is only logged,
                    // and execution falls through to the banner below.
                    Debugger.w("SDAS", "Fail launchApp: packageName=$packageName, launchApp=$launchApp: $ex")
                }
            }

            if (context == null) {
                Debugger.w("BF", " appSwitcher fail null context")
            } else {
                var appSwitcherLabelText = getString(2131887423)
                var packageNameText = getString(2131887423)
                var activityNameText = getString(2131887423)

                val appSwitcherConfig = commonUseCase.configurationManager.getConfiguration()?.appSwitcher?.use
                if (!appSwitcherConfig.isNullOrEmpty()) {
                    // The appSwitcher config is split on ':' and used only when its first two
                    // parts are non-empty. For example, "Radio:pkg.radio" gives label Radio,
                    // package pkg.radio, and the default string as the activity name.
                    val values = appSwitcherConfig.split(":".toRegex()).toTypedArray()
                    if (values.size >= 2 && values[0].isNotEmpty() && values[1].isNotEmpty()) {
                        configValues = values
                    }
                }
                if (configValues != null && configValues.isNotEmpty()) {
                    appSwitcherLabelText = configValues[0]
                    packageNameText = if (configValues.size > 1) configValues[1] else getString(2131887423)
                    activityNameText = if (configValues.size > 2) configValues[2] else getString(2131887423)
                }
                Debugger.w(
                    "BF",
                    " appSwitcher fail label=$appSwitcherLabelText, packageName=$packageNameText, activityName=$activityNameText"
                )
                context?.getString(
                    R.string.m_app_switcher_not_installed,
                    appSwitcherLabelText,
                    packageNameText,
                    activityNameText
                )?.let {
                    // Shows a banner saying the app switcher target is not installed, with the
                    // label, package and activity that were worked out.
                    showBanner(0, it)
                }
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        Debugger.i(TAG, "onPause")
        // Clears the compose popped flag so a later resume does not treat the compose screen as
        // just popped.
        callViewModel.composeState.value?.let {
            it.fragmentPopped = false
        }
    }

    override fun onResume() {
        super.onResume()
        Debugger.i(TAG, "onResume")

        tabBinder.navigationView.setNavigationItemSelectedListener(this)
        Debugger.i("TABFMNG", "setTabFragmentListener=$this")
        // From here on, the tab fragment manager holds this fragment and its state is set up. The
        // chat manager's configuration is passed only while the service is bound.
        tabFrgMng.tabFragment = this
        tabFrgMng.setUpTabFragmentState(
            if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager?.getConfiguration() else null
        )

        val manager = vpm
        val mapFragment = if (viewPagerAdapter != null) MapFragment.instance else null
        // The map fragment is registered with the manager's holder only once an adapter exists.
        mapFragment?.let { (manager as ViewPagerManagerImpl).mapFragmentHolder.register(it) }
        checkOngoingClassicCall()

        // The tab is resumed unless a non-main landscape screen or an intent navigation is being
        // resumed. Those two flags are cleared, so the next resume restores the tab again.
        if (!pttActivityViewModel.resumingNonMainLandScapeFrag && !pttActivityViewModel.intentNavEvent) {
            Debugger.i(TAG, "resumeCurrentScreen resuming current screen")
            val offTabNav: Boolean = pttActivityViewModel.offTabNavigation.value ?: false
            val composePopped: Boolean = callViewModel.composeState.value?.fragmentPopped ?: false
            resumeToDesiredTab(offTabNav, composePopped)
        } else {
            Debugger.i(TAG, "resumeCurrentScreen remaining non main landscape screen")
            pttActivityViewModel.resumingNonMainLandScapeFrag = false
            pttActivityViewModel.intentNavEvent = false
        }

        Debugger.i(
            TAG,
            "resumeCurrentScreen resumingNonMainLandScapeFrag=${pttActivityViewModel.resumingNonMainLandScapeFrag}" +
                " intentNavEvent=${pttActivityViewModel.intentNavEvent}"
        )
        emergencyUseCase.apply {
            Debugger.i("EMET", "scheduleSnackBarEmgTimer")
            // The snackbar emergency timer is scheduled 1000 ms after each resume.
            // The snackbar timer is the offline snackbar's listener (its expiry shows the snackbar
            // again or refreshes the label); offLineSnackBarTimer, scheduled here before, is the
            // emergency hold timer, whose expiry started or cancelled an emergency call on each resume.
            ServiceBinder.scheduleTimer(offLineSnackBarTimerListener, 1000L)
        }
    }

    fun updateEmergencyLabel() {
        val binder = tabBinder
        // The label shows cancel while an emergency call is active or the offline snackbar is
        // visible. For example, no call and no snackbar give emergency_normal.
        val inEmergency = if (CallManagerUseCase.isEmergencyCall()) true else emergencyUseCase.offLineSnackBarVisible.value
        val strId = if (!inEmergency) R.string.emergency_normal else R.string.cancel_emergency
        binder.btnA.text = getString(strId)
    }

    override fun observeOffTabNavigation() {
        Debugger.i("FRAGCONFIG", "observeOffTabNavigation")
        // Off-tab navigation changes go to TabFragmentObserver kind 1, bound to the view's
        // lifecycle.
        pttActivityViewModel.offTabNavigation.observe(viewLifecycleOwner, FunctionObserver(26, TabFragmentObserver(this, 1)))
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView")
        // Mended: a tab update posted before the view went (TabPageUpdater on a service state
        // event) ran on the dropped pager and threw; the fragment's posts go with its view.
        mainHandler.removeCallbacksAndMessages(null)
        val detailViewModel = callDetailViewModel
        if (detailViewModel.activeCall != null) {
            // Remember the ongoing call so it can be restored when the view is recreated
            if (CallManagerUseCase.isMediaActive() && commonUseCase.isFeatureEnabled(23) &&
                viewStateMng.currentState == CallDetailViewState.INSTANCE
            ) {
                val callId = callDetailViewModel.activeCall?.callSession?.instanceId ?: -1
                context?.let { PreferenceHelper.setIntPref(callId, it, "SAVE_LAST_CALL_ID") }
            }
        }
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        Debugger.i(TAG, "unregisterListeners")
        tabBinder.btnA.setOnTouchListener(null)
        val fragmentManager = tabFrgMng
        Debugger.i("TABFMNG", "setTabFragmentListener=null")
        fragmentManager.tabFragment = null
        tabBinder.drawer.removeDrawerListener(actionBar)
        tabBinder.navigationView.setNavigationItemSelectedListener(null)
        tabBinder.viewPager.apply {
            unregisterOnPageChangeCallback(pageChangeCallback)
            // Detaching the adapter lets the pager release its pages before the binding goes.
            adapter = null
        }
        viewPagerAdapter = null

        Debugger.i(TAG, "resetViewPagerManager")
        (vpm as ViewPagerManagerImpl).apply {
            // The manager is reset to empty, so the next view starts from tab 0 with no positioned
            // pages until a fragment config is applied.
            positionMap.clear()
            currentVisibleView = 0
            isReady = false
        }

        // Observers bound to viewLifecycleOwner are removed explicitly here as well as by the
        // lifecycle.
        super.removeBaseObservers()
        audioPathVm.audioPath.removeObservers(viewLifecycleOwner)
        callViewModel.composeState.removeObservers(viewLifecycleOwner)
        callDetailViewModel.callEvents.removeObservers(viewLifecycleOwner)
        channelListViewModel.apply {
            _error.removeObservers(viewLifecycleOwner)
            _channelEvent.asLiveData().removeObservers(viewLifecycleOwner)
            channelsLiveData().removeObservers(viewLifecycleOwner)
        }
        tabBinder.S()

        val manager = landscapeManager
        tabBinder.divider?.setOnTouchListener(null)
        manager.sliderOffset = 0.0f

        orientationManager.fragment = null
        // Callbacks registered with ServiceBinder under this fragment's hashCode are removed.
        ServiceBinder.removeCallbacks(hashCode())
        // The superclass call comes last, after every binding and listener reference above has
        // been used.
        super.onDestroyView()
    }

    /** The toolbar title: [title] alone when [subtitle] is blank, otherwise both, the subtitle after a dash. */
    fun buildTitle(title: String, subtitle: String): String =
        if (subtitle.isBlank()) title else "$title - $subtitle"

    companion object {
        private const val TAG = "TABFRG"

        @JvmStatic
        fun updatePttButtonUi(button: Button, fragment: TabFragment, state: PttButtonUiState) {
            Debugger.v(TAG, "updatePttButtonUi $state")
            button.text = fragment.getString(state.label)
            button.background = ContextCompat.getDrawable(button.context, state.backgroundColor)
        }

        @JvmStatic
        fun buildTabTitle(fragment: TabFragment, name: String?, detail: String?): String {
            val state = fragment.orientationManager.viewStateHolder.getCurrentViewState()
            return if (state == MapViewState.INSTANCE) {
                fragment.buildTitle(name ?: "", fragment.getString(2131886889) + " " + (detail ?: ""))
            } else if (state != ComposeViewState.INSTANCE && state != ViewImageViewState.INSTANCE) {
                val title = name ?: fragment.getString(R.string.app_name)
                if (fragment.orientationManager.isLandscape()) {
                    title
                } else {
                    val subtitle = fragment.orientationManager.viewStateHolder.getTitleResId()
                        ?.let { fragment.getString(it.toInt()) } ?: ""
                    fragment.buildTitle(title, subtitle)
                }
            } else {
                fragment.buildTitle(name ?: "", fragment.getString(2131886491) + " " + (detail ?: ""))
            }
        }
    }
}
