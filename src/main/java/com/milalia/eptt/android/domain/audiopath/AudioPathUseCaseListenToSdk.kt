/*
 * Forwards each voice event, in the use case's scope, to onVoiceEvent.
 */
package com.milalia.eptt.android.domain.audiopath

import kotlinx.coroutines.launch

private fun AudioPathUseCase.listenToSdk() = scope.launch {
    voiceEventListener.voiceEvents.collect(::onVoiceEvent)
}
