/*
 * Runs the permission screen for D-pad and soft-key devices on top of the shared permission
 * fragment. While the view is started, it collects toolbar command events and hardware key events.
 * It registers this screen's action group whenever the permission state is shown or the fragment
 * resumes, and unregisters it when the view is destroyed. popBack marks the permission flow as
 * dismissed in the navigator and emits a Dismissed output before navigating back.
 */
package com.milalia.eptt.android.dpad.settings

import actions.ActionGroup
import actions.ActionGroupBuilder
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusFirstAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.fragment.PermissionFragment
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.permissions.PermissionSourceEnum
import com.milalia.eptt.android.permissions.PermissionStateEnum
import util.Utils.isSonimOrKyocera
import app.dpad.permissions.DpadPermissionActionBuilder
import app.dpad.permissions.DpadPermissionEnabledSupplier
import app.dpad.permissions.DpadPermissionKeyCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.StringUtils
import app.permission.PermissionItemRequest
import app.core.Dismissed
import actions.ScreenActionController
import app.dispatch.SoftKeyManager

class DpadPermissionFragment : PermissionFragment() {

    /**
     * These must be assigned before onViewCreated and onResume run, since both read them; reading
     * one unset throws UninitializedPropertyAccessException.
     */
    lateinit var toolBarCtrl: ESChatToolbarController
    lateinit var screenActions: ScreenActionController
    lateinit var dpadDevice: DpadDevice
    lateinit var dpadSoftKeyMng: SoftKeyManager

    /**
     * Holds the job returned by focusFirstAfterDrawerClose in onResume so that onDestroyView can
     * cancel it.
     */
    private var pendingJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels this collection when the view stops and starts it again on the
        // next start, so toolbar commands are only handled while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolBarCtrl.commandEvents.collect(DpadPermissionKeyCollector(this@DpadPermissionFragment, 0))
            }
        }

        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this, DpadPermissionEnabledSupplier(this, 0))
        rightSoftKey(this, DpadPermissionEnabledSupplier(this, 1))

        // Key events get their own coroutine because collect suspends until cancelled, so it
        // cannot share the toolbar collection's block.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect(DpadPermissionKeyCollector(this@DpadPermissionFragment, 1))
            }
        }
    }

    /**
     * Ends the permission flow on the navigation's side: the permission screen counts as
     * dismissed and no longer pending (as the touch activity marks it on a permission result or
     * when the main screen shows), so resumeDesiredScreen does not bring it back.
     */
    private fun finishPermissionFlow() {
        com.milalia.eptt.jcommon.Debugger.i("DPRF", "finishPermissionFlow")
        navigator.permissionScreenDismissed = true
        navigator.permissionScreenPending = false
    }

    override fun popBack(m: String?, force: Boolean) {
        StringUtils.logBooleanPair(
            StringBuilder("popBack source=").append(PermissionSourceEnum.UI).append(" m=").append(m).append(" force="),
            force,
            " poppedBack=",
            poppedBack,
            "DPRF"
        )
        // Runs only when forced or when shouldDismiss allows it; otherwise the call does nothing
        // beyond logging.
        if (force || shouldDismiss()) {
            finishPermissionFlow()
            // The emission runs on a new main-thread scope that is not tied to this fragment's
            // lifecycle.
            PermissionStateEnum.emitOutput(Dismissed(), CoroutineScope(Dispatchers.Main))
            // poppedBack guards against navigating back twice when popBack is called again after
            // the first dismissal.
            if (!poppedBack) {
                navigator.navigateBack()
                poppedBack = true
            }
        }
    }

    override fun showPermissionState(e: PermissionItemRequest) {
        super.showPermissionState(e)
        updateSoftKeys()
        // Focus goes to the action button only when it takes part in layout; an INVISIBLE button
        // still receives the focus request.
        binding.actionButton.takeIf { it.visibility != View.GONE }?.requestFocus()
    }

    fun updateSoftKeys() {
        // The soft-key state is chosen from isPermissionPending: PERMISSION while pending,
        // PERMISSION_DENIED otherwise. It is skipped when the fragment has no activity window.
        if (isSonimOrKyocera()) {
            activity?.window?.let {
                dpadSoftKeyMng.setDefaultOrUiSoftKey(if (isPermissionPending()) SoftKeyStates.PERMISSION else SoftKeyStates.PERMISSION_DENIED, it)
            }
        }

        // Registers this screen's action group with the two actions built from indices 1 and 2.
        val builder = ActionGroupBuilder()
        builder.screenId = ESChatScreen.Permission.id
        builder.action(DpadPermissionActionBuilder(this, 1))
        builder.action(DpadPermissionActionBuilder(this, 2))
        screenActions.register(ActionGroup(builder.actions, builder.screenId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setKyoceraSoftKeyListener(this, null)
        pendingJob?.cancel()
        binding.unbind()
        // The group is rebuilt with the same screen id and action indices as in updateSoftKeys, so
        // the unregister call names the group that was registered.
        val builder = ActionGroupBuilder()
        builder.screenId = ESChatScreen.Permission.id
        builder.action(DpadPermissionActionBuilder(this, 1))
        builder.action(DpadPermissionActionBuilder(this, 2))
        screenActions.unregister(ActionGroup(builder.actions, builder.screenId))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the soft keys and the action registration are refreshed each
        // time the screen returns.
        pendingJob = focusFirstAfterDrawerClose(this, toolBarCtrl, DpadPermissionActionBuilder(this, 0))
        updateSoftKeys()
    }
}
