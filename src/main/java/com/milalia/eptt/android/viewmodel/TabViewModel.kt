package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.di.actions.ClearableViewModel
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.domain.TabFragmentUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import com.milalia.eptt.android.managers.TabFragmentManager
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.menu.MessageManager
import ui.menu.PositionListener
import ui.menu.DrawerTabMenu
import com.milalia.eptt.android.managers.ViewPagerManager
import app.dispatch.Dispatcher
import app.channels.HeaderState
import app.channels.ViewPagerState
import app.core.CommonUseCase

class TabViewModel(
    private val vpm: ViewPagerManager,
    private val tabFragMng: TabFragmentManager,
    val commonUseCase: CommonUseCase,
    internal val tabFragmentUsc: TabFragmentUseCase,
    private val dispatcher: Dispatcher,
    private val newMessIcon: MessageManager,
    private val appScope: CoroutineScope,
    private val eschatEventListener: ESChatEventListener,
    private val tabTitleUseCase: TabTitleUseCase
) : ClearableViewModel(),
    PositionListener {

    private var state = 0

    private var startJob: Job? = null

    /**
     * replay = 1 gives an observer that attaches late the last default view.
     */
    internal val defaultViewEvents = MutableSharedFlow<ViewPagerState?>(replay = 1)
    val defaultViewLiveData = defaultViewEvents.asLiveData() // Exposed to the Fragment

    internal val fragmentConfigState = MutableStateFlow(0)
    val fragmentConfigLiveData = fragmentConfigState.asLiveData()

    /**
     * replay = 1 keeps the latest icon map for observers that attach later.
     */
    internal val tabIconEvents = MutableSharedFlow<Map<Int?, Int?>?>(replay = 1)
    val tabIconLiveData = tabIconEvents.asLiveData()

    /** The visible drawer menu entries; ViewPagerManager posts them from Java. */
    @JvmField
    val tabIconStateLiveData = MutableLiveData<List<DrawerTabMenu>?>()


    val userInfoLiveData = MutableLiveData<HeaderState?>()

    /** The pager manager; TabFragment compares its fragment config with the tab icons. */
    val viewPagerManager: ViewPagerManager get() = vpm

    /** The pager state of the last fragment config (fragmentConfig1 emits it into defaultViewEvents). */
    val fragmentConfig: LiveData<ViewPagerState?> get() = defaultViewLiveData

    /** The default view's pager position (defaultView and defaultView1 set it); TabFragment navigates to it. */
    val toolbarState: LiveData<Int> get() = fragmentConfigLiveData

    /** The tab icon map TabFragment builds its tab layout from. */
    val tabConfig: LiveData<Map<Int?, Int?>?> get() = tabIconLiveData

    /** The drawer menu entries (DrawerTabMenu) the view pager manager posts. */
    val menuConfig: LiveData<List<DrawerTabMenu>?> get() = tabIconStateLiveData

    /** The drawer header: user name, customer and department. */
    val statusInfo: LiveData<HeaderState?> get() = userInfoLiveData

    /** The current tab's title as the screens set it (TabTitleUseCase.updateTabTitle); TabFragment builds the toolbar title from it. */
    @Suppress("UNCHECKED_CAST")
    val tabTitle: StateFlow<String?> =
        (tabTitleUseCase.titleFlow as Flow<String?>).stateIn(viewModelScope, SharingStarted.Eagerly, tabTitleUseCase.title)

    /** The current tab's subtitle (TabTitleUseCase.updateSubTabTitle), shown with the title. */
    @Suppress("UNCHECKED_CAST")
    val tabSubtitle: StateFlow<String?> =
        (tabTitleUseCase.subTitleFlow as Flow<String?>).stateIn(viewModelScope, SharingStarted.Eagerly, tabTitleUseCase.subTitle)

    /** The tab id shown before an off-tab screen or a drawer selection; TabFragment resumes to it. */
    var currentVisibleView = 0

    init {
        val singleLiveEvent = SingleLiveEvent<Any?>()
        Debugger.i(TAG, "init")
        // Start-up work runs at construction; onStarted may run again later, repeating everything
        // except the event collector.
        onStarted()
    }

    @Synchronized
    fun defaultView(defaultView: Int) {
        Debugger.i(TAG, "defaultView defaultView=$defaultView")
        appScope.launch(dispatcher.main) { fragmentConfigState.value = defaultView }
    }

    @Synchronized
    fun fragmentConfig(viewPagerState: ViewPagerState?) {
        Debugger.i(TAG, "fragmentConfig viewPagerState=$viewPagerState")
        appScope.launch(dispatcher.main) { viewPagerState?.let { fragmentConfig1(it) } }
    }

    /** Shows the new-message tab icon while there are unread messages. */
    fun updateMessagingIcon(count: Int) {
        vpm.updateMessageIcon(count > 0)
    }

    /** Run when the tab fragment's view is created: the messaging icon is brought up to date. */
    suspend fun onTabFragmentStart() {
        onStarted2()
    }

    /** The SDK event listener whose events re-post the drawer header (onStarted1 collects it). */
    internal val eventListener: ESChatEventListener get() = eschatEventListener

    /** Handles one SDK event: the drawer header is posted again (the user's names may have changed). */
    internal fun eventBusDispatcher(event: Any?) {
        Debugger.v(TAG, "event $event")
        postUserInfo()
    }

    fun positionOf(tabId: Int): Int {
        return vpm.getPositionForTab(tabId)
    }

    /**
     * Does nothing while configuration is null; postValue allows calls from any thread.
     */
    fun postUserInfo(): Unit=run {
        val cfg = commonUseCase.configurationManager.configuration
        if (cfg != null) {
            val headerState = HeaderState(
                ParticipantDisplay.getDisplayName(
                    cfg.username,
                    cfg.firstname,
                    cfg.lastname
                ),
                cfg.customer,
                cfg.department
            )
            userInfoLiveData.postValue(headerState)
        }
    }

    fun onStarted() {
        Debugger.i(TAG, "onStarted called for TabViewModel")
        // Guard keeps a single events collector across repeated onStarted calls; each SDK event
        // re-posts the header.
        if (startJob == null) {
            startJob = appScope.launch {
                eschatEventListener.eventFlow.collect { postUserInfo() }
            }
        }
        Debugger.i(TAG, "setUpTabConfig")
        vpm.resetFragments()
        Debugger.i(TAG, "registerListeners")
        vpm.setViewModel(this)
        newMessIcon.messageStore.register(this)
        tabFragMng.onStarted()
        // Not awaited, so postUserInfo below can run before the tab config arrives.
        appScope.launch { onStarted2() }
        postUserInfo()
    }

    override fun onCleared() {
        Debugger.i(TAG, "onCleared")
        newMessIcon.messageStore.unregister(this)

        // Cleared to null so a later onStarted starts a fresh collector.
        startJob?.cancel(null)
        startJob = null
    }

    @Synchronized
    fun tabIconConfig(tabIcon: MutableMap<Int?, Int?>) {
        appScope.launch(dispatcher.main) { tabIconEvents.emit(tabIcon) }
    }

    override fun onPositionSelected(position: Int) {
        // Position 0 hides the message pop-up; any later position shows it.
        val showPopUp = position > 0
        vpm.updateMessageIcon(showPopUp)
    }

    companion object {
        private const val TAG = "TABVM"
    }
}
