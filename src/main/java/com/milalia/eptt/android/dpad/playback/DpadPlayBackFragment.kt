/*
 * Adds D-pad and soft-key control to the recording playback screen that BasePlayBackFragment
 * builds. When the view is created, it makes the app bar and three buttons focusable and registers
 * the screen's drawer actions and soft-key listeners. It also starts two collectors tied to the
 * view's STARTED state: one turns device key events into seek and play/pause calls, and the other
 * reacts to toolbar commands. setPlaybackSoftKey picks the soft key from the player state, but
 * only while navigation reports the playback screen as current. onDestroyView undoes the listener
 * and action registration made in onViewCreated.
 */
package com.milalia.eptt.android.dpad.playback

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.playback.PlaybackScreenConfig
import app.playback.PlaybackToolbarAction
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BasePlayBackFragment
import com.milalia.eptt.android.domain.RecordingPlaybackState
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.dpad.DpadUiUtilKt.focusListAfterDrawerClose
import com.milalia.eptt.android.dpad.DpadUiUtilKt.kyoceraMenuSoftKey
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController
import com.milalia.eptt.android.dpad.DpadUiUtilKt.rightSoftKey
import com.milalia.eptt.android.dpad.DpadUiUtilKt.setKyoceraSoftKeyListener
import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.navigation.ScreenAction
import input.KeyEventData
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch
import app.util.StringUtils.infoConcat
import app.dispatch.SoftKeyManager
import actions.ScreenActionController
import util.Utils
import views.makeFocusable

class DpadPlayBackFragment : BasePlayBackFragment() {

    /**
     * The five lateinit fields must be assigned before first use, since reading an unset one
     * throws UninitializedPropertyAccessException; onViewCreated reads dpadDevice,
     * toolbarController and screenActions right away.
     */
    lateinit var dpadDevice: DpadDevice
    lateinit var toolbarController: ESChatToolbarController
    lateinit var navigation: ESChatNavigation
    lateinit var dpadSoftKeyMng: SoftKeyManager
    lateinit var screenActions: ScreenActionController

    /**
     * The player's D-pad keys (PlaybackEventCollector's key variant): right seeks forward, left
     * seeks back, button 2 plays or pauses.
     */
    private val playerDialogs = object {
        fun dpadHandleEvent(keyEvent: KeyEventData) {
            Debugger.i(TAG, "processKeyCode keyCode=${keyEvent.keyCode}")
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> forwardPlayBack()
                KeyEvent.KEYCODE_DPAD_LEFT -> reversePlayBack()
                // The button 2 branch compares against a value read at runtime, so if it ever
                // equals a D-pad arrow code, the arrow branch above wins; any other key code falls
                // through and does nothing.
                dpadDevice.button2KeyCode() -> playOrPausePlayBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (uiTunables.isDpad) {
            with(binding) {

                appBar.makeFocusable()
                // The list takes focus first, so the first D-pad move starts from it rather than
                // from the app bar or buttons.
                recyclerView.requestFocus()

                focusListAfterDrawerClose(this@DpadPlayBackFragment, toolbarController, recyclerView)

                thirdButton.makeFocusable()
                secondButton.makeFocusable()
                firstButton.makeFocusable()
                // The centre key on a button clicks it (BasePlayBackFragment.onClick), as a tap does
                // on the touch screen.
                thirdButton.setOnClickListener(this@DpadPlayBackFragment)
                secondButton.setOnClickListener(this@DpadPlayBackFragment)
                firstButton.setOnClickListener(this@DpadPlayBackFragment)

            }
        }

        // The screen's options in the drawer (Delete recordings), while the view lives.
        screenActions.register(PlaybackScreenConfig().playbackConfig)

        setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE)
        kyoceraMenuSoftKey(this) { toolbarController.onMenuClicked() }
        rightSoftKey(this) { toolbarController.onBackNavigation() }

        // repeatOnLifecycle cancels the collection when the view drops below STARTED and starts a
        // fresh one on return, so keys pressed while stopped are not acted on; null events are
        // skipped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dpadDevice.keyEvents.collect { keyEvent ->

                    if (keyEvent != null) {
                        // Numeric scan codes are not handled on this screen
                        if (keyEvent.scannedCode.toIntOrNull() == null) {
                            when (keyEvent.keyCode) {
                                // Volume keys are swallowed here so they never reach
                                // dpadHandleEvent.
                                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> Unit
                                else -> playerDialogs.dpadHandleEvent(keyEvent)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toolbarController.commandEvents.collect { event ->
                    when (event) {
                        ScreenAction.DeleteRecordings -> {
                            // Delete recordings is the only action handled; after the delete the
                            // screen goes to the recent list.
                            onTrashClicked {
                                PlaybackToolbarAction(this@DpadPlayBackFragment, 2).invoke()
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * The when is an expression over all three states, so adding a state forces a new branch;
     * PLAYING shows the pause key, and both PAUSED and STOPPED show the resume key.
     */
    override fun setPlaybackSoftKey(playBackState: RecordingPlaybackState.States) {
        infoConcat("setPlaybackSoftKey playBackState=", playBackState.name, TAG)
        // A null current screen only logs a warning, and any screen other than Playback is
        // skipped, so player updates do not change soft keys while another screen is shown.
        navigation.getCurrentScreen()?.let {
            if (it == ESChatScreen.Playback) {
                val softKey = when (playBackState) {
                    RecordingPlaybackState.States.PLAYING -> SoftKeyStates.PAUSE_PLAY_BACK
                    RecordingPlaybackState.States.PAUSED, RecordingPlaybackState.States.STOPPED -> SoftKeyStates.RESUME_PLAY_BACK
                }
                setSoftKey(softKey)
            } else {
                Debugger.i(TAG, "setPlaybackSoftKey skip. screen=$it")
            }
        } ?: Debugger.w(TAG, "setPlaybackSoftKey screen null")
    }

    fun setSoftKey(softKey: SoftKeyStates) {
        Debugger.i(TAG, "setPlayBackSoftKey softKey=${softKey.name} ")

        // On other devices this method only logs and leaves the soft keys untouched.
        if (Utils.isSonimOrKyocera()) {
            dpadSoftKeyMng.setDefaultOrUiSoftKey(softKey, activity?.window)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null detaches this fragment from the soft-key listener set in onViewCreated, so
        // key presses stop reaching a destroyed view.
        setKyoceraSoftKeyListener(this, null)
        screenActions.unregister(PlaybackScreenConfig().playbackConfig)
        binding.unbind()
    }

    override fun onResume() {
        super.onResume()
        // Each resume shows the resume key regardless of the player's current state, until
        // setPlaybackSoftKey is called with a state.
        setSoftKey(SoftKeyStates.RESUME_PLAY_BACK)
    }

    companion object {
        private const val TAG = "DpadPlayFrag"
    }

}
