/*
 * Suspends collecting messageManagerEventListener events into a ViewModelEventCollector built from
 * the view model and 2.
 */
package com.milalia.eptt.android.viewmodel

internal class MessageFkCollectorSetup(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        receiver.messageManagerEventListener.events.collect(
            ViewModelEventCollector(receiver, 2)
        )
    }
}
