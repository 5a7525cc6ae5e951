/*
 * Adds D-pad support to the PTT button setting screen. The headset monitor's action group is
 * registered in onViewCreated and unregistered in onDestroyView, both through the actionGroup
 * property. Toolbar command events are forwarded to an ActionDispatcher, and a MultiBackCallback
 * serves as the back-press handler.
 */
package com.milalia.eptt.android.dpad.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.backpress.MultiBackCallback
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import androidx.activity.OnBackPressedCallback
import app.dpad.permissions.HeadsetMonitor
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dispatch.ActionDispatcher

class DpadPttButtonSettingFragment : PTTButtonSettingFragment() {

    @Inject
    lateinit var toolbarController: ESChatToolbarController

    @Inject
    lateinit var pttButtonSettings: HeadsetMonitor

    @Inject
    lateinit var navigation: ESChatNavigation

    @Inject
    lateinit var screenActions: actions.ScreenActionController

    /**
     * Created once per fragment instance, so backPressedCallback hands out the same object each
     * time it is read.
     */
    private val backPressCallback = MultiBackCallback(6, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's drawer group (scan, stop scan, the bonded filter, Bluetooth settings), which
        // onDestroyView removes again, as the permission list screen does with its own.
        screenActions.register(pttButtonSettings.actionGroup)

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the fragment's own lifecycle, not the view's.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The dispatcher is cast to a collector of Any? so it can take commandEvents
                // directly; collection restarts whenever the fragment lifecycle reaches CREATED
                // again.
                toolbarController.commandEvents.collect(
                    ActionDispatcher(16, this@DpadPttButtonSettingFragment) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reads actionGroup again to unregister what onViewCreated registered.
        screenActions.unregister(pttButtonSettings.actionGroup)
    }

    override val backPressedCallback: OnBackPressedCallback get() {
        return backPressCallback
    }
}
