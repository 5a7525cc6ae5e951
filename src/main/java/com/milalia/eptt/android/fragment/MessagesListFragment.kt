package com.milalia.eptt.android.fragment

import app.di.actions.ViewStateProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.RecyclerBinding2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.domain.TabFragmentUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.jcommon.Debugger
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import listeners.ListenerList
import app.messaging.state.ChatMessageMetaData
import app.viewstate.MessagesViewState
import app.viewstate.ViewStateController

/**
 * List of messages.
 */
class MessagesListFragment : BaseMessageListFragment(), ViewStateProvider {

    @Inject internal lateinit var tabFragmentUsc: TabFragmentUseCase
    @Inject internal lateinit var tabTitleUseCase: TabTitleUseCase
    @Inject internal lateinit var appViewState: ViewStateController

    private var hasUnreadMessages = false

    override fun getViewState(): ViewState =
        MessagesViewState.INSTANCE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i(TAG, " onViewCreated called in message list")
        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches STARTED and is cancelled when it
            // stops, so onStart and initializeMessageList run again on every return to the
            // foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                messageViewModel.onStart()
                messageViewModel.initializeMessageList()
            }
        }

        menuHandler.listeners.addListener(this)
        messageListAdapter.itemClickListener = this
        // These registrations are undone in onDestroyView, so a recreated view does not leave
        // duplicate listeners.
        newMessageIconManager.listeners.addListener(this)

        messageViewModel.messageDeleteEvent.observe(viewLifecycleOwner) { fetchAndUpdateTabFragment() }

        // A positive unread count enables mark-as-read. invalidateOptionsMenu makes
        // onPrepareOptionsMenu apply the new flag, and is skipped if the activity is gone by then.
        viewLifecycleOwner.lifecycleScope.launch {
            val unreadCount = tabFragmentUsc.updateMessagingIcon()
            hasUnreadMessages = unreadCount > 0

            this@MessagesListFragment.activity?.let {
                it.invalidateOptionsMenu()
            }
        }
    }

    /**
     * After a thread was deleted: the tab's messaging icon is updated from the unread count, which
     * also decides mark-as-read, and the options menu is refreshed (as onMessageDeleteRequested).
     */
    private fun fetchAndUpdateTabFragment() {
        viewLifecycleOwner.lifecycleScope.launch {
            val unreadCount = tabFragmentUsc.updateMessagingIcon()
            hasUnreadMessages = unreadCount > 0
            activity?.invalidateOptionsMenu()
        }
    }

    fun setMessagingIcon() {
        viewLifecycleOwner.lifecycleScope.launch {
            tabFragmentUsc.updateMessagingIcon()
        }
    }

    /**
     * Each read builds a new SupervisorJob on the main dispatcher, so scopes using it share no
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + dispatcher.main

    override fun onMessageDeleteRequested(message: ChatMessageMetaData) {
        Debugger.i(TAG, "markedAsRead : marked as read")
        super.onMessageDeleteRequested(message)

        viewLifecycleOwner.lifecycleScope.launch {
            val unreadCount = tabFragmentUsc.updateMessagingIcon()
            hasUnreadMessages = unreadCount > 0

            this@MessagesListFragment.activity?.let {
                it.invalidateOptionsMenu()
            }
        }
    }

    /** Whether the list is shown: added, not hidden and its view visible (Fragment.isVisible). */
    private fun isVisibleToUser(): Boolean = isVisible

    /** Whether the fragment is on its way out: being removed or detached from its activity. */
    private val isRemovingOrDetached: Boolean
        get() = isRemoving || isDetached

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.v(TAG, "onCreateOptionsMenu")
        // Not inflating while hidden keeps this fragment's items out of another visible tab's
        // menu.
        if (!isVisibleToUser()) {
            return
        }
        inflater.inflate(R.menu.menu_default, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        messageBinding = RecyclerBinding2.inflate(inflater, container, false)
        return messageBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i(TAG, "onDestroyView : called for $this")

        viewLifecycleOwner.lifecycleScope.launch {
            messageViewModel.resetMessageListVm()
        }
        messageBinding.unbind()
        menuHandler.listeners.removeListener(this)
        messageListAdapter.itemClickListener = null

        newMessageIconManager.listeners.removeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mark_as_read -> {
                showErrorAndReset()
                hasUnreadMessages = false
                this@MessagesListFragment.activity?.let {
                    it.invalidateOptionsMenu()
                }
                return true
            }
            R.id.delete_all_messages -> {
                showConfirmDialog(
                    R.string.delete_all_messages,
                    R.string.delete_all_messages_confirm,
                    { dialog, which -> clearAllMessages(); true },
                    "DELETE_ALL_MESSAGES",
                )
                hasUnreadMessages = false

                this@MessagesListFragment.activity?.let {
                    it.invalidateOptionsMenu()
                }
                return true
            }
            else -> return false
        }
    }

    override fun onPositionSelected(position: Int) {
        // Position 0 counts as no unread messages. Any higher position counts as unread.
        hasUnreadMessages = position > 0
        this@MessagesListFragment.activity?.let {
            it.invalidateOptionsMenu()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Only adjust the menu while the message list is the shown view state
        if (!this.isRemovingOrDetached) {
            // While attached, the menu is left untouched unless this list is the current view
            // state or the right pane's state. When removing or detached, the guard is skipped.
            if (this.activity == null || appViewState.currentState != MessagesViewState.INSTANCE) {
                if (orientationManager.currentStrategy.rightViewState
                    != MessagesViewState.INSTANCE
                ) {
                    return
                }
            }
        }

        // Mark-as-read shows only while unread messages are known. Delete-all shows only when the
        // list is non-null and non-empty. If the menu was never inflated, findItem returns null
        // and both are skipped.
        menu.findItem(R.id.mark_as_read)?.apply { isVisible = hasUnreadMessages }
        menu.findItem(R.id.delete_all_messages)?.apply { isVisible = !messageViewModel.messageListLiveData.value.isNullOrEmpty() }
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, so menu callbacks stay enabled after the fragment returns.
        setHasOptionsMenu(true)

        tabTitleUseCase.updateTabTitle(getString(R.string.message_fragment_tab_title))
        (messageViewModel.messageUseCase as MessageUseCaseImpl).resetNewMessageCount()
        com.bumptech.glide.d_2.A("Message List Fragment")
    }

    companion object {
        private const val TAG = "MESFR"
    }

}
