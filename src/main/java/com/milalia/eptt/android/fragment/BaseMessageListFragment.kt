/*
 * Shared base for screens that list message threads. onCreateView inflates the binding, which
 * onViewCreated needs, and onViewCreated builds the adapter, which the context-menu handler needs.
 * The adapter is fed from the fragment-scoped MessageListViewModel. Events from the
 * activity-scoped SharedMessagingViewModel and from the thread use case (retry, read, banner)
 * drive reloads or view changes. Row clicks and context-menu choices either open the compose
 * screen through the orientation manager or go to the menu handler's listeners and the view model.
 */
package com.milalia.eptt.android.fragment

import app.channellist.adapter.ItemClickListener
import android.os.Bundle
import android.support.v4.media.session.s_2
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import audio.ContextUtils
import app.binding.RecyclerBinding2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.adapter.MessageListAdapter
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.messaging.MessageRepo
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.util.view.LinearLayoutManagerWithSmoothScroller
import com.milalia.eptt.android.viewmodel.MessageListViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.jcommon.Debugger
import app.core.CommonUseCase
import app.dialog.DialogHelper
import app.dispatch.Dispatcher
import app.messaging.state.DateFormatter
import app.talnedor.helpers.FragmentNavigator
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.menu.MessageManager
import ui.menu.PositionListener
import app.presenter.DeleteConversationAction
import app.presenter.MessageNotifier
import app.messaging.state.ChatMessageMetaData
import app.messaging.state.GroupMessagePolicy
import app.messaging.state.MessListUpdate
import app.telemetry.ViewUtils
import app.tunables.UiTunables
import app.viewstate.ComposeViewState

private const val TAG = "BMESFR"

/**
 * Acts as the row-click target, the read/delete notifier and its own coroutine scope, so one
 * instance serves the adapter, the menu handler and the pager.
 */
abstract class BaseMessageListFragment : ESChatDaggerFragment(), ItemClickListener,
    MessageNotifier, CoroutineScope, PositionListener {

    /**
     * Assigned only in onViewCreated, so a context-menu or click callback before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageListAdapter: MessageListAdapter

    @Inject
    lateinit var uiTunables: UiTunables

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var menuHandler: app.presenter.MessageMenuHandler

    @Inject
    lateinit var dispatcher: Dispatcher

    @Inject
    lateinit var messageManager: MessageManager

    /** The new-message icon manager (the injected MessageManager): both message lists join its listeners. */
    val newMessageIconManager: MessageManager
        get() = messageManager

    @Inject
    lateinit var messageRepo: MessageRepo

    @Inject
    lateinit var dateFormatter: DateFormatter

    /** The date formatter (the injected dateFormatter) under the name the list's adapter is made with. */
    val dateFor: DateFormatter
        get() = dateFormatter

    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var convThreadUsc: ConversationThreadUseCase

    @Inject
    lateinit var contactLstUsc: ContactListUseCase

    @Inject
    lateinit var groupLstUsc: GroupListUseCase

    @Inject
    lateinit var groupMessBlocked: GroupMessagePolicy

    @Inject
    lateinit var commonUsc: CommonUseCase

    /**
     * Set in onCreateView and unbound in onDestroyView; any use outside that span reaches a stale
     * or unset binding.
     */
    lateinit var messageBinding: RecyclerBinding2

    /**
     * Scoped to this fragment, so each list screen keeps its own list state.
     */
    val messageViewModel: MessageListViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so its events are shared with the compose screen and other fragments
     * of that activity.
     */
    val activityViewModel: SharedMessagingViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "setUpAdapter MessageListAdapter")
        // The adapter gets the view's lifecycle scope, so its coroutines stop when the view is
        // destroyed, not when the fragment is.
        messageListAdapter = MessageListAdapter(
            commonUsc, dateFor, menuHandler, requireContext(), convThreadUsc, groupLstUsc,
            contactLstUsc, viewLifecycleOwner.lifecycleScope, groupMessBlocked
        )

        messageBinding.recyclerList
            .apply {
                // The layout manager is set before the adapter, so the first rows are laid out by
                // the smooth-scrolling manager.
                layoutManager = LinearLayoutManagerWithSmoothScroller()
                ViewUtils.configure(this)
                adapter = messageListAdapter
            }

        messageViewModel.messageListLiveData.observe(viewLifecycleOwner,
            Observer { conversations ->
                if (conversations != null) {
                    // A null emission is skipped, so the rows already shown stay; the null
                    // argument means no commit callback is run.
                    messageListAdapter.submitList(conversations, null)
                }
            }
        )

        // Unread counts are requested only when the list already has a value, such as when the
        // view is rebuilt over a live view model.
        viewLifecycleOwner.lifecycleScope.launch {
            messageViewModel.messageListLiveData.value
                ?.also { messageViewModel.getContextThreadsUnreadCount() }
        }

        activityViewModel.retryEvent.observe(viewLifecycleOwner,
            Observer {
                launch {
                    // A retry from the activity posts MessListUpdate(false) on the fragment's
                    // main-dispatcher scope.
                    messageViewModel.sendMessListEvent(MessListUpdate(false))
                }
            })

        activityViewModel.closeActorsEvent.observe(viewLifecycleOwner,
            Observer { }
        )

        // A thread was read on the compose screen: the list reloads its rows (FragmentEventHandler 0).
        activityViewModel.messageReadEvent.observe(viewLifecycleOwner,
            Observer { FragmentEventHandler(this, 0).invoke(it) }
        )

        // The list's "no messages" text goes once rows exist (ConversationThreadUseCase.hideEmptyMessUiBanner).
        convThreadUsc.bannerState.observe(viewLifecycleOwner,
            Observer { state ->
                if (state is app.messaging.state.HideBannerState) {
                    // Only HideBannerState changes the view; other banner states leave the
                    // empty-list text as it is.
                    ViewUtils.setVisible(messageBinding.txtEmptyMessageThread, false)
                }
            }
        )
    }

    /**
     * The compose screen marked a thread's messages read (messageReadEvent): the threads' newest
     * rows are pulled again from the core, so the list shows them read.
     */
    suspend fun observeMessageReadEvent() {
        Debugger.i(TAG, "observeMessageReadEvent reload the threads")
        // False is passed through unchanged to the view model's reload of the thread metadata.
        messageViewModel.emitMessageMetaData(false)
    }

    fun showConfirmDialog(
        titleId: Int, msgId: Int, action: () -> Unit, tag: String?,
    ) {
        // Cancel runs an empty lambda, so only confirm has an effect; the tag is handed on to the
        // dialog helper unchanged.
        dialogFactory.showThreeButtonDialog(
            getString(titleId),
            getString(msgId),
            getString(R.string.menu_confirm),
            {
                action.invoke()
            },
            getString(R.string.menu_cancel),
            {}, tag,
        )
    }

    /**
     * The confirm dialog with an action in the dialog-listener form (dialog, button): the confirm
     * button runs it with no dialog and BUTTON_POSITIVE.
     */
    fun showConfirmDialog(
        titleId: Int, msgId: Int, action: (android.content.DialogInterface?, Int) -> Boolean, tag: String?,
    ) {
        // The listener's Boolean result is dropped; the dialog closes the same way whatever it
        // returns.
        val confirm: () -> Unit = { action(null, android.content.DialogInterface.BUTTON_POSITIVE) }
        showConfirmDialog(titleId, msgId, confirm, tag)
    }

    /**
     * With a context, reset runs and a toast shows only if the activity is started; without one,
     * both are skipped.
     */
    fun showErrorAndReset() {
        val ctx = context
        if (ctx != null) {
            ContextUtils.reset(ctx, 2)
            activity?.let {
                FragmentNavigator.showToastIfStarted(
                    it,
                    getString(R.string.invalid_MSR_niv),
                    0
                )
            }
        }
        // Runs whether or not the fragment is attached, so the threads are marked read even after
        // detach.
        messageViewModel.markAllAsRead()
    }

    /**
     * Coroutines started with launch here run on the injected main dispatcher, and the
     * SupervisorJob keeps one failing child from cancelling the job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() +
            dispatcher.main

    override fun markAsRead(message: ChatMessageMetaData) {
        Debugger.i(TAG, "markedAsRead : marked as read")
        val id = message.contextInfo.cid
        // A cid of -1 is passed over: nothing is marked read and no list update is sent.
        if (id != -1L) {
            messageViewModel.markAllContextMessAsRead(id)
            launch {
                messageViewModel.sendMessListEvent(MessListUpdate(false))
            }
        }
    }

    /** A delete was requested for the row: delete its thread's messages. */
    override fun onMessageDeleteRequested(message: ChatMessageMetaData) = deleteMessageItem(message)

    /** Deletes every thread (the list menu's delete-all, after the confirm dialog). */
    fun clearAllMessages() = messageViewModel.deleteAllMessageThreads()

    fun deleteMessageItem(message: ChatMessageMetaData) {
        // The delete suspends in the view model, so it runs in a coroutine rather than on the
        // caller's stack.
        launch {
            messageViewModel.deleteMessage(message)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val menuInfo = messageListAdapter.contextMenuInfo
        // Selections with no row data, or from another menu group, return false so other handlers
        // can take them.
        if (menuInfo.data != null && item.groupId == 3) {
            Debugger.i(TAG, "context menu selected in messages fragment")
            val handler = menuHandler
            val data = menuInfo.data as ChatMessageMetaData
            val notifiers = handler.d
            when (item.itemId) {
                // The row and its adapter position go out together, so the delete action can refer
                // back to the exact row.
                2131296520 -> notifiers.dispatch(DeleteConversationAction(data, menuInfo.position))
                // The lock is held while iterating, so code that changes the same listener list
                // under this lock cannot interleave with the loop.
                2131296806 -> synchronized(notifiers) {
                    for (notifier in notifiers.listeners) {
                        notifier.markAsRead(data)
                    }
                }
                2131296901 -> {
                    val menuListeners = handler.b
                    synchronized(menuListeners) {
                        for (listener in menuListeners.listeners) {
                            listener.onMessageMenuSelected(data)
                        }
                    }
                }
            }
            // True consumes the selection even when the item id matches none of the branches.
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        messageBinding = RecyclerBinding2.inflate(
            inflater,
            container,
            false
        )
        return messageBinding.root
    }

    /** A row click (ItemClickListener) opens the conversation as messageClicked does. */
    override fun onItemClicked(message: ChatMessageMetaData) {
        messageClicked(message)
    }

    override fun messageClicked(messageMetaData: ChatMessageMetaData) {
        // When the tunable disables clicks, nothing opens and no thread id is set.
        if (uiTunables.messageClickDisabled) {
            return
        }
        // setMessagingThreadId is evaluated before showRightFragment runs, so the shared thread id
        // is set before the compose screen shows.
        viewLifecycleOwner.lifecycleScope.launch {
            orientationManager.showRightFragment(
                ComposeViewState.INSTANCE,
                true,
                activityViewModel.setMessagingThreadId(MessagingDestination.MESSAGE_LIST, messageMetaData)
            )
        }
    }

    override fun onDestroyView() {
        // The retry observer is removed before the binding is unbound; the other observers are
        // dropped when the view lifecycle ends.
        activityViewModel.retryEvent.removeObservers(viewLifecycleOwner)
        messageBinding.unbind()
        super.onDestroyView()
    }

    /**
     * The list takes the focus when its screen shows, not when its view is made: the tab screen's
     * pager makes the messages page off screen (e.g. beside the page it scrolls to), and a focused
     * page holds the pager's layout to it, pulling the pager back from the tab chosen.
     */
    override fun onResume() {
        super.onResume()
        messageBinding.recyclerList.requestFocus()
    }

    override fun onPositionSelected(pos: Int) {
        // A page change rebuilds the options menu so it matches the selected page.
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroy() {
        // After the superclass teardown, the new-message count is reset; the cast requires the
        // view model's use case to be MessageUseCaseImpl, or it throws ClassCastException.
        super.onDestroy()
        (messageViewModel.messageUseCase as MessageUseCaseImpl).resetNewMessageCount()
    }
}
