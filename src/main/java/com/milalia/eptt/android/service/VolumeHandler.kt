package com.milalia.eptt.android.service

import android.media.AudioManager
import audio.AudioController
import com.milalia.eptt.jcommon.Debugger

/**
 * The volume keys while the app is in front (BaseActivity's processVolumeUp/Down): one step up or
 * down on the stream the audio controller plays on now (the call's, the tones', or the Bluetooth
 * one), with the system volume panel, and the new level is kept for the next call.
 */
class VolumeHandler(private val audioController: AudioController) {
    fun handleVolume(isVolumeUp: Boolean) {
        val stream = audioController.volumeStreamType()
        Debugger.i("Audio", "handleVolume up=$isVolumeUp stream=$stream")
        audioController.audioManager.adjustStreamVolume(
            stream,
            if (isVolumeUp) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
        audioController.storeCurrentVolume()
    }
}
