/*
 * Adds D-pad and soft-key handling to the permission list screen. onViewCreated applies the
 * soft-key state, registers three screen actions under the permissions screen id, and starts two
 * collectors, one for toolbar command events and one for device key events, that run while the
 * view is at least STARTED. It then attaches the Kyocera menu and right soft-key suppliers and
 * focuses the list. onResume stores a job from focusFirstAfterDrawerClose and reapplies the
 * soft-key state. onDestroyView clears the soft-key listener, cancels that job and unregisters a
 * group built the same way as the registered one.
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
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusFirstAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.fragment.PermissionListFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import app.dpad.permissions.DpadPermissionListActionBuilder
import app.dpad.permissions.DpadPermissionListKeyCollector
import app.dpad.permissions.DpadPermissionListSupplier
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import actions.ScreenActionController
import app.dispatch.SoftKeyManager
import util.Utils

class DpadPermissionListFragment : PermissionListFragment() {

    @Inject
    lateinit var dpadDevice: DpadDevice

    @Inject
    lateinit var navigation: ESChatNavigation

    @Inject
    lateinit var softKeyManager: SoftKeyManager

    /** The soft-key manager under the name the screen's code uses (the injectors write softKeyManager). */
    val dpadSoftKeyMng: SoftKeyManager get() = softKeyManager

    @Inject
    lateinit var toolBarCtrl: ESChatToolbarController

    @Inject
    lateinit var screenActions: ScreenActionController

    /**
     * Holds the job returned by focusFirstAfterDrawerClose in onResume; onDestroyView cancels
     * whichever job it holds at that point.
     */
    private var keyHandlerJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySoftKeyStates()

        // Screen actions of the permissions screen; the same group is removed in onDestroyView.
        val builder = ActionGroupBuilder()
        builder.screenId = ESChatScreen.Permissions.id
        // The three actions differ only in the int passed with the fragment, and onDestroyView
        // builds the same three with the same screen id before unregistering.
        builder.action(DpadPermissionListActionBuilder(this, 1))
        builder.action(DpadPermissionListActionBuilder(this, 2))
        builder.action(DpadPermissionListActionBuilder(this, 3))
        screenActions.register(ActionGroup(builder.actions, builder.screenId))
        // repeatOnLifecycle stops the collection when the view drops below STARTED and starts it
        // again on the next start, so toolbar commands reach the collector only while the screen
        // is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolBarCtrl.commandEvents.collect(DpadPermissionListKeyCollector(
                    this@DpadPermissionListFragment, 0))
            }
        }
        // The shared listener is attached here and replaced with null in onDestroyView.
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this, DpadPermissionListSupplier(this, 0))
        rightSoftKey(this, DpadPermissionListSupplier(this, 1))

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Device key events go to a second collector of the same type, built with 1
                // instead of the 0 used for toolbar commands.
                dpadDevice.keyEvents.collect(DpadPermissionListKeyCollector(
                    this@DpadPermissionListFragment, 1))
            }
        }
        // Focus goes to the list so the first D-pad input lands on it.
        binding.permissionList.requestFocus()
    }

    override fun navigateBack() {
        navigation.navigateBack()
    }

    /**
     * Does nothing unless Utils.isSonimOrKyocera is true and the fragment has an activity with a
     * window; it runs from both onViewCreated and onResume, so the state is set again on each
     * return to the screen.
     */
    fun applySoftKeyStates() {
        if (Utils.isSonimOrKyocera()) {
            activity?.window?.let {
                dpadSoftKeyMng.setDefaultOrUiSoftKey(SoftKeyStates.PERMISSIONS, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setKyoceraSoftKeyListener(this, null)
        keyHandlerJob?.cancel()
        binding.unbind()
        val builder = ActionGroupBuilder()
        builder.screenId = ESChatScreen.Permissions.id
        builder.action(DpadPermissionListActionBuilder(this, 1))
        builder.action(DpadPermissionListActionBuilder(this, 2))
        builder.action(DpadPermissionListActionBuilder(this, 3))
        screenActions.unregister(ActionGroup(builder.actions, builder.screenId))
    }

    override fun onResume() {
        super.onResume()

        // Receives the toolbar controller and an action builder built with 0; the returned job is
        // kept for cancellation in onDestroyView.
        keyHandlerJob = focusFirstAfterDrawerClose(
            this,
            toolBarCtrl,
            DpadPermissionListActionBuilder(this, 0)
        )

        applySoftKeyStates()
    }
}
