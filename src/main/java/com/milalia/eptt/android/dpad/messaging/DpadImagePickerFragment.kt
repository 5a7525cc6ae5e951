package com.milalia.eptt.android.dpad.messaging

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.dpad.SoftKeyStates
import com.milalia.eptt.android.dpad.device.DpadDevice
import com.milalia.eptt.android.fragment.ImagePickerFragment
import device.DeviceInfo
import app.dispatch.SoftKeyManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class DpadImagePickerFragment : ImagePickerFragment() {
    @Inject lateinit var softKeyManager: SoftKeyManager
    /** The soft-key manager under the name the screen's code uses (the injectors write softKeyManager). */
    val dpadSoftKeyMng: SoftKeyManager get() = softKeyManager
    @Inject lateinit var dpadDevice: DpadDevice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only D-pad devices get the attachment soft keys on the dialog window.
        if (DeviceInfo.isDpadDevice()) {
            dialog?.window?.let { window ->
                dpadSoftKeyMng.setDefaultOrUiSoftKey(SoftKeyStates.ATTACHMENT, window)
            }
        }

        // dpadDevice sees each key first, and any key it consumes stops there. The listed hardware
        // keys are swallowed so the picker dialog ignores them.
        dialog?.setOnKeyListener { _: DialogInterface, _: Int, keyEvent: KeyEvent ->
            // The back key is the picker's own: it closes the picker (below) and does not reach
            // the device, which would leave the screen beneath.
            if (keyEvent.keyCode != KeyEvent.KEYCODE_BACK && dpadDevice.onKeyEvent(keyEvent, lifecycleScope, view) || when (keyEvent.keyCode) {
                    KeyEvent.KEYCODE_VOLUME_DOWN,
                    KeyEvent.KEYCODE_VOLUME_UP,
                    KeyEvent.KEYCODE_SETTINGS,
                    KeyEvent.KEYCODE_HOME,
                    KeyEvent.KEYCODE_CALL,
                    KeyEvent.KEYCODE_SPACE,
                    KeyEvent.KEYCODE_SHIFT_LEFT,
                    KeyEvent.KEYCODE_SHIFT_RIGHT,
                    KeyEvent.KEYCODE_FUNCTION,
                    KeyEvent.KEYCODE_POWER,
                    KeyEvent.KEYCODE_VOLUME_MUTE,
                    -> true
                    // Back dismisses on ACTION_DOWN only, but both down and up are consumed, so
                    // the up event reaches nothing after dismissal.
                    KeyEvent.KEYCODE_BACK -> {
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) dismiss()
                        true
                    }
                    else -> false
                }
            ) {
                true
            } else {
                false
            }
        }

        if (DeviceInfo.isDpadDevice()) {
            // Key events from dpadDevice are forwarded to the activity. The fragment's
            // lifecycleScope, not the view's, bounds this collection.
            lifecycleScope.launch {
                dpadDevice.keyEvents.collect { keyEvent ->
                    // Only the picker's own keys (the device reports them with the picker's view)
                    // go on, once: the activity hands each key to the device again, which reports
                    // it with the activity's focus.
                    if (keyEvent.view === view) activity?.dispatchKeyEvent(keyEvent.event)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (DeviceInfo.isDpadDevice()) {
            // The dialog window is gone by now, so the chat soft keys are restored on the activity
            // window.
            activity?.window?.let { window ->
                dpadSoftKeyMng.setDefaultOrUiSoftKey(SoftKeyStates.CHAT, window)
            }
        }
    }
}
