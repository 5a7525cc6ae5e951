package com.milalia.eptt.android.service

/**
 * The volume keys while the app is in front (BaseActivity's processVolumeUp/Down): one step up or
 * down on the stream the audio controller plays on now, through the route manager.
 */
class VolumeHandler(private val audioRouteManager: AudioRouteManager) {
    fun handleVolume(isVolumeUp: Boolean) {
        audioRouteManager.adjustVolume(isVolumeUp)
    }
}
