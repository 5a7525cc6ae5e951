/*
 * Suspends collecting callManagerEventListener events into a ChannelListEventHandler built from
 * the view model and 2.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.ChannelListEventHandler

internal class SetupStateCollector(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        receiver.callManagerEventListener.events.collect(
            ChannelListEventHandler(receiver, 2)
        )
    }
}
