/*
 * Suspends collecting eschatEventListener events into a ChannelListEventHandler built from the
 * view model and 1.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ChannelListEventHandler

internal class SetupChannelCollector(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        receiver.eschatEventListener.events.collect(
            ChannelListEventHandler(receiver, 1)
        )
    }
}
