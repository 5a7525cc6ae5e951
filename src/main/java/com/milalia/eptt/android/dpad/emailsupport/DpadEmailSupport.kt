/*
 * Adapts the email support screen for D-pad devices on top of EmailSupportFragment. Creating the
 * view registers a screen action group and a back callback scoped to the view. onViewCreated then
 * starts collecting D-pad key events and attaches the soft key handlers, and configureToolbar
 * starts a toolbar command collection kept in toolbarJob. onDestroyView cancels that job, clears
 * the soft key listener and unregisters the action group before calling super. onResume applies
 * the soft key state again each time the screen returns to the foreground.
 */
package com.milalia.eptt.android.dpad.emailsupport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.backpress.MultiBackCallback
import app.navigation.dpad.ClickHandler
import actions.ActionGroupBuilder
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.fragment.EmailSupportFragment
import com.milalia.eptt.jcommon.Debugger
import dagger.hilt.android.AndroidEntryPoint
import app.dpad.navigation.ToolbarHolder
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import actions.ScreenActionController
import app.dispatch.SoftKeyManager
import emailsupport.EmailSupportActionCollector
import emailsupport.EmailSupportInvoker
import emailsupport.EmailSupportMenuConfig
import util.Utils
import app.telemetry.ViewUtils

@AndroidEntryPoint
class DpadEmailSupport : EmailSupportFragment() {
    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var screenActionsController: ScreenActionController

    @Inject
    lateinit var dpadSoftKeyMng: SoftKeyManager

    @Inject
    lateinit var customDrawer: ToolbarHolder

    @Inject
    lateinit var toolbarController: ESChatToolbarController
    /**
     * Kept so onDestroyView can cancel it. The toolbar collection runs in the fragment's
     * lifecycleScope, which outlives the view, so without the cancel each recreated view would
     * leave another collector running.
     */
    private var toolbarJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forward D-pad key events while the view is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins again on the
            // next start, so key events are not handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect(EmailSupportActionCollector(this@DpadEmailSupport, 1) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            }
        }

        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this, EmailSupportInvoker(this, 0))
        rightSoftKey(this, EmailSupportInvoker(this, 1))
    }

    /**
     * Created once with the fragment, so the same callback instance is added again on each view
     * creation.
     */
    private val backPressedCallback2 = MultiBackCallback(3, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        screenActionsController.register(ActionGroupBuilder.action_group(EmailSupportMenuConfig(this, 0)))

        val parentActivity = activity

        // Bound to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed. With no activity attached, registration is skipped and only a warning is
        // logged.
        parentActivity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback2) ?: run {
            Debugger.w("ESF", "onBackPressedDispatcher add skipped")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        toolbarJob?.cancel(null)
        toolbarJob = null

        // Passing null clears the listener set in onViewCreated.
        setKyoceraSoftKeyListener(this, null)

        screenActionsController.unregister(ActionGroupBuilder.action_group(EmailSupportMenuConfig(this, 0)))

        super.onDestroyView()
    }

    override fun configureToolbar() {
        val binding = this.binding
        val drawer = customDrawer
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_drawer_handle_nonbreadcrumb)

            setNavigationOnClickListener(ClickHandler(2, drawer))

            ViewUtils.hide(binding.avatar)

            title = getString(R.string.nav_item_email_support)

            toolbarJob = this@DpadEmailSupport.lifecycleScope.launch {
                toolbarController.commandEvents.collect(EmailSupportActionCollector(this@DpadEmailSupport, 0) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val window = activity?.window

        // The soft key state is applied only when Utils.isSonimOrKyocera() is true. window is null
        // if the fragment has no activity at this point.
        if (Utils.isSonimOrKyocera()) {
            dpadSoftKeyMng.setDefaultOrUiSoftKey(SoftKeyStates.EMAIL_SUPPORT, window)
        }
    }
}
