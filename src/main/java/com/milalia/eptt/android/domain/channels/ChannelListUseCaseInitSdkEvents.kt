/*
 * Hands each SDK listener event to handleSdkEvent, suspending while collecting.
 */
package com.milalia.eptt.android.domain.channels

internal suspend fun ChannelListUseCase.initSdkEvents() {
    sdkEventListener.events
        .collect { event -> handleSdkEvent(event) }
}
