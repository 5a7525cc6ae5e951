/*
 * D-pad in-call screen that connects the call view to hardware keys, soft keys, the toolbar and
 * the audio-path icon. onViewCreated sets up LiveData observers, registers this screen's actions
 * under the CallDetail screen id, and starts collecting toolbar command events and device key
 * events. onDestroyView undoes what is tied to the view: it clears the soft-key listener, unbinds
 * the layout and unregisters the action group. The back-press callback is built when the fragment
 * is constructed and attached to the activity's dispatcher in onCreate.
 */
package com.milalia.eptt.android.dpad.incallscreen

import actions.ActionGroup
import actions.ActionGroupBuilder
import actions.ScreenActionController
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.backpress.MultiBackCallback
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.fragment.BaseInCallScreenFragment
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger
import app.contacts.CallDetailState
import app.core.CommonUseCase
import app.dispatch.SoftKeyManager
import dpad.incall.nav.InCallScreenActionCollector
import dpad.incall.nav.InCallStateHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.dpad.ClickHandler
import util.Utils
import app.telemetry.ViewUtils
import app.viewstate.CallDetailViewState
import com.milalia.eptt.android.viewmodel.AudioPathViewModel

class DpadInCallScreenFragment : BaseInCallScreenFragment(CallDetailViewState.INSTANCE) {

    @Inject lateinit var dpadDevice: DpadDevice
    @Inject lateinit var viewModel: SoftKeyManager
    @Inject lateinit var navigator2: ESChatNavigation
    @Inject lateinit var toolBarCtrl: ESChatToolbarController
    @Inject lateinit var screenActions: ScreenActionController
    @Inject lateinit var secondaryNavigator: ESChatNavigation
    @Inject lateinit var keyHandler: CommonUseCase

    /**
     * Lazy, so one instance is shared by the LiveData observation in onViewCreated and the direct
     * replay in onResume.
     */
    private val userIdsObserver by lazy { InCallStateHandler(this, 0) }

    /**
     * Built at construction and added to the dispatcher in onCreate; the right soft key also
     * triggers it through onBackPressed.
     */
    private val backPressCallback = MultiBackCallback(
        4,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same device check guards the replay in onResume, so on other devices this observer
        // is never used.
        if (Utils.isSonimOrKyocera()) {
            inCallViewModel.userIdsLiveData.observe(viewLifecycleOwner, userIdsObserver)
        }

        // Register the call detail screen's actions
        val registerBuilder = ActionGroupBuilder()
        // onDestroyView builds a group with the same screen id and new handler instances, rather
        // than this one, to unregister.
        registerBuilder.screenId = ESChatScreen.CallDetail.id
        registerBuilder.action(InCallStateHandler(this, 2))
        registerBuilder.action(InCallStateHandler(this, 3))
        screenActions.register(ActionGroup(registerBuilder.actions, registerBuilder.screenId))

        // Gives D-pad navigation a starting focus inside the grid.
        callViewBinding.gridList.requestFocus()

        callViewBinding.imvAudioPath.apply {
            setupAudioPathIcon(this)
        }

        sharedCallViewModel.floorStateLiveData
            .observe(viewLifecycleOwner, InCallStateHandler(this, 1))

        // repeatOnLifecycle cancels the collection when the view drops below STARTED and runs the
        // block again on each start, so a new collector is made for each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolBarCtrl.commandEvents.collect(
                    InCallScreenActionCollector(this@DpadInCallScreenFragment, 0)
                )
            }
        }

        // Without this tunable the call button gets no click listener.
        if (uiTunables.isCallButtonEnabled) {
            callViewBinding.imageC.setOnClickListener(ClickHandler(1, this))
        }

        // soft keys
        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this) {
            secondaryNavigator.toCallSubOptionsScreen()
        }
        rightSoftKey(this) {
            onBackPressed(getCallTitle())
        }

        // Same lifecycle-bound pattern as the toolbar collection above, but for device key events.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect(
                    InCallScreenActionCollector(this@DpadInCallScreenFragment, 1)
                )
            }
        }

    }

    /**
     * The icon follows the active audio path, as the touch in-call screen's and the tab bar's do.
     * The base class's onDestroyView removes this observer.
     */
    private fun setupAudioPathIcon(icon: ImageView) {
        callStateViewModel.activePathLive.observe(viewLifecycleOwner) { paths ->
            icon.setImageResource(AudioPathViewModel.getActivePathIconRes(paths))
        }
    }

    /**
     * The right soft key's back: logs the call being left and runs the screen's back handling
     * (backPressCallback: ends the active call while backing out, then navigates back).
     */
    fun onBackPressed(title: String) {
        Debugger.i("DICSF", "onBackPressed title=$title")
        backPressCallback.handleOnBackPressed()
    }

    override fun initCall(call: ActiveCall, callDetailState: CallDetailState?) {
        super.initCall(call, callDetailState)
        // Runs after the base class's initCall, so the title is read once the base has handled the
        // new call.
        Debugger.i("DICSF", "initCall : tool bar title is ${getCallTitle()}")
        toolBarCtrl.setToolbarTitle(getCallTitle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle back key
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            backPressCallback
        ) ?: Debugger.w("DICSF", "onCreate skip")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener set in onViewCreated so the soft-key manager holds no reference to
        // this view.
        setKyoceraSoftKeyListener(this, null)
        callViewBinding.unbind()
        val unregisterBuilder = ActionGroupBuilder()
        unregisterBuilder.screenId = ESChatScreen.CallDetail.id
        unregisterBuilder.action(InCallStateHandler(this, 2))
        unregisterBuilder.action(InCallStateHandler(this, 3))
        screenActions.unregister(ActionGroup(unregisterBuilder.actions, unregisterBuilder.screenId))
    }

    override fun onResume() {
        super.onResume()
        if (Utils.isSonimOrKyocera()) {
            // Sends the current value to the observer on every resume, even if it has not changed;
            // a null value is skipped.
            inCallViewModel.userIdsLiveData.value?.let { userIdsObserver.onChanged(it) }
        }
    }



}
