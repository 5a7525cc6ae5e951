/*
 * Runs the D-pad version of the message compose screen on top of MessageComposeFragment, mapping
 * soft keys, hardware key events, toolbar commands, context menus and image saving onto the
 * compose view. setUpView registers listeners and starts lifecycle-bound flow collectors, and
 * onDestroyView undoes those registrations. The softKeyStates field decides what
 * handleSoftKeyAction does, and onResume hands it back to the soft key manager. Saving an image
 * needs storage permission: requestStoragePermission sets requestedStoragePermission, then the
 * next onResume reads the grant, acts on pendingOp and pendingImagePath, and clears the flag.
 */
package com.milalia.eptt.android.dpad.messaging

import app.channellist.adapter.ThreadAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import actions.ActionGroupBuilder
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.fragment.MessageComposeFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ScreenViewEnum
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.jcommon.Debugger
import app.callwidget.MessageViewModel
import dagger.hilt.android.AndroidEntryPoint
import dpadcompose.ActScope
import dpadcompose.AppComponent
import app.dpad.ComposeActionBuilder
import app.dpad.ComposeFunction
import app.dpad.ContextMenuPopulator
import app.dpad.DpadComposeCollector
import app.dpad.FocusChangeHandler
import app.dpad.FunctionObserver
import app.dpad.ImageSaveAction
import app.dpad.ImageSaver
import app.dpad.MessageAdapter
import app.dpad.navigation.ToolbarHolder
import javax.inject.Inject
import kotlinx.coroutines.launch
import actions.ScreenActionController
import app.dispatch.SoftKeyManager
import app.messaging.state.SoftKeyStateHolder
import app.core.CallManagerUseCase
import app.core.CheckPermission
import util.Utils
import app.telemetry.ViewUtils

@AndroidEntryPoint
class DpadComposeFragment : MessageComposeFragment(), ActScope, AppComponent {
    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var dpadSoftKeyManager: SoftKeyManager

    // Short name the code below uses for the injected manager.
    private val dpadSoftKeyMng: SoftKeyManager
        get() = dpadSoftKeyManager

    @Inject
    lateinit var dpadMenuHandler: ContextMenuPopulator

    @Inject
    lateinit var dpadImageLoader: ImageSaver

    @Inject
    lateinit var screenActions: ScreenActionController

    @Inject
    lateinit var customDrawer: ToolbarHolder

    @Inject
    lateinit var messageUsc: CallManagerUseCase

    @Inject
    lateinit var navigationController: ESChatNavigation

    @Inject
    lateinit var toolbarController: ESChatToolbarController

    @Inject
    lateinit var softKeyStateUsc: SoftKeyStateHolder

    /**
     * Base64 image data that onResume passes to loadBase64Image once storage permission is known;
     * onDestroy clears it.
     */
    @JvmField
    var pendingImagePath: String? = null
    /**
     * Stays true from the moment a permission request is sent until the next onResume handles the
     * result, so requestStoragePermission does not queue a second request meanwhile.
     */
    var requestedStoragePermission: Boolean = false
    /**
     * Chooses the onResume branch: true loads the image with false as the last argument, false
     * loads it with true, and each branch has its own pair of toasts.
     */
    @JvmField
    var pendingOp: Boolean = false

    val viewModel: MessageViewModel by viewModels { defaultViewModelProviderFactory }

    /**
     * Starts at SCROLL; handleSoftKeyAction switches on it and onResume reapplies it through
     * resumeSoftKeyState.
     */
    @JvmField
    var softKeyStates = SoftKeyStates.SCROLL

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i(TAG, "onViewCreated called for Dpad Compose")

        setUpView()
    }

    private fun setUpView() {
        Debugger.i(TAG, "setUpView")

        composeBinding.constraintRoot.setBackgroundResource(2131230962)

        val drawer = customDrawer
        composeBinding.toolbar.apply {
            setNavigationIcon(2131231081)
            // The drawer is captured in a local first, so the click listener opens the same holder
            // that was injected.
            setNavigationOnClickListener { drawer.openDrawer() }
        }

        // The send button is hidden when uiTunables.hideSendButton is set.
        ViewUtils.setVisible(composeBinding.iconRight, !uiTunables.hideSendButton)

        // onDestroyView unregisters a group built the same way, so the builder arguments in both
        // places must stay identical.
        screenActions.register(ActionGroupBuilder.action_group(ComposeActionBuilder(this, 1)))

        // On devices that pass the Utils check, the soft keys start in SCROLL, and focus changes
        // on the input are tracked only when the soft keys are not fixed.
        if (Utils.isSonimOrKyocera()) {
            dpadSoftKeyMng.setSoftKeyState(SoftKeyStates.SCROLL)
            if (!uiTunables.fixedSoftKeys) {
                composeBinding.searchInput.onFocusChangeListener =
                    FocusChangeHandler(0, this)
            }
        }

        // Both registrations are undone in onDestroyView, in reverse order.
        dpadMenuHandler.menuItems.register(this)
        dpadImageLoader.listeners.register(this)

        if (Utils.isSonimOrKyocera()) {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on the next start, so key events reach the fragment only while it is
            // visible.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    dpadDevice.keyEvents.collect(DpadComposeCollector(this@DpadComposeFragment, 3))
                }
            }
        }

        // onDestroyView passes null here to detach the listener.
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)

        // The menu soft key and the right soft key each get a ComposeFunction bound to this
        // fragment, told apart only by their int argument.
        kyoceraMenuSoftKey(this, ComposeFunction(this, 0))
        rightSoftKey(this, ComposeFunction(this, 3))

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolbarController.commandEvents.collect(ComposeScreenActionCollector(this@DpadComposeFragment))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadSoftKeyMng.softKeyState.collect(DpadComposeCollector(this@DpadComposeFragment, 2))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadImageLoader.imageSaveState.collect(DpadComposeCollector(this@DpadComposeFragment, 0))
            }
        }

        // Repeats on the fragment's own lifecycle, not the view's
        viewLifecycleOwner.lifecycleScope.launch {
            this@DpadComposeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                softKeyStateUsc.softKeyStateReadOnly.collect(DpadComposeCollector(this@DpadComposeFragment, 1))
            }
        }

        // The observer uses the view's lifecycle, so it stops when the view is destroyed;
        // onDestroyView also removes it explicitly.
        conversationViewModel.titleState.observe(
            viewLifecycleOwner,
            FunctionObserver(0, ComposeActionBuilder(this, 0)),
        )

        // The text input takes focus first, so D-pad input edits the message until focusMessages
        // moves focus to the list.
        composeBinding.searchInput.requestFocus()
    }

    /**
     * The thread list gets a MessageAdapter that holds dpadMenuHandler, which links the list's
     * context menus to the save actions handled in onContextItemSelected.
     */
    override fun createThreadAdapter(): ThreadAdapter =
        MessageAdapter(
            commUsc,
            requireContext(),
            dateFor,
            messUsc,
            dpadMenuHandler,
        )

    /**
     * Moves D-pad focus onto the message list (true) or takes it off the list (false), so the
     * keys scroll the messages instead of editing the input.
     */
    fun focusMessages(focus: Boolean) {
        Debugger.i(TAG, "focusMessages focus=$focus")
        if (focus) {
            messageList.requestFocus()
        } else {
            messageList.clearFocus()
        }
    }

    /**
     * In SCROLL the key jumps to the newest message. In CHAT it opens the image picker and
     * switches to ATTACHMENT, and every other state does nothing.
     */
    fun handleSoftKeyAction() {
        when (softKeyStates) {
            SoftKeyStates.SCROLL -> {
                scrollToLastMessage()
            }
            SoftKeyStates.CHAT -> {
                Debugger.i(TAG, "initImagesView")
                // show() commits a fragment transaction, and committing after state is saved
                // throws IllegalStateException, so in that case the picker is skipped and only a
                // warning is logged.
                if (!parentFragmentManager.isStateSaved) {
                    try {
                        DpadImagePickerFragment().show(childFragmentManager, null)
                    } catch (e: Exception) {
                        Debugger.e(TAG, "initDpadImagePicker exception=${e.message}")
                        return
                    }
                    // Reached only when show() did not throw, so the soft keys switch to
                    // ATTACHMENT only once a picker is actually on screen.
                    dpadSoftKeyMng.setSoftKeyState(SoftKeyStates.ATTACHMENT)
                } else {
                    Debugger.w(TAG, "initDpadImagePicker cannot show image picker")
                }
            }
            else -> {}
        }
    }

    /**
     * A null thread id is ignored; any other value is pushed into the shared sendEvent.
     */
    override fun onThreadSelected(s: String?) {
        s?.let { value ->
            sharedMessagingViewModel.sendEvent.value = value
        }
    }

    /**
     * Only items in group 7 are handled, and only while the adapter holds image data. Such items
     * are consumed (true) even when the item id matches neither save action. The second
     * ImageSaveAction argument is 0 for a plain save and 1 for save-and-share.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val data = threadAdapter.imageData
        if (data != null && item.groupId == 7) {
            Debugger.i(TAG, "context menu selected in dpad compose fragment")
            val localMenuHandler = dpadMenuHandler
            when (item.itemId) {
                R.id.save_image -> {
                    localMenuHandler.menuItems.notify(ImageSaveAction(data, 0))
                }
                R.id.save_and_share_image -> {
                    localMenuHandler.menuItems.notify(ImageSaveAction(data, 1))
                }
            }
            return true
        }
        return false
    }

    /**
     * Returns whether storage permission is granted right now. Example: if it is denied and no
     * request is pending, the flag becomes true, one CHECK request is queued and the call returns
     * false. A second call before onResume also returns false but sends nothing. A null context
     * returns false without a request.
     */
    fun requestStoragePermission(): Boolean {
        val context =
            context ?: run {
                Debugger.w(TAG, "skip requestStoragePermission context null")
                return false
            }

        val item = PermissionQueueUseCase.getPermissionItem(context, PermissionIdEnum.WRITE_EXTERNAL_STORAGE)
        val allowed = item.allowed
        if (!allowed && !requestedStoragePermission) {
            requestedStoragePermission = true

            PermissionQueueUseCase.sendInput(
                CheckPermission(
                    context,
                    PermissionScopeEnum.CONTEXTUAL,
                    PermissionIdEnum.WRITE_EXTERNAL_STORAGE,
                ),
                viewLifecycleOwner.lifecycleScope,
            )
        }
        return allowed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dispatcher = activity?.onBackPressedDispatcher
        if (dispatcher != null) {
            // The callback is tied to this fragment's lifecycle, so the dispatcher drops it when
            // the fragment is destroyed. backPressedCallback is initialised at construction, so it
            // is ready here even though it is declared further down.
            dispatcher.addCallback(this, backPressedCallback)
            return
        }
        Debugger.w(TAG, "onCreate skip")
    }

    override fun onDestroy() {
        super.onDestroy()
        Debugger.i(TAG, "onDestroy called for Dpad Compose")
        pendingImagePath = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i(TAG, "onDestroyView called for Dpad Compose")

        // Teardown mirrors setUpView: soft key listener, binding, image and menu listeners, action
        // group, then observers.
        setKyoceraSoftKeyListener(this, null)

        composeBinding.unbind()

        dpadImageLoader.listeners.unregister(this)
        dpadMenuHandler.menuItems.unregister(this)
        screenActions.unregister(ActionGroupBuilder.action_group(ComposeActionBuilder(this, 1)))
        conversationViewModel.titleState.removeObservers(viewLifecycleOwner)
        messagingViewModel.unOpenedMess.removeObservers(viewLifecycleOwner)
    }

    override fun onPause() {
        super.onPause()
        Debugger.i(TAG, "onPause : called for Dpad Compose")
        getLastSeenMessage()
    }

    /**
     * Reapplies the saved soft key state, refreshes the toolbar title in D-pad mode, then handles
     * any pending storage permission result.
     */
    override fun onResume() {
        Debugger.i(TAG, "onResume this=$this requestedStoragePermission=$requestedStoragePermission")
        super.onResume()
        resumeSoftKeyState(softKeyStates)

        if (uiTunables.isDpad) {
            conversationViewModel.titleState.value?.let { title ->
                val toolbarTitle = if ((title.resId != -1)) getString(title.resId) else title.string
                toolbarController.setToolbarTitle(toolbarTitle)
            } ?: Debugger.w(TAG, "setDpadTitle messTitle is null")
        }

        if (requestedStoragePermission) {
            context?.let { localContext ->
                val permitted =
                    PermissionQueueUseCase
                        .getPermissionItem(localContext, PermissionIdEnum.WRITE_EXTERNAL_STORAGE)
                        .allowed

                val localPendingOp = pendingOp
                val localImageData = pendingImagePath

                Debugger.i(
                    TAG,
                    "processStoragePermissionResult" +
                        " allowed=$permitted" +
                        " pendingOp=$localPendingOp" +
                        " imageData=${localImageData != null}",
                )

                // Permitted with image data: show the success toast and load the image. Permitted
                // but pendingImagePath is null: nothing happens. Denied: only the failure toast is
                // shown.
                if (localPendingOp) {
                    if (permitted) {
                        localImageData?.let { data ->
                            getContext()?.let { context ->
                                showToast(2131887266)
                                dpadImageLoader.loadBase64Image(context, data, false)
                            }
                        }
                    } else {
                        showToast(2131887265)
                    }
                } else {
                    if (permitted) {
                        localImageData?.let { data ->
                            getContext()?.let { context ->
                                showToast(2131887325)
                                dpadImageLoader.loadBase64Image(context, data, true)
                            }
                        }
                    } else {
                        showToast(2131887324)
                    }
                }
            }
            // Cleared even when the context was null, so the next requestStoragePermission may ask
            // again.
            requestedStoragePermission = false
        }
    }

    /**
     * Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed before the
     * export context is ready.
     */
    fun displayExportFrag() {
        viewLifecycleOwner.lifecycleScope.launch {
            val exportContext = messagingViewModel.getActiveExportContext()
            // With no minimum export date, -1 is passed under EXPORT_MIN_START_DATE.
            val minStartDate = messagingViewModel.minExportDate?.time ?: -1
            Debugger.i(TAG, "createDpadExportFrag creating dpad export frag")
            val dpadExportFragment = DpadExportFragment()
            val bundle = Bundle().apply {
                putLong("EXPORT_THREAD_ID", exportContext.threadId)
                putInt("EXPORT_THREAD_SIZE", exportContext.threadSize)
                putLong("EXPORT_MIN_START_DATE", minStartDate)
            }
            dpadExportFragment.arguments = bundle
            dpadExportFragment.show(childFragmentManager, "DPAD_EXPORT_FRAG_TAG")
        }
    }

    /**
     * The log shows the field, but the state that gets applied is the parameter. Nothing is
     * applied when there is no activity or window.
     */
    fun resumeSoftKeyState(state: SoftKeyStates) {
        Debugger.i(TAG, "resumeSoftKeyState currentSoftKeyStates=${softKeyStates.name}")
        activity?.window?.let {
            dpadSoftKeyMng.setDefaultOrUiSoftKey(state, it)
        }
    }

    /**
     * Always enabled, so back presses never reach the default handler while this fragment is
     * active. ensureReady must finish before the stack is popped back to LATEST_THREAD_SCREEN.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewLifecycleOwner.lifecycleScope.launch {
                    ensureReady()
                    navigationController.popStackTo(ScreenViewEnum.LATEST_THREAD_SCREEN)
                }
            }
        }

    companion object {
        private const val TAG = "DMCF"
    }
}
