/*
 * Starts every view model of the activity in a fixed order, off the main thread. Main state is
 * reset after onStarted, and channel mode is set up only when hasCapability(23) holds, before
 * active calls are restored.
 */
package com.milalia.eptt.android

import com.milalia.eptt.jcommon.Debugger

internal fun PttActivity2.startViewModelsInner() {
    Debugger.i("PAVM", "onStarted")
    callViewModel.setListenersEnabled(true)
    widgetViewModel.onStart()
    mainViewModel.onStarted()
    mainViewModel.resetState()
    Debugger.i("CWVM", "init in CallWidgetVm")

    if (chatViewModel.common.hasCapability(23)) {
        chatViewModel.setupChannelMode()
    }
    chatViewModel.restoreActiveCalls()
    chatViewModel.registerListeners(true)
    emailViewModel.start()
}
