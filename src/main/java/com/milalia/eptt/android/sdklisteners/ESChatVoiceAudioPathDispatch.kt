package com.milalia.eptt.android.sdklisteners

import com.milalia.eptt.android.common.AudioDevice
import app.events2.AudioPathChange

/**
 * Emits an audio path change for the given devices on the listener's event flow.
 */
class ESChatVoiceAudioPathDispatch(private val listener: ESChatVoiceEventListener,
                                   private val devices: Array<AudioDevice>) {
    /**
     * Each call emits a new AudioPathChange; an empty devices array is passed on unchecked.
     */
    suspend fun dispatch() = listener.eventFlow.emit(AudioPathChange(devices))
}
