/*
 * Logs, then suspends collecting the view model's eschatEventListener events into a
 * ChannelListEventHandler built from the view model and 0.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.callwidget.ChannelListEventHandler

internal class InitChannelCollector(
    private val receiver: ChannelListViewModel
) {
    suspend operator fun invoke() {
        Debugger.i("EVL", "collect CHLVM init")
        receiver.eschatEventListener.events.collect(
            ChannelListEventHandler(receiver, 0)
        )
    }
}
