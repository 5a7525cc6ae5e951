/*
 * Runs the screen where a user reads one message thread and composes a reply with optional image
 * attachments. onCreateView inflates the data-bound layout, and onViewCreated wires the thread
 * list, the input, the attachment strip and a set of LiveData observers. Selections posted to the
 * activity-scoped SharedMessagingViewModel (a stored conversation, a group, picked contacts, a
 * recent ad hoc entry or call participants) each pass through a process method. That method
 * records the back-out destination, sets the toolbar or tab title, starts the thread in
 * MessageComposeViewModel and marks messaging initialized. onResume replays the pending selection
 * when nothing has been initialized yet. The scroll flags are shared by the adapter observer, the
 * scroll listener and the jump button, and onDestroyView unregisters everything and resets them.
 */
package com.milalia.eptt.android.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.milalia.eptt.android.common.ConversationKey
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.TabFragmentUseCase
import com.milalia.eptt.android.domain.GroupListUseCase
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.messaging.ImageScaler
import com.milalia.eptt.android.messaging.JumpIconState
import com.milalia.eptt.android.messaging.MessageServiceApi
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.sdklisteners.ESChatEventListener as CoreEventListener
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener as MessagingEventListener
import com.milalia.eptt.android.service.ServiceEventListener
import com.milalia.eptt.android.service.ServiceBase2 as ServiceMessageListener
import com.milalia.eptt.android.service.ChannelSelectorTarget as ServiceStateListener
import com.milalia.eptt.android.util.ext.collectPermissionResult
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.MessageComposeViewModel
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel
import com.milalia.eptt.android.viewmodel.initRemoteAdhocThread
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import composeui.AttachmentAdapterListener
import app.binding.ContentScreenBinding
import androidx.databinding.DataBindingUtil
import com.milalia.eptt.android.R
import app.messaging.state.DateFormatter
import app.dialog.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.messaging.model.DefaultHolder
import app.messaging.model.MessagingBackingOutEvent
import app.messaging.model.ConversationThread as MessagingContextInfo
import app.messaging.model.MessagingEvent
import app.messaging.model.UnOpenedMessage
import app.messaging.state.GroupMessagePolicy
import app.messaging.state.MessageRecipientMapper
import messagingmodel.MessagingUtils
import app.messaging.state.UiMessageReceiver
import app.callwidget.ContactListViewModel
import app.callwidget.ToolBarTitle as TitleState
import app.viewstate.ComposeViewState
import app.viewstate.ViewImageViewState
import app.channellist.adapter.AttachmentAdapter
import app.channellist.adapter.ThreadAdapter
import app.channellist.adapter.ThreadAdapterListener
import threadtitle.ThreadTitleFactory
import app.tunables.UiTunables
import androidx.activity.result.contract.ActivityResultContracts
import app.core.CheckPermission
import app.core.CommonUseCase
import app.core.ListenerRegistry as ListenerUseCase
import app.core.StateProbe
import app.di.actions.ViewStateProvider
import app.telemetry.ViewUtils
import app.ui.ComposeTarget
import app.messaging.state.hasRemote

/**
 * Open so a subclass can supply its own ThreadAdapter through createThreadAdapter. It is its own
 * click listener and its own thread and attachment adapter listener, which setListenersEnabled
 * hands to the views and adapters.
 */
open class MessageComposeFragment :
    ESChatDaggerFragment(),
    View.OnClickListener,
    ThreadAdapterListener,
    AttachmentAdapterListener,
    ViewStateProvider, ComposeTarget {

    lateinit var messageInput: TextInputEditText
    lateinit var imageAttachmentView: Group
    lateinit var sendMessBtn: ImageView
    lateinit var pullToRefresh: SwipeRefreshLayout
    lateinit var txtPullToLoadPrevious: TextView
    /**
     * -1 means no last-seen message. processMessagingContextId sets it from the conversation, and
     * onDestroyView sets it back to -1.
     */
    var lastSeenMessageId: Long = -1L
    @JvmField
    var scrolledAwayFromBottom: Boolean = false
    /**
     * scrollToPosition sets this to true. onScrollToBottomClick reads it to treat a second press
     * as a jump to the last message.
     */
    var pendingScroll: Boolean = false
    /**
     * Set when the jump button first scrolls to the first unread message. The next press clears it
     * and goes to the last message.
     */
    var jumpToBottomRequested: Boolean = false
    @JvmField
    var messagingRegistered: Boolean = false
    var contactsRegistered: Boolean = false
    @JvmField
    var pendingMessageRead: Boolean = false
    @JvmField
    var userAtBottom: Boolean = false
    /** Set once the list has made its first scroll to the unread or last-seen message. */
    @JvmField
    var initialScrollDone: Boolean = false
    /** Cleared when the unread messages have been scrolled into view at the bottom. */
    @JvmField
    var showingNewMessages: Boolean = false
    @JvmField
    var pendingScrollTarget: UnOpenedMessage? = null
    var cameraImageUri: Uri? = null
    /**
     * Goes true only when an image-permission request is queued. onResume re-checks the
     * permission, opens the picker if it is now granted, and clears the flag.
     */
    var requestedPermission: Boolean = false
    /** Whether images are attached to the message being composed (onImagesCountChanged keeps it). */
    var imagesAttached: Boolean = false
    var messageLayoutManager: LinearLayoutManager? = null

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var uiTunables: UiTunables

    @Inject
    lateinit var imageUtil: ImageScaler

    @Inject
    lateinit var stateProbe: StateProbe

    @Inject
    lateinit var tabTitleUseCase: TabTitleUseCase

    @Inject
    lateinit var listenerUseCase: ListenerUseCase

    @Inject
    lateinit var commonUseCase: CommonUseCase

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var composeUseCase: ConversationThreadUseCase

    @Inject
    lateinit var contactUseCase: TabFragmentUseCase

    @Inject
    lateinit var messagingServiceApi: MessageServiceApi

    @Inject
    lateinit var remoteContactUseCase: RemoteContactMessagingUseCase

    /** The remote-contacts use case (title flow, remote context) under the name its helpers use. */
    val remoteContactUsc: RemoteContactMessagingUseCase get() = remoteContactUseCase

    @Inject
    lateinit var permissionQueueUseCase: PermissionQueueUseCase

    @Inject
    lateinit var groupMessagingBlocked: GroupMessagePolicy

    @Inject
    lateinit var groupListUseCase: GroupListUseCase

    // The injectors write the fields above under their Dagger names; the screen's code reads them
    // under these shorter ones.
    val dateFor: DateFormatter get() = dateFormatter
    val messUsc: StateProbe get() = stateProbe
    val commUsc: CommonUseCase get() = commonUseCase
    val messagingDomainUseCase: ConversationThreadUseCase get() = composeUseCase
    val messServiceApi: MessageServiceApi get() = messagingServiceApi
    val grpMessagingBlocked: GroupMessagePolicy get() = groupMessagingBlocked
    val grpListUseCase: GroupListUseCase get() = groupListUseCase

    lateinit var threadAdapter: ThreadAdapter
    lateinit var composeBinding: ContentScreenBinding
    lateinit var messageList: RecyclerView
    lateinit var scrollToBottom: ImageView
    lateinit var emptyStateGroup: Group
    lateinit var scrollToBottomVisibility: Group
    lateinit var attachImage: ImageView

    /** Whether the attachment strip holds an image (set from imagesAdapter's count); the send icon stays on while it does. */
    @JvmField var hasAttachment = false

    /**
     * Lazy because requireContext() only works once the fragment is attached. The count callback
     * keeps hasAttachment in step, so a count of 2 sets it true. A count of 0 sets it false and
     * hides the strip, which also dismisses the scaling dialog and cancels scaling.
     */
    val imagesAdapter: AttachmentAdapter by lazy {
        AttachmentAdapter({ count ->
            hasAttachment = count != 0
            if (count == 0) {
                hideImageAttachment()
            }
        }, requireContext(), uiTunables)
    }

    /**
     * Scoped to the activity, so selections made on other screens reach this fragment through it.
     * The two view models below belong to this fragment alone.
     */
    val sharedMessagingViewModel: SharedMessagingViewModel by activityViewModels { viewModelFactory }
    val messagingViewModel: MessageComposeViewModel by viewModels { viewModelFactory }
    val conversationViewModel: ContactListViewModel by viewModels { viewModelFactory }

    /**
     * Enabled from the start. onCreate registers it with this fragment as lifecycle owner, so the
     * dispatcher uses it only while the fragment is started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack()
        }
    }

    /**
     * A swipe loads the earlier page without jumping to the bottom.
     */
    val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        loadMoreMessages(false)
    }

    /**
     * The crop result's uriContent can be null. listOfNotNull then passes an empty list, and
     * imageSelected ignores an empty list.
     */
    val imagePickerLauncher = registerForActivityResult(com.canhub.cropper.CropImageContract()) { uris ->
        imageSelected(listOfNotNull(uris.uriContent))
    }

    /**
     * Registered in onViewCreated and removed in onDestroyView.
     */
    val adapterObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                // Lets a reverse-ordered list notice that rows were inserted at its top.
                onAdapterPositionChanged(positionStart)

                // New rows pull the list to its end unless the user has scrolled away. In that
                // case only the jump icon is refreshed.
                if (!scrolledAwayFromBottom) {
                    scrollToLastMessage()
                } else {
                    updateScrollToBottomVisibility()
                }
            }
        }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once nothing more lies below, which means the user
            // is at the bottom.
            userAtBottom = !recyclerView.canScrollVertically(1)
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Only position 0 in reverse order has an effect in onAdapterPositionChanged.
            onAdapterPositionChanged(manager.findFirstVisibleItemPosition())
            updateScrollToBottomVisibility()
        }
    }

    final override fun getViewState(): ViewState =
        ComposeViewState.INSTANCE

    /**
     * Picks between two drawables for the send button depending on whether the input holds text.
     * The doAfterTextChanged hook in onViewCreated drives it.
     */
    fun setSendIcon(userEnteredText: Boolean) {
        composeBinding.iconRight.setImageResource(
            if (userEnteredText) 2131230973 else 2131230975,
        )
    }

    /**
     * Subclasses can override this. onViewCreated calls it once per view and gives the result
     * stable ids before attaching it.
     */
    open fun createThreadAdapter(): ThreadAdapter {
        return ThreadAdapter(commUsc, requireContext(), dateFor, messUsc)
    }

    /**
     * The swipe gesture is enabled only while earlier messages can be loaded. Every call stops a
     * running refresh spinner. The label text depends on uiTunables.isReverseOrder, and the label
     * is shown or gone together with the gesture.
     */
    fun updatePullToLoadPrevious(loadPreviousButton: Boolean) {
        val layout = pullToRefresh
        layout.isEnabled = loadPreviousButton
        layout.isRefreshing = false

        txtPullToLoadPrevious.text =
            if (uiTunables.isReverseOrder) getString(2131887283) else getString(2131887204)
        ViewUtils.setVisibleOrGone(txtPullToLoadPrevious, loadPreviousButton)
    }

    /**
     * Needs composeBinding from onCreateView. The view fields must be assigned before
     * setListenersEnabled runs, because that method touches them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears the shared actors and marks messaging uninitialized, so the next selection starts
        // a fresh thread.
        sharedMessagingViewModel.closeMessageActors()
        sharedMessagingViewModel.setMessagingInitialized(false)
        messagingViewModel.onStarted()
        conversationViewModel.loadUserId()

        val listeners = listenerUseCase
        val listener: Any = messServiceApi
        Debugger.i("LUCASE", "registerESChatListeners registering $listener")
        // A when takes only its first matching branch. A service object that implements several
        // listener types is registered under the first of them only, and onDestroyView removes it
        // the same way.
        when (listener) {
            is CoreEventListener -> listeners.addCoreListener(listener)
            is MessagingEventListener -> listeners.addMessagingListener(listener)
            is ServiceMessageListener -> listeners.addServiceMessageListener(listener)
            is ServiceStateListener -> listeners.addServiceStateListener(listener)
            is ServiceEventListener -> listeners.addServiceEventListener(listener)
        }

        val binding = composeBinding
        // The constraint root is gone under the default orientation strategy and visible
        // otherwise.
        binding.constraintRoot.visibility =
            if (orientationManager.isUsingDefaultStrategy()) View.GONE else View.VISIBLE
        messageList = binding.gridView
        scrollToBottom = binding.iconLeft
        sendMessBtn = binding.iconRight
        emptyStateGroup = binding.groupA
        scrollToBottomVisibility = binding.footerGroup
        attachImage = binding.iconClose
        messageInput = binding.searchInput
        imageAttachmentView = binding.groupB
        pullToRefresh = binding.refreshLayout
        txtPullToLoadPrevious = binding.titleView

        // Under the default strategy the fragment owns its toolbar and the up arrow calls onBack.
        // Otherwise the title goes to the tab through tabTitleUseCase and the app bar is hidden.
        if (orientationManager.isUsingDefaultStrategy()) {
            val host = activity as? AppCompatActivity
            if (host != null) {
                host.setSupportActionBar(composeBinding.toolbar)
                host.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                host.supportActionBar?.title = getString(2131886933)
            } else {
                Debugger.w("MCF", "setSupportActionBar skip")
            }

            composeBinding.toolbar.setNavigationOnClickListener { onBack() }
        } else {
            val title = getString(2131886933)
            tabTitleUseCase.updateTabTitle(title)

            composeBinding.appBarLayout.visibility = View.GONE
        }

        threadAdapter = createThreadAdapter()
        // Must come before the adapter is attached. RecyclerView rejects setHasStableIds once the
        // adapter has observers.
        threadAdapter.setHasStableIds(true)
        val manager = LinearLayoutManager(requireContext())
        messageLayoutManager = manager
        val list = messageList
        list.layoutManager = manager
        ViewUtils.setupRecyclerView(list)
        // With no item animator, rows change without animation.
        list.itemAnimator = null
        list.adapter = threadAdapter
        list.addOnScrollListener(scrollListener)

        // The load-previous gesture starts disabled until loadPreviousEnabled says otherwise.
        updatePullToLoadPrevious(false)
        setListenersEnabled(true)

        if (::threadAdapter.isInitialized) {
            threadAdapter.registerAdapterDataObserver(adapterObserver)
        }

        messagingViewModel.messagesLiveData.observe(viewLifecycleOwner) { messages ->
            threadAdapter.setMessages(messages)
        }
        messagingViewModel.loadPreviousEnabled.observe(viewLifecycleOwner) { enabled ->
            updatePullToLoadPrevious(enabled)
        }
        sharedMessagingViewModel.contextSelection.observe(viewLifecycleOwner) { wrapper ->
            processMessagingContextId(wrapper.content)
        }
        sharedMessagingViewModel.groupSelection.observe(viewLifecycleOwner) { wrapper ->
            processMessagingGroup(wrapper.content)
        }
        sharedMessagingViewModel.contactSelection.observe(viewLifecycleOwner) { wrapper ->
            processMessagingContacts(wrapper.content)
        }
        messagingViewModel.scrollToBottomEvent.observe(viewLifecycleOwner) {
            scrollToLastMessage()
        }
        // Keeps the newest unread marker for the jump button and refreshes the icon.
        messagingViewModel.unOpenedMess.observe(viewLifecycleOwner) { unOpened ->
            pendingScrollTarget = unOpened
            updateScrollToBottomVisibility()
        }
        // The view model asks for another page, and its flag says whether to jump to the bottom
        // afterward.
        messagingViewModel.autoLoadEvent.observe(viewLifecycleOwner) { jumpToBottom ->
            loadMoreMessages(jumpToBottom)
        }

        Debugger.i("MCF", "collectMinExportThreadDate")
        // This collection only logs the export date. It runs in the view's scope, so it stops when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            messagingViewModel.minExportThreadDate.collect {
                Debugger.i("MCF", "collectMinExportThreadDate got date $it")
            }
        }

        sharedMessagingViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            processMessagingRecentAdhoc(event)
        }
        sharedMessagingViewModel.adhocParticipants.observe(viewLifecycleOwner) { participants ->
            processAdhocCallMessage(participants)
        }

        val remote = remoteContactUsc
        Debugger.i(
            "MCF",
            "observeMessagingTitle remoteMess=" + remote.remoteThreadFlag.get() + " refreshToolBar=" + remote.refreshToolBarFlag.get(),
        )
        conversationViewModel.titleState.observe(viewLifecycleOwner) { state ->
            updateTitle(state)
        }
        // Uses the fragment's lifecycleScope rather than the view's, so the collection lives until
        // the fragment itself is destroyed.
        lifecycleScope.launch {
            observeMessagingTitleWhileStarted()
        }

        sharedMessagingViewModel.selectedImages.observe(viewLifecycleOwner) { uris ->
            imageSelected(uris)
        }

        // The attachment strip is a horizontal list fed by imagesAdapter.
        val attachments = imagesAdapter
        val imagesList = composeBinding.listView
        imagesList.adapter = attachments
        imagesList.layoutManager =
            LinearLayoutManager(imagesList.context, LinearLayoutManager.HORIZONTAL, false)

        val input = composeBinding.searchInput
        input.doAfterTextChanged { text -> setSendIcon(!text.isNullOrEmpty()) }

        // A shared cancel event hides the strip and stops any scaling.
        sharedMessagingViewModel.cancelEvent.observe(viewLifecycleOwner) {
            hideImageAttachment()
        }
        messagingViewModel.readEvent.observe(viewLifecycleOwner) { contextInfo ->
            messageRead(contextInfo)
        }

        lifecycleScope.launch {
            collectImageScalingStates()
        }

        // After a permission result the options menu is rebuilt, so onPrepareOptionsMenu runs
        // again.
        collectPermissionResult {
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Disables send, attach and text input and swaps in blocked icons, hint and colors. Without a
     * context it changes nothing.
     */
    fun setUpUiForBlockedGroupMessage() {
        Debugger.i("MCF", "setUpUiForBlockedGroupMessage")

        val ctx = context
        if (ctx != null) {
            val binding = composeBinding
            val send = binding.iconRight
            send.isEnabled = false
            val attach = binding.iconClose
            attach.isEnabled = false
            val input = binding.searchInput
            input.isEnabled = false

            send.setImageResource(2131230974)
            attach.setImageResource(2131231105)

            input.setHint(2131886935)
            input.setHintTextColor(ContextCompat.getColor(ctx, 2131099788))
            input.setTextColor(ContextCompat.getColor(ctx, 2131099788))
        }
    }

    /** Shows the jump icon that marks unread messages below the visible part of the list. */
    fun showUnreadIndicator() {
        ViewUtils.show(scrollToBottomVisibility)
    }

    /**
     * Shows the jump icon only when the list is scrolled away and the user is not at the bottom.
     * For example, scrolledAwayFromBottom true with userAtBottom false shows it, and every other
     * combination hides it.
     */
    fun updateScrollToBottomVisibility() {
        val scrolledAway = scrolledAwayFromBottom
        val state = if (scrolledAway && !userAtBottom) {
            JumpIconState.SHOW
        } else if (scrolledAway && userAtBottom || !scrolledAway && userAtBottom || !scrolledAway && userAtBottom) {
            JumpIconState.HIDDEN
        } else {
            JumpIconState.HIDDEN
        }

        val visibility = scrollToBottomVisibility
        if (state == JumpIconState.SHOW) {
            ViewUtils.show(visibility)
        } else {
            ViewUtils.hide(visibility)
        }
    }

    /**
     * Posts the image path to the shared view model before opening the image viewer in the
     * right-hand pane, so the viewer can read it. A null path only logs.
     */
    override fun onThreadSelected(imagePath: String?) {
        if (imagePath != null) {
            Debugger.w("MCF", "imageClicked set image display event")
            sharedMessagingViewModel.sendEvent.value = imagePath

            orientationManager.showRightFragment(ViewImageViewState.INSTANCE, true, true)
        } else {
            Debugger.w("MCF", "imageClicked null image")
        }
    }

    /**
     * Acts only in reverse order at position 0, the top row. There it passes the first message's
     * mid to the view model. An empty list does nothing.
     */
    fun onAdapterPositionChanged(adapterPos: Int) {
        if (uiTunables.isReverseOrder && adapterPos == 0) {
            Debugger.i("MCF", "adapterPosition adapterPos = $adapterPos userAtTop = true")

            val firstMessage = threadAdapter.messages.firstOrNull() as app.messaging.state.ChatMessage?
            if (firstMessage != null) {
                messagingViewModel.checkIfFirstMessageIsDisplayed(firstMessage.mid)
            }
        }
    }

    /**
     * Clears both remote flags and posts a backing-out event carrying the destination last stored
     * by setMessagingDestination, then pops the right-hand fragment. Requires
     * conversationViewModel.messageUseCase to be a MessageUseCaseImpl.
     */
    fun onBack() {
        Debugger.i(
            "MCF",
            "back defaultDestination=" + (conversationViewModel.messageUseCase as MessageUseCaseImpl).destination,
        )

        val remote = remoteContactUsc
        Debugger.i("RCUSC", "resetRemoteToolBarState")
        remote.remoteThreadFlag.set(false)
        remote.refreshToolBarFlag.set(false)

        sharedMessagingViewModel.composeState.value =
            MessagingBackingOutEvent((conversationViewModel.messageUseCase as MessageUseCaseImpl).destination)

        orientationManager.popRightFragment(false)
    }

    /**
     * A groupId of -1 or below means no group and is skipped. A group the policy forbids disables
     * the soft keys and locks the input UI. The group name is logged through
     * PlatformLog.beSensitive.
     */
    fun blockGroupMessagingIfEnabled(groupId: Int) {
        if (groupId > -1) {
            if (!grpMessagingBlocked.canSendMessageToGroup(groupId)) {
                val groups = grpListUseCase
                Debugger.i(
                    "MCF",
                    "blockGroupMessagingIfEnabled to group=" + groupId + " grpName=" +
                        PlatformLog.beSensitive(groups.getGroupDisplayName(groupId)),
                )

                messagingViewModel.setDisableMessSoftKeys(true)
                setUpUiForBlockedGroupMessage()
            }
        }
    }

    /**
     * Picks the message to save as last seen from the visible range. With first 5 and last 12
     * visible, it saves item 5. With first 0 and the list unable to scroll up, it saves the first
     * message. A last position of -1 or any other case saves nothing and logs the positions.
     * onPause calls it.
     */
    fun getLastSeenMessage() {
        val manager = messageList.layoutManager as LinearLayoutManager
        val lastVisiblePos = manager.findLastVisibleItemPosition()
        val firstVisiblePos = manager.findFirstVisibleItemPosition()

        val canScrollUp = messageList.canScrollVertically(-1)
        val userAtTop = !canScrollUp

        val lastMessageDisplayed = if (firstVisiblePos > 0 && lastVisiblePos != -1) {
            threadAdapter.getItem(firstVisiblePos)
        } else if (firstVisiblePos == 0 && !canScrollUp && lastVisiblePos != -1) {
            threadAdapter.messages.firstOrNull() as app.messaging.state.ChatMessage?
        } else {
            null
        }

        if (lastMessageDisplayed != null) {
            Debugger.i("MCF", "got a last seen mess pos")
            // The save is a suspend call, launched in the view's scope.
            viewLifecycleOwner.lifecycleScope.launch {
                messagingViewModel.saveLastSeenMessage(lastMessageDisplayed)
            }
        } else {
            Debugger.i(
                "MCF",
                " cant save last seen mess userAtBottom    = " + userAtBottom +
                    " userAtTop       = " + userAtTop +
                    "   lastVisiblePos  = " + lastVisiblePos +
                    " firstVisiblePos = " + firstVisiblePos,
            )
        }
    }

    /**
     * takeIf turns an empty attachment list into null. Empty text with no images shows a short
     * snackbar and sends nothing. Otherwise the text and images go to the view model together.
     */
    fun sendMessage() {
        val text = composeBinding.searchInput.text.toString()
        val images = imagesAdapter.attachments.takeIf { it.isNotEmpty() }
        if (text.isEmpty() && images.isNullOrEmpty()) {
            Snackbar.make(composeBinding.root, getString(2131886609), Snackbar.LENGTH_SHORT)
                .setAction(getString(2131886562)) { }
                .show()
            return
        }

        messagingViewModel.processMessageEvent(text, images)
    }

    /**
     * Shows the strip, then checks each URI's size. After each accepted URI the adapter receives a
     * new copy of the accepted list, its count callback fires and it redraws. Each rejected URI
     * opens its own tagged dialog. For three URIs where the second is too large, the adapter ends
     * with the first and third and one dialog is shown. An empty list does nothing.
     */
    fun imageSelected(uris: List<Uri>) {
        val ctx: Context? = context
        if (ctx != null) {
            if (uris.isNotEmpty()) {
                val accepted = ArrayList<Uri>()
                ViewUtils.setVisibleOrGone(imageAttachmentView, true)
                for (uri in uris) {
                    if (MessagingUtils.isImageSizeAllowed(ctx, uri)) {
                        accepted.add(uri)
                        val adapter = imagesAdapter
                        val images = accepted.toCollection(ArrayList())
                        adapter.attachments = images
                        adapter.countListener.invoke(images.size)
                        adapter.notifyDataSetChanged()
                        continue
                    }

                    dialogFactory.showOkDialog(
                        getString(2131886918),
                        getString(2131886917),
                        getString(2131887092),
                        { },
                        "TAG_MAX_IMAGE_SIZE",
                    )
                }
            }
        } else {
            Debugger.w("MCF", "imageSelected cxt is null")
        }
    }

    /**
     * The picker dialog is shown only while the parent manager has not saved its state. If the
     * image permission is missing, requestPermission queues it and onResume opens the picker once
     * it is granted.
     */
    fun initImagesView() {
        Debugger.i("MCF", "initImagesView")

        if (!parentFragmentManager.isStateSaved) {
            if (requestPermission(PermissionIdEnum.READ_MEDIA_IMAGES)) {
                try {
                    ImagePickerFragment().show(childFragmentManager, null)
                } catch (ex: Exception) {
                    Debugger.e("MCF", "initImagesView exception=" + ex.message)
                }
            }
        } else {
            Debugger.w("MCF", "initImagesView cannot show image picker")
        }
    }

    /**
     * Runs the view model's suspend page load in the view's scope.
     */
    fun loadMoreMessages(jumpToBottom: Boolean) {
        Debugger.i("MCF", "loadMoreMessages : loading more mess jumpToBottom = $jumpToBottom")

        viewLifecycleOwner.lifecycleScope.launch {
            messagingViewModel.loadMoreMessages(jumpToBottom)
        }
    }

    /** The scaling dialog's Stop button: the image scaler stops before its next pass. */
    fun onScalingConfirmed() {
        Debugger.i("MCF", "onScalingConfirmed: stop image scaling")
        imageUtil.cancelScaling(true)
    }

    /** A row of the thread marked its message read (ThreadAdapter): = messageRead. */
    fun onMessageMarkedRead(contextInfo: ConversationKey) = messageRead(contextInfo)

    /**
     * The shared read event is posted at once, without waiting for the launched marking to finish.
     */
    fun messageRead(contextInfo: ConversationKey) {
        viewLifecycleOwner.lifecycleScope.launch {
            markMessageRead(contextInfo)
        }

        sharedMessagingViewModel.messageReadEvent.value = DefaultHolder.INSTANCE
    }

    /**
     * Tying the callback to this fragment removes it when the fragment is destroyed. With no
     * activity, the callback is not added and the skip is logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dispatcher = activity?.onBackPressedDispatcher
        if (dispatcher != null) {
            dispatcher.addCallback(this, backPressedCallback)
            return
        }
        Debugger.w("MCF", "onCreate skip")
    }

    /**
     * Each view model maps the participants with its own mapper, one for the title and one for the
     * thread. An empty mapping skips that step. Messaging is marked initialized in every case.
     */
    fun processAdhocCallMessage(participants: Array<Participant>) {
        Debugger.i("MCF", "processAdhocCallMessage size=" + participants.size)

        val titleViewModel = conversationViewModel
        val titleContacts = (titleViewModel.messageContactUseCase as MessageRecipientMapper)
            .participantsToContacts(participants)
            .takeIf { it.isNotEmpty() }
        if (titleContacts != null) {
            titleViewModel.updateTitle(titleContacts)
        }

        val composeViewModel = messagingViewModel
        val receivers = (composeViewModel.messageContactUseCase as MessageRecipientMapper)
            .participantsToContacts(participants)
            .takeIf { it.isNotEmpty() }
        if (receivers != null) {
            composeViewModel.initAdhocMessageThread(receivers)
        }

        sharedMessagingViewModel.setMessagingInitialized(true)
    }

    /**
     * Clearing first keeps repeated calls from adding duplicate items. A detached fragment leaves
     * the menu untouched.
     */
    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isAdded) {
            return
        }
        menu.clear()

        inflater.inflate(2131623942, menu)
    }

    /**
     * event.data must be an ArrayList of contact entries. More than one contact builds a combined
     * title, exactly one shows that contact's display name, and zero shows the default state with
     * a string resource. The thread starts with the same list.
     */
    fun processMessagingContacts(event: MessagingEvent) {
        Debugger.i("MCF", "processMessagingContacts size=" + (event.data as ArrayList<*>).size)
        setMessagingDestination(event.destination)

        val titleViewModel = conversationViewModel
        @Suppress("UNCHECKED_CAST")
        val contacts = event.data as ArrayList<ContactList.Entry>

        if (contacts.size > 1) {
            titleViewModel.updateTitle(contacts)
        } else {
            val size = contacts.size
            val titleState = titleViewModel.titleState
            val defaultState = titleViewModel.defaultState

            if (size == 1) {
                titleState.value =
                    defaultState.copy(title = ParticipantDisplay.getDisplayName(contacts[0], false))
            } else if (contacts.isEmpty()) {
                titleState.value = defaultState.copy(resId = 2131887423)
            } else {
                titleState.value = defaultState.copy(resId = 2131887423)
            }
        }

        messagingViewModel.initAdhocMessageThread(contacts)

        sharedMessagingViewModel.setMessagingInitialized(true)
    }

    /**
     * Every lateinit view field and every method that touches the layout relies on the binding
     * assigned here.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        composeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_compose, container, false)
        return composeBinding.root
    }

    /**
     * event.data must be a conversation thread. The steps set the destination and
     * lastSeenMessageId, check group blocking, and set the minimum export date. They then build
     * the title from the metadata, hand the context to the view model and mark messaging
     * initialized.
     */
    fun processMessagingContextId(event: MessagingEvent) {
        setMessagingDestination(event.destination)

        val info = event.data as MessagingContextInfo
        lastSeenMessageId = info.lastSeenMid

        // only a conversation with a valid id carries a group id
        val conversationKey = info.metaData.conversationKey
        blockGroupMessagingIfEnabled(if (conversationKey.cid > -1L) conversationKey.groupId else -1)

        messagingViewModel.setMinimumExportDate(info.minExportDate)
        Debugger.i(
            "MCF",
            "processMessagingContextId cid=" + info.metaData.conversationKey.cid + "  total=" + info.total +
                " new=" + info.newCount + " firstMessIdInConv=" + info.firstMessIdInConv +
                " lastSeenMid=" + lastSeenMessageId,
        )

        val titleViewModel = conversationViewModel
        titleViewModel.titleState.value = ThreadTitleFactory.create(
            info.metaData,
            titleViewModel.contactsUseCase,
            titleViewModel.commonUseCase,
            titleViewModel.groupsUseCase,
        )

        messagingViewModel.setMessagingContext(info)

        sharedMessagingViewModel.setMessagingInitialized(true)
    }

    /**
     * Dispatches the three click targets to the jump, send and attach actions. Any other id is
     * ignored.
     */
    final override fun onClick(view: View) {
        val id = view.id
        if (id == 2131296709) {
            onScrollToBottomClick()
        } else if (id == 2131296710) {
            sendMessage()
        } else if (id == 2131296731) {
            initImagesView()
        }
    }

    /**
     * The title is the group name, followed by "::" and the external alias when the alias is
     * non-empty. A group "A" with alias "B" shows "A::B", and a null or empty alias shows just
     * "A".
     */
    fun processMessagingGroup(event: MessagingEvent) {
        Debugger.i("MCF", "processMessagingGroup id=" + (event.data as GroupList.Entry).id)

        val groupEntry = event.data as GroupList.Entry
        blockGroupMessagingIfEnabled(groupEntry.id)

        setMessagingDestination(event.destination)

        val titleViewModel = conversationViewModel
        val titleState = titleViewModel.titleState
        val externalAlias = groupEntry.externalAlias
        val alias =
            if (externalAlias != null && externalAlias.length != 0) "::" + groupEntry.externalAlias else ""
        val title = groupEntry.name + alias
        titleState.value = titleViewModel.defaultState.copy(title = title)

        messagingViewModel.setMessagingGroup(groupEntry)

        sharedMessagingViewModel.setMessagingInitialized(true)
    }

    /**
     * Undoes onViewCreated. It unregisters the service listener and resets the adapter's
     * new-message state, then removes the data observer and clears the scroll and read flags. It
     * then resets the view model's thread and actors and removes the shared observers. Click
     * listeners are turned off before the binding is unbound, and super runs last.
     */
    override fun onDestroyView() {
        Debugger.i("MCF", "cleanUpFragmentResources this=$this")
        contactsRegistered = false
        messagingRegistered = false

        val listeners = listenerUseCase
        val listener: Any = messServiceApi
        Debugger.i("LUCASE", "unRegisterESChatListeners unregistering $listener")
        when (listener) {
            is CoreEventListener -> listeners.removeCoreListener(listener)
            is MessagingEventListener -> listeners.removeMessagingListener(listener)
            is ServiceMessageListener -> listeners.removeServiceMessageListener(listener)
            is ServiceStateListener -> listeners.removeServiceStateListener(listener)
            is ServiceEventListener -> listeners.removeServiceEventListener(listener)
        }

        val adapter = threadAdapter
        adapter.newMessageShown = false
        adapter.newMessageInfo = null

        if (::threadAdapter.isInitialized) {
            threadAdapter.unregisterAdapterDataObserver(adapterObserver)
        }

        Debugger.i("MCF", "cleanUpMessThread this=$this")
        pendingScrollTarget = null
        pendingScroll = false
        userAtBottom = false
        scrolledAwayFromBottom = false
        lastSeenMessageId = -1L
        initialScrollDone = false
        pendingMessageRead = false

        val composeViewModel = messagingViewModel
        Debugger.i("MCVM", "clearMessageList this=$composeViewModel")
        composeViewModel.resetMessageThread()
        // Leaves no queued actor work for the next view.
        composeViewModel.messageActor.clear()

        val shared = sharedMessagingViewModel
        shared.cancelEvent.removeObservers(viewLifecycleOwner)
        shared.contextSelection.removeObservers(viewLifecycleOwner)
        shared.selectedImages.removeObservers(viewLifecycleOwner)
        shared.errorEvent.removeObservers(viewLifecycleOwner)
        shared.adhocParticipants.removeObservers(viewLifecycleOwner)
        shared.messageReadEvent.removeObservers(viewLifecycleOwner)
        shared.groupSelection.removeObservers(viewLifecycleOwner)
        shared.contactSelection.removeObservers(viewLifecycleOwner)

        setListenersEnabled(false)
        messagingViewModel.setDisableMessSoftKeys(false)
        messagingViewModel.setMinimumExportDate(null)

        composeBinding.unbind()
        messageList.removeOnScrollListener(scrollListener)

        super.onDestroyView()
    }

    /**
     * event.data must be an array of UiMessageReceiver. Local receivers are mapped separately for
     * the title and for the thread. A list holding any remote receiver starts a remote thread in a
     * coroutine instead, and messaging is marked initialized before that coroutine finishes.
     */
    fun processMessagingRecentAdhoc(event: MessagingEvent) {
        Debugger.i("MCF", "processMessagingRecentAdhoc size=" + (event.data as Array<*>).size)

        setMessagingDestination(event.destination)

        @Suppress("UNCHECKED_CAST")
        val receivers = event.data as Array<UiMessageReceiver>
        if (!hasRemote(receivers)) {
            Debugger.i("MCF", "processMessagingRecentAdhoc:cxt for local contacts")

            val titleViewModel = conversationViewModel
            val titleMapper = titleViewModel.messageContactUseCase as MessageRecipientMapper
            val titleContacts = titleMapper.receiversToContacts(titleMapper.toMessageReceivers(receivers))
                .takeIf { it.isNotEmpty() }
            if (titleContacts != null) {
                titleViewModel.updateTitle(titleContacts)
            }

            val composeViewModel = messagingViewModel
            val composeMapper = composeViewModel.messageContactUseCase as MessageRecipientMapper
            val messageReceivers = composeMapper.receiversToContacts(composeMapper.toMessageReceivers(receivers))
                .takeIf { it.isNotEmpty() }
            if (messageReceivers != null) {
                composeViewModel.initAdhocMessageThread(messageReceivers)
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                messagingViewModel.initRemoteAdhocThread(event)
            }
        }

        sharedMessagingViewModel.setMessagingInitialized(true)
    }

    /**
     * true installs this fragment as listener on the three buttons, the strip and both adapters.
     * false clears the view click listeners, but the adapters keep their previous listener and
     * only a warning is logged. The refresh listener is set in both cases.
     */
    fun setListenersEnabled(enabled: Boolean) {
        val listener = if (enabled) this else null

        scrollToBottom.setOnClickListener(listener)
        sendMessBtn.setOnClickListener(listener)
        attachImage.setOnClickListener(listener)

        val adapter = threadAdapter
        if (listener != null) {
            adapter.listener = listener
        } else {
            Debugger.w("MESTHADR", "registerMessageThreadAdapterListener null")
        }

        val attachments = imagesAdapter
        if (listener != null) {
            attachments.listener = listener
        } else {
            Debugger.w("AIA", "registerListener null")
        }

        imageAttachmentView.setOnClickListener(listener)
        pullToRefresh.setOnRefreshListener(refreshListener)
    }

    /**
     * Returns whether the permission is granted right now. If it is not granted and no image
     * request is pending, a contextual request is queued and false is still returned, so the
     * caller has to try again later. A null context returns false.
     */
    fun requestPermission(id: PermissionIdEnum): Boolean {
        val ctx = context
        var allowed = false
        if (ctx != null) {
            val permissionItem = PermissionQueueUseCase.getPermissionItem(ctx, id)
            val alreadyRequested = requestedPermission
            allowed = permissionItem.allowed
            Debugger.i(
                "MCF",
                "requestPermission id=" + id + " allowed=" + allowed + " requestedPermission=" + alreadyRequested,
            )
            if (!allowed && !requestedPermission) {
                // only the image permission is re-checked on resume
                requestedPermission = id == PermissionIdEnum.READ_MEDIA_IMAGES
                PermissionQueueUseCase.sendInput(
                    CheckPermission(ctx, PermissionScopeEnum.CONTEXTUAL, id),
                    viewLifecycleOwner.lifecycleScope,
                )
            }
        } else {
            Debugger.w("MCF", "skip requestPermission id=$id context null")
        }

        return allowed
    }

    /**
     * Hides the strip, dismisses the scaling dialog and stops the scaler. The false argument
     * differs from the true passed by onScalingConfirmed.
     */
    fun hideImageAttachment() {
        ViewUtils.setVisibleOrGone(imageAttachmentView, false)
        dialogFactory.dismiss("TAG_SCALING_IMAGE")
        imageUtil.cancelScaling(false)
    }

    /**
     * An empty thread does nothing. In normal order the list jumps to the last row at once. In
     * reverse order it goes through scrollToPosition, which scrolls smoothly and sets
     * pendingScroll.
     */
    fun scrollToLastMessage() {
        if (threadAdapter.messages.size > 0) {
            val adapterPos = threadAdapter.messages.size - 1

            if (!uiTunables.isReverseOrder) {
                messageList.scrollToPosition(adapterPos)
            } else {
                scrollToPosition(adapterPos)
            }
        }
    }

    /**
     * With an unread marker, the first press sets jumpToBottomRequested and smooth-scrolls to the
     * first new message, which sets pendingScroll. The next press passes both checks because
     * jumpToBottomRequested and pendingScroll are true, so it clears the request and goes to the
     * last message. Without a marker every press goes to the last message.
     */
    fun onScrollToBottomClick() {
        val target = pendingScrollTarget
        if (target != null) {
            val atBottom = userAtBottom
            if (atBottom || !scrolledAwayFromBottom || jumpToBottomRequested) {
                val scrolling = pendingScroll
                if (scrolling) {
                    if (!atBottom && scrolledAwayFromBottom && jumpToBottomRequested || scrolling) {
                        jumpToBottomRequested = false
                        scrollToLastMessage()
                    }
                    return
                }
            }

            jumpToBottomRequested = true
            scrollToMessageId(target.firstNewMessId)
            updateScrollToBottomVisibility()
        } else {
            scrollToLastMessage()
        }
    }

    /**
     * The export item needs storage permission. It still returns true, so the item counts as
     * handled even when the permission is missing. Any other item returns false.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 2131296601) {
            if (requestPermission(PermissionIdEnum.WRITE_EXTERNAL_STORAGE)) {
                try {
                    viewLifecycleOwner.lifecycleScope.launch {
                        requestExportDateRange()
                    }
                } catch (ex: Exception) {
                    Debugger.e("MCF", "showDatePickerRange exception=$ex", ex)
                }
            } else {
                Debugger.w("MCF", "onOptionsItemSelected WRITE_EXTERNAL_STORAGE perm needed")
            }

            return true
        }

        return false
    }

    /**
     * An adapter position of 0 or below is ignored, so a message in the first row never triggers a
     * scroll or sets pendingScroll.
     */
    fun scrollToMessageId(messageId: Long) {
        val adapterPos = threadAdapter.findPositionById(messageId)
        if (adapterPos > 0) {
            scrollToPosition(adapterPos)
        }
    }

    /**
     * The last-seen message is saved each time the screen pauses.
     */
    override fun onPause() {
        Debugger.i("MCF", "onPause this=$this")
        super.onPause()
        getLastSeenMessage()
    }

    /**
     * post defers the smooth scroll until after any pending layout. pendingScroll is set right
     * away, before the scroll runs.
     */
    fun scrollToPosition(adapterPos: Int) {
        val list = messageList
        list.post { list.smoothScrollToPosition(adapterPos) }

        pendingScroll = true
    }

    /**
     * Makes the export item visible only in normal order. This method never hides it.
     */
    final override fun onPrepareOptionsMenu(menu: Menu) {
        if (isAdded && !uiTunables.isReverseOrder) {
            val exportLog = menu.findItem(2131296601)
            if (exportLog != null) {
                exportLog.isVisible = true
            }
        }
    }

    /**
     * The stored destination is what onBack later sends in MessagingBackingOutEvent. The cast
     * requires messageUseCase to be a MessageUseCaseImpl.
     */
    fun setMessagingDestination(value: MessagingDestination) {
        val messageUseCase = conversationViewModel.messageUseCase as MessageUseCaseImpl
        messageUseCase.destination = value
    }

    override fun onResume() {
        super.onResume()
        val alreadyRequested = requestedPermission
        Debugger.i("MCF", "onResume this=" + this + " requestedPermission=" + alreadyRequested)
        // Requested on every resume, so onPrepareOptionsMenu sees the current state.
        setHasOptionsMenu(true)

        val shared = sharedMessagingViewModel
        Debugger.i("SharedMessVM", "_messagingInitialized get " + shared._messagingInitialized)
        // If no selection has set up a thread yet, the last value of the LiveData matching the
        // pending destination is replayed through its process method. That method marks messaging
        // initialized. A missing value or an unknown destination leaves it uninitialized.
        if (!shared._messagingInitialized) {
            val value = sharedMessagingViewModel.pendingDestination.value
            Debugger.i("MCF", "resumeMessagingContext existing=" + value + " this=" + this)
            when (value) {
                MessagingDestination.CONTACT_LIST -> {
                    val contactValue = sharedMessagingViewModel.contactSelection.value
                    val peek = contactValue?.content
                    Debugger.i("MCF", "resumeMessagingContext adhoc value=" + contactValue + " valuePeek=" + peek)
                    if (contactValue != null) {
                        processMessagingContacts(contactValue.content)
                    }
                }

                MessagingDestination.GROUP_CHANNEL_LIST -> {
                    val groupValue = sharedMessagingViewModel.groupSelection.value
                    val peek = groupValue?.content
                    Debugger.i("MCF", "resumeMessagingContext group value=" + groupValue + " valuePeek=" + peek)
                    if (groupValue != null) {
                        processMessagingGroup(groupValue.content)
                    }
                }

                MessagingDestination.MESSAGE_LIST -> {
                    val contextValue = sharedMessagingViewModel.contextSelection.value
                    val peek = contextValue?.content
                    Debugger.i("MCF", "resumeMessagingContext msg value=" + contextValue + " valuePeek=" + peek)
                    if (contextValue != null) {
                        processMessagingContextId(contextValue.content)
                    }
                }

                // Recent-list selections arrive on errorEvent, the same LiveData that
                // onViewCreated routes to processMessagingRecentAdhoc.
                MessagingDestination.RECENT_LIST -> {
                    val recentValue = sharedMessagingViewModel.errorEvent.value
                    Debugger.i("MCF", "resumeMessagingContext msg value=$recentValue")
                    if (recentValue != null) {
                        processMessagingRecentAdhoc(recentValue)
                    }
                }

                MessagingDestination.ADHOC_CALL -> {
                    val participants = sharedMessagingViewModel.adhocParticipants.value
                    Debugger.i("MCF", "resumeMessagingContext adhocCall value=$participants")
                    if (participants != null) {
                        processAdhocCallMessage(participants)
                    }
                }

                else -> Debugger.w("MCF", "resumeMessagingContext skip $value")
            }
        }

        sharedMessagingViewModel.closeMessageActors()
        messagingViewModel.onStarted()
        conversationViewModel.loadUserId()

        // Reopens the picker if the image permission was granted while the request was shown. The
        // flag is cleared either way, so a later refusal can be requested again.
        if (requestedPermission) {
            val ctx = context
            if (ctx != null) {
                if (PermissionQueueUseCase.getPermissionItem(ctx, PermissionIdEnum.READ_MEDIA_IMAGES).allowed) {
                    initImagesView()
                }
            }

            requestedPermission = false
        }

        com.bumptech.glide.d_2.A("Message compose")
    }

    /** Shows a toolbar title of the remote-contacts title flow (observeMessagingTitleBlock). */
    fun setTitle(title: TitleState) = updateTitle(title)

    /**
     * A resId of -1 means the literal title is used. An empty title falls back to a string
     * resource. The result goes to the caption under the default strategy and to the tab title
     * otherwise.
     */
    fun updateTitle(state: TitleState) {
        val resId = state.resId
        var title = if (resId != -1) getString(resId) else state.title

        if (orientationManager.isUsingDefaultStrategy()) {
            val binding = composeBinding
            if (title.isEmpty()) {
                title = getString(2131886443)
            }
            binding.captionView.text = title
        } else {
            val titleUseCase = tabTitleUseCase
            if (title.isEmpty()) {
                title = getString(2131886443)
            }
            titleUseCase.updateTabTitle(title)
        }
    }

    /** The empty-thread banner the observer shows/hides (kind 1). */
    val emptyConversation: View get() = emptyStateGroup

    /** A page load (LoadingMoreState) is running. */
    var isLoadingMore: Boolean = false

    /** Unopened messages arrived since the thread was shown. */
    var hasNewMessages: Boolean = false

    /** The unopened-message marker shared with the adapter. */
    var lastSeenMessage: UnOpenedMessage? = null

    fun requireBinding(): ContentScreenBinding = composeBinding

    /** The message text field (the binding's edt_message_compose). */
    val messComposeEdt: TextInputEditText
        get() = composeBinding.edtMessageCompose

    /**
     * Blocks messaging to the current group without the policy check of
     * blockGroupMessagingIfEnabled: soft keys off and the blocked-group UI.
     */
    fun blockGroupMessaging() {
        messagingViewModel.setDisableMessSoftKeys(true)
        setUpUiForBlockedGroupMessage()
    }

    /** The observer's name for setMessagingDestination (the back-out destination). */
    fun updateDefaultDestination(value: MessagingDestination) = setMessagingDestination(value)
}
