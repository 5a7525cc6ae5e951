/*
 * Shows the message list on D-pad devices by wiring the shared list adapter, menu handler and
 * new-message icon manager to this fragment as listener in onViewCreated and detaching them in
 * onDestroyView. While the view is started it reloads the view model's list and collects toolbar
 * commands and device key events through MessageListEventCollector. Selecting a row records its
 * thread id in the activity view model, and clicking a message stores it as the messaging
 * destination before opening the compose screen. onResume scrolls the list back to the recorded
 * thread id.
 */
package com.milalia.eptt.android.dpad.messaging

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dispatch.SoftKeyManager
import app.helpers.AppHelpers
import app.dpad.MessageListEventCollector
import app.channellist.adapter.IdSelectionListener
import app.messaging.state.ChatMessageMetaData
import app.presenter.MessageListPresenter
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusFirstAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.fragment.BaseMessageListFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Job
import dpad.channels.callbacks.FragmentObserverCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import util.Utils

private const val TAG = "DMF"

class DpadMessageListFragment :
    BaseMessageListFragment(),
    MessageListPresenter,
    app.presenter.MessageMenuListener,
    IdSelectionListener {

    /**
     * Job returned by focusFirstAfterDrawerClose; it is cancelled and cleared in onDestroyView so
     * the drawer watcher ends with the view.
     */
    private var observerJob: Job? = null

    /**
     * Kept so the exact observer instance added to the adapter can be removed again in
     * onDestroyView.
     */
    private var listCallback: FragmentObserverCallback? = null

    private var wasResumed = false

    /**
     * While true, the next onIdSelected call leaves messagingThreadId alone and resets this flag,
     * so exactly one selection is ignored.
     */
    var skipSelectionUpdate = false

    /** Set once the list has scrolled to the focused message after its first items arrived. */
    @JvmField
    var initialScrollDone = false

    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var softKeyManager: SoftKeyManager

    /** The soft-key manager under the name the screen's code uses (the injectors write softKeyManager). */
    val dpadSoftKeyMng: SoftKeyManager get() = softKeyManager

    @Inject
    lateinit var messageAdapter: DpadMessageListActions

    @Inject
    lateinit var toolbarController: ESChatToolbarController

    @Inject
    lateinit var navigation: ESChatNavigation

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i(TAG, "onViewCreated")
        // Reset for every new view, because a recreated view starts without items and must scroll
        // to the focused message again.
        initialScrollDone = false

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle reruns this block each time the view reaches STARTED, so onStart
            // and initializeMessageList run again after every stop and start, not only once.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messageViewModel.onStart()
                messageViewModel.initializeMessageList()
            }
        }

        // The default soft keys are applied only on these devices, and the same call is repeated
        // in onResume so they are set again each time the fragment returns to the foreground.
        if (Utils.isSonimOrKyocera()) {
            activity?.window?.let { window ->
                AppHelpers.applyDefaultSoftKeys(dpadSoftKeyMng, window)
            }
        }

        observerJob = focusFirstAfterDrawerClose(
            this,
            toolbarController,
            ::focusFirst
        )

        // focusedId is seeded from the activity's current thread id, and dpadFragment gives the
        // adapter a back reference that onDestroyView clears.
        messageListAdapter.apply {
            focusedId = activityViewModel.messagingThreadId
            dpadFragment = this@DpadMessageListFragment
        }
        // Registered here and unregistered by passing null in onDestroyView.
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this) {
            app.dpad.ToolbarAction(this, 0).invoke()
        }

        menuHandler.messageListeners.add(this)
        messageListAdapter.callback = this
        newMessageIconManager.listeners.add(this)
        menuHandler.stateListeners.add(this)

        listCallback = FragmentObserverCallback(2, this).also {
            messageListAdapter.addObserver(it)
        }

        // Observe toolbar commands while the view is started
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The second collector argument tells the two collectors apart: 0 here for toolbar
                // commands, 1 below for key events.
                toolbarController.commandEvents.collect(MessageListEventCollector(this@DpadMessageListFragment, 0))
            }
        }

        // Observe key events while fragment is visible
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect(MessageListEventCollector(this@DpadMessageListFragment, 1))
            }
        }
    }

    /**
     * Drawer state from the toolbar: once the drawer closes (false) and the view exists, focus
     * goes back to the message list; while it is open nothing changes.
     */
    private fun focusFirst(drawerOpen: Boolean) {
        if (!drawerOpen && view != null) {
            messageBinding.recyclerList.requestFocus()
        }
    }

    fun navToCompose(message: ChatMessageMetaData) {
        Debugger.i(TAG, "navToCompose : nav to compose screen")
        // Inside one coroutine the thread id is stored before navigateTo runs, so navigation
        // starts only after the destination is set.
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.setMessagingThreadId(
                MessagingDestination.MESSAGE_LIST,
                message,
            )

            navigation.navigateTo(ESChatScreen.Compose)
        }
    }

    /** The row menu's third item (stateListeners): opens the chosen message's thread, as a click does. */
    override fun onMessageMenuSelected(message: ChatMessageMetaData) = navToCompose(message)

    override fun onIdSelected(id: Long) {
        // Track the selected thread only while the message list is shown; a pending skip is consumed once
        if (navigation.currentScreen == ESChatScreen.MessageList && !skipSelectionUpdate) {
            activityViewModel.messagingThreadId = id
        } else if (skipSelectionUpdate) {
            skipSelectionUpdate = false
        }
    }

    override fun messageClicked(messageMetaData: ChatMessageMetaData) {
        Debugger.i(TAG, "messageClicked :messageMetaData =" + messageMetaData.messageId)
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.setMessagingThreadId(MessagingDestination.MESSAGE_LIST, messageMetaData)
            navigation.navigateTo(ESChatScreen.Compose)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i(TAG, "onDestroyView")
        setKyoceraSoftKeyListener(this, null)
        // Stops the drawer-close watcher started in onViewCreated.
        observerJob?.cancel(null)
        observerJob = null

        // Uses the fragment's scope rather than the view's, since the view lifecycle is ending
        // here.
        lifecycleScope.launch {
            messageViewModel.resetMessageListVm()
        }
        messageBinding.unbind()

        // These removals mirror the registrations in onViewCreated, so the adapter and handlers
        // hold no reference to this fragment after its view is gone.
        messageListAdapter.callback = null
        menuHandler.messageListeners.remove(this)
        newMessageIconManager.listeners.remove(this)

        messageListAdapter.dpadFragment = null
        menuHandler.stateListeners.remove(this)

        listCallback?.let {
            messageListAdapter.removeObserver(it)
        }
        listCallback = null
    }

    override fun onResume() {
        super.onResume()
        Debugger.i(TAG, "onResume")
        if (Utils.isSonimOrKyocera()) {
            activity?.window?.let { window ->
                AppHelpers.applyDefaultSoftKeys(dpadSoftKeyMng, window)
            }
        }
        // Each resume moves the list to the index the adapter reports for the recorded thread id,
        // which restores the earlier position.
        messageBinding.recyclerList.scrollToPosition(
            messageListAdapter.indexOfId(activityViewModel.messagingThreadId),
        )
    }
}
