/*
 * Feeds each dwell timer state to onDwellTimerState; does nothing without a dwell pair.
 */
package com.milalia.eptt.android.domain.channels

internal suspend fun ChannelListUseCase.dwellTimer() {
        dwellPair?.second?.stateFlow?.collect {
            onDwellTimerState(it)
        }
}
