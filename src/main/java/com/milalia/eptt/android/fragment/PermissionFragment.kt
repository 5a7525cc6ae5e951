/*
 * Shows the permission request at the head of the shared PermissionQueueUseCase queue: a toolbar,
 * a message, and an action button that either requests the permission or opens settings. The
 * fragment renders the head of the queue in onViewCreated and again on each event from
 * PermissionStateEnum's listener flow while it is started. Back press, the toolbar home item and
 * onStop all call dismiss, which sends DismissPermission at most once because of the dismissed
 * flag. popBack emits Dismissed and pops the fragment at most once because of poppedBack. onResume
 * either sends CheckPermission for a permission that is now allowed or leaves when the queue is
 * empty, and binding must be inflated before showPermissionState runs.
 */
package com.milalia.eptt.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.ButtonToolbarBinding
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.domain.PermissionQueueUseCase
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.permissions.PermissionIdEnum
import com.milalia.eptt.android.permissions.PermissionScopeEnum
import com.milalia.eptt.android.permissions.PermissionSourceEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import com.milalia.eptt.android.permissions.PermissionTypeEnum
import com.milalia.eptt.jcommon.Debugger
import app.talnedor.helpers.FragmentNavigator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.core.CheckPermission
import app.core.DismissPermission
import app.core.Dismissed
import app.core.RequestPermission
import app.core.ShowSettings
import app.permission.PermissionController
import app.permission.PermissionItemRequest
import app.tunables.UiTunables
import app.viewstate.PermissionViewState
import app.viewstate.ViewStateController

/**
 * Subclasses may override popBack, showPermissionState and onResume, but the lifecycle entry
 * points onCreate, onCreateView, onStop and onDestroy are final.
 */
open class PermissionFragment : ESChatDaggerFragment() {

    @Inject
    lateinit var navigator: ESChatNavigation

    @Inject
    lateinit var permissionQueueUseCase: PermissionQueueUseCase

    @Inject
    lateinit var permissionFactory: PermissionController

    @Inject
    lateinit var viewStateManager: ViewStateController

    @Inject
    lateinit var uiTunables: UiTunables

    lateinit var binding: ButtonToolbarBinding

    /**
     * Holds the last request passed to showPermissionState and is null until the first render;
     * every dismiss path reads its permissionId.
     */
    @JvmField var currentState: PermissionItemRequest? = null

    /**
     * Makes popBack pop the fragment only once, even though goBack can be reached from back press,
     * the home item and onResume.
     */
    var poppedBack = false
    /**
     * Set once DismissPermission or CheckPermission has been sent; after that, every dismiss call
     * only logs, and onStop uses it to pick the source.
     */
    private var dismissed = false

    /**
     * The callback is enabled from creation and calls goBack without force, so a back press does
     * nothing while the queue still holds requests.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack("onBackPressed", force = false)
        }
    }

    /**
     * The log shows scope and ids, but the result depends only on the queue size. For example, a
     * size of 1 returns false and a size of 0 returns true.
     */
    fun shouldDismiss(): Boolean {
        val size = permissionQueueUseCase.getQueue().size
        val queued = PermissionQueueUseCase.getCurrentRequest()
        val scope = queued?.data?.permissionId?.scope
        val queuedPerm = queued?.data?.permissionId
        val perm = currentState?.data?.permissionId
        Debugger.w(TAG_ACTIVITY, "shouldDismiss size=$size scope=$scope queuedPerm=$queuedPerm perm=$perm")
        return (size <= 0)
    }

    /**
     * Returns true only when a context and currentState exist, the item is not allowed, and
     * requestType is false; a detached fragment gets false.
     */
    fun isPermissionPending(): Boolean {
        return context ?. run {
            currentState ?. let { cur ->
                val itemAllowed = PermissionQueueUseCase.getPermissionItem(this, cur.data.permissionId).allowed
                !itemAllowed && !cur.requestType
            }
        } ?: false
    }

    /** The permission's name as the message shows it (its label resource). */
    private val PermissionIdEnum.descriptionStr: String get() = getString(nameResId)

    /**
     * Reads viewLifecycleOwner, so it needs the view to exist and not just the context. When
     * detached it only logs.
     */
    fun showSettings(permissionId: PermissionIdEnum) {
        context ?. run {
            PermissionQueueUseCase.sendInput(
                ShowSettings(this, permissionId, permissionFactory),
                viewLifecycleOwner.lifecycleScope,
            )
        } ?:
            Debugger.w(TAG_ACTIVITY, "showSettings skip")
    }

    /**
     * Asks for the permission with PermissionScopeEnum.ANY, and its input runs on the view
     * lifecycle scope.
     */
    fun requestPermission(permissionId: PermissionIdEnum) {
        context ?. run {
            PermissionQueueUseCase.sendInput(
                RequestPermission(this, permissionId, PermissionScopeEnum.ANY, permissionFactory),
                viewLifecycleOwner.lifecycleScope,
            )
        } ?:
            Debugger.w(TAG_ACTIVITY, "requestPermission skip")
    }

    /**
     * The checks run in order: a repeat call first, then a null context, then a null id. When none
     * of them applies and neither force nor an empty queue holds, nothing is sent or logged.
     */
    private fun dismiss(id: PermissionIdEnum?, source: PermissionSourceEnum, force: Boolean) {
        val context = context
        when {
            dismissed ->
                Debugger.i(TAG_ACTIVITY, "dismiss id=$id source=$source skip repeat")

            context == null ->
                Debugger.w(TAG_ACTIVITY, "dismiss id=$id source=$source skip context null")

            id == null ->
                Debugger.w(TAG_ACTIVITY, "dismiss source=$source skip id null")

            // For example, with force false and a queue of 2, nothing happens; with force true,
            // DismissPermission is sent whatever the queue size.
            force || shouldDismiss() -> {
                Debugger.v(TAG_ACTIVITY, "dismiss id=$id source=$source force=$force")
                dismissed = true
                PermissionQueueUseCase.sendInput(
                    DismissPermission(context, id, source),
                    viewLifecycleOwner.lifecycleScope,
                )
            }
        }
    }

    /**
     * Sends CheckPermission whatever the value of dismissed and the queue size, and sets dismissed
     * so the later onStop dismiss is skipped.
     */
    fun dismissForAllowed() {
        val context = context
        val id = currentState ?. data ?. permissionId
        when {
            context == null ->
                Debugger.w(TAG_ACTIVITY, "dismissForAllowed dismissed=$dismissed skip context null")

            id == null ->
                Debugger.w(TAG_ACTIVITY, "dismissForAllowed dismissed=$dismissed skip id null")

            else -> {
                Debugger.i(TAG_ACTIVITY, "dismissForAllowed id=$id dismissed=$dismissed")
                dismissed = true
                PermissionQueueUseCase.sendInput(
                    CheckPermission(context, id),
                    viewLifecycleOwner.lifecycleScope,
                )
            }
        }
    }

    /**
     * Both calls get the same force value, and without force both test shouldDismiss, so the
     * dismiss input and the pop act together on an empty queue.
     */
    fun goBack(m: String?, force: Boolean = false) {
        val source = PermissionSourceEnum.UI
        Debugger.v(TAG_ACTIVITY, "back: $m source=$source force=$force")

        dismiss(currentState ?. data ?. permissionId, source, force)
        popBack(m, force)
    }

    /**
     * Dismissed is emitted on a new Main scope that is not tied to this fragment's lifecycle, so
     * destroying the view during the pop cannot cancel it.
     */
    open fun popBack(m: String?, force: Boolean) {
        val source = PermissionSourceEnum.UI
        Debugger.v(TAG_ACTIVITY, "popBack source=$source m=$m force=$force poppedBack=$poppedBack")

        if (force || shouldDismiss()) {
            permissionQueueUseCase.emitOutput(Dismissed(), CoroutineScope(Dispatchers.Main))
            if (!poppedBack) {
                activity ?. run {
                    FragmentNavigator.popFragmentAndNavBack(this, false, true)
                } ?:
                Debugger.w(TAG_ACTIVITY, "abort back: source=$source m=$m")

                // Set even when the activity is null, so a failed pop is not tried again.
                poppedBack = true
            }
        }
    }

    /**
     * Stores the request and then fills every view, so it must run only after onCreateView has set
     * binding.
     */
    open fun showPermissionState(data: PermissionItemRequest) {
        currentState = data

        val binding = this.binding
        val permissionId = data.data.permissionId
        with(data) {
            // For example, a request-type PERMISSION id gives the permission review header
            // followed by a newline; when requestType is false, the prefix is empty.
            val reviewPrefix = if (requestType) {
                when (permissionId.type) {
                    PermissionTypeEnum.PERMISSION -> getString(R.string.reviewPermissionHeader) + "\n"
                    PermissionTypeEnum.FEATURE -> getString(R.string.reviewFeatureHeader) + "\n"
                }
            } else {
                ""
            }
            // A request that is not request-type gets the settings dialog title, and a
            // request-type one gets the permission dialog title.
            val subtitleResId = if (!requestType) R.string.permissionSettingsDialogTitle else R.string.permissionDialogTitle

            activity?.run {
                (this as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
                binding.toolbar.title = getString(subtitleResId)
                (this as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // The click goes through the dispatcher, so it reaches backPressedCallback in the
                // same way a system back does.
                binding.toolbar.setNavigationOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
            } ?: Debugger.w(TAG_ACTIVITY, "configureToolBar skip activity null")

            binding.detailView.text = getString(permissionId.nameResId)
            binding.subtitleView.text = getString(
                R.string.permissionType,
                getString(permissionId.scope.labelResId),
                getString(permissionId.type.labelResId),
            )
            // The message combines the prefix, the permission label and either the
            // pending-response text or the default template, chosen by isPermissionPending.
            binding.titleView.text = getString(
                R.string.permissionMessage,
                reviewPrefix,
                permissionId.descriptionStr,
                if (isPermissionPending())
                    getString(R.string.pendingPermissionResponse, getString(R.string.pending))
                else
                    getString(R.string.permissionScreenTemplate),
            )

            // The click handler reads requestType when the button is clicked: false opens settings
            // and true requests the permission.
            binding.actionButton.setOnClickListener {
                if (!requestType) {
                    showSettings(permissionId)
                } else {
                    requestPermission(permissionId)
                }
            }

            // The button's visibility follows the same test as the pending text in the message.
            binding.actionButton.isVisible = isPermissionPending()
        }
    }

    /**
     * Both checks below can run on the same resume, and the view state changes only if neither one
     * fired.
     */
    override fun onResume() {
        super.onResume()
        val permission = currentState
        val queuedPerm = PermissionQueueUseCase.getCurrentRequest()
        Debugger.i(TAG_ACTIVITY, "onResume this=$this dismissed=$dismissed perm=$permission queuedPerm=$queuedPerm")
        var show = true

        // Evaluates to false when either currentState or the context is null.
        if (permission?.let {
                context?.let { ctx ->
                    PermissionQueueUseCase.getPermissionItem(ctx, it.data.permissionId).allowed
                }
            } ?: false
        ) {
            dismissForAllowed()
            show = false
        }

        // An empty queue calls goBack, which does not force and then both dismisses and pops.
        if (shouldDismiss()) {
            Debugger.w(TAG_ACTIVITY, "onResume abort")
            goBack("onResume")
            show = false
        }

        if (show) {
            viewStateManager.changeViewState(PermissionViewState.INSTANCE)
        }
    }

    /**
     * The source is UI when something was already sent and OS otherwise. Without force, the
     * dismiss sends only when the queue is empty.
     */
    final override fun onStop() {
        super.onStop()
        Debugger.i(TAG_ACTIVITY, "onStop")
        val source = if (dismissed) PermissionSourceEnum.UI else PermissionSourceEnum.OS

        dismiss(currentState ?. data ?. permissionId, source, false)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debugger.i(TAG_ACTIVITY, "onCreate this=$this act=${activity}")

        // The fragment is the callback's lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        activity?.onBackPressedDispatcher ?. addCallback(this, backPressedCallback)
            ?: Debugger.w(TAG_ACTIVITY, "onBackPressedDispatcher.addCallback skip")
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonToolbarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hide the soft keyboard
        activity ?. currentFocus ?. run {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?) ?. hideSoftInputFromWindow(
                windowToken,
                0,
            )
        }

        // The menu provider is added only when one of the back tunables is on, and it is bound to
        // the view lifecycle.
        if (uiTunables.supportBackButton || uiTunables.supportSystemBack) {
            activity ?. addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    }

                    // Route the toolbar home button through goBack
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        // Any item other than home returns false, which leaves it for other
                        // handlers.
                        if (menuItem.itemId != android.R.id.home) {
                            return false
                        }
                        goBack("home", false)
                        return true
                    }
                },
                viewLifecycleOwner,
            )
        }

        // Display the request at the head of the queue
        PermissionQueueUseCase.getCurrentRequest()?.run {
            showPermissionState(this)
        }

        // Starts collection only after the first render, so later events redraw over it.
        collect()
    }

    private fun collect() {
        // flowWithLifecycle stops collecting below STARTED and restarts on the next start; each
        // event re-reads the queue head rather than using the event's value.
        viewLifecycleOwner.lifecycleScope.launch {
            PermissionStateEnum.getListenerEventFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    PermissionQueueUseCase.getCurrentRequest()?.let { showPermissionState(it) }
                }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        Debugger.i(TAG_ACTIVITY, "onDestroy this=$this")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i(TAG_ACTIVITY, "onDestroyView")

        // The binding is released here and is not used again until the next onCreateView reassigns
        // it.
        binding.unbind()
    }

    companion object {
        /**
         * The log tag used for every Debugger call in this fragment.
         */
        private const val TAG_ACTIVITY = "PRF"
    }

}
