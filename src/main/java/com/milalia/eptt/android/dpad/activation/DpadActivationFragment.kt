/*
 * Adapts the activation screen to keypad devices. When the view is created, it registers the
 * screen's option group, hides the provision button if a tunable asks for that, and wires up the
 * badge click, toolbar commands, the soft keys and the centre key. Toolbar commands and device key
 * events are collected only while the view is at least STARTED. Both the menu soft key and the
 * centre key go through submitTypedText. onDestroyView clears the soft key listener and
 * unregisters the group built in onViewCreated.
 */
package com.milalia.eptt.android.dpad.activation

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.fragment.ActivationFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dispatch.SoftKeyManager
import app.core.CommonUseCase
import util.Utils
import app.telemetry.ViewUtils
import app.navigation.dpad.ScreenActionObserver
import app.navigation.dpad.ClickHandler
import actions.ActionGroupBuilder
import actions.ScreenActionController
import app.navigation.dpad.ActionGroupInvoker
import app.navigation.dpad.ActionTunableHolder

class DpadActivationFragment : ActivationFragment() {

    @Inject lateinit var dpadDevice: DpadDevice

    @Inject lateinit var softKeyMng: SoftKeyManager

    @Inject lateinit var toolbarController: ESChatToolbarController

    /** The screens' options menus (the drawer's screen group): the activation screen adds its own. */
    @Inject lateinit var screenActions: ScreenActionController

    /** What the activation options read: the tunables (pre-activated device) and the stored code. */
    @Inject lateinit var activationActions: ActionTunableHolder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activation screen's options: IMEI, clear code, quit and help (ActionGroupInvoker 0).
        screenActions.register(ActionGroupBuilder.action_group(ActionGroupInvoker(activationActions, 0)))

        // Hiding is the only change made here; when the tunable is false, the button keeps the
        // state the base fragment gave it.
        if (uiTunables.hideProvisionButton) {
            ViewUtils.hide(binding.provisionButton)
        }

        binding.badge?.setOnClickListener {
            ClickHandler(0, this@DpadActivationFragment).onClick(it)
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each toolbar command goes to a ScreenActionObserver bound to this fragment with
                // index 0, which matches the index used for the badge's ClickHandler.
                toolbarController.commandEvents.collect(ScreenActionObserver(this@DpadActivationFragment, 0))
            }
        }

        // This listener stays in place until onDestroyView passes null for it.
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)

        kyoceraMenuSoftKey(this) {
            submitTypedText()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops when the view drops below STARTED and starts again on return,
                // so keys pressed while the view is stopped are not handled.
                dpadDevice.keyEvents.collect { input ->
                    // The centre key confirms the typed activation code
                    if (input.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        submitTypedText()
                    }
                }
            }
        }
    }

    /**
     * Activation starts only when the field holds text and has focus; empty text or an unfocused
     * field does nothing. For example, a focused field holding 12345 first shows the signing-in
     * dialog and then calls activate("12345").
     */
    fun submitTypedText() {
        val inputField = binding.inputField
        val recipient = inputField.text.toString()
        if (recipient.isNotEmpty()) {
            if (inputField.hasFocus()) {
                showSigningInDialog()
                activate(recipient)
            }
        }
    }

    /** The Help action (ScreenActionObserver): the provisioning instructions, the activation screen's help. */
    fun showHelp() {
        onProvisionInstruction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setKyoceraSoftKeyListener(this, null)
        // Mirrors the registration in onViewCreated, so the options go with the view.
        screenActions.unregister(ActionGroupBuilder.action_group(ActionGroupInvoker(activationActions, 0)))
        binding.S()
    }

    override fun onResume() {
        super.onResume()
        if (Utils.isSonimOrKyocera()) {
            val window = activity?.window
            // The soft key state is chosen again on every resume: IMEI_ACTIVATE if an activation
            // code is stored, otherwise ACTIVATE.
            softKeyMng.setDefaultOrUiSoftKey(if (CommonUseCase.hasActivationCode()) {
                SoftKeyStates.IMEI_ACTIVATE
            } else {
                SoftKeyStates.ACTIVATE
            }, window)
        }
    }
}
