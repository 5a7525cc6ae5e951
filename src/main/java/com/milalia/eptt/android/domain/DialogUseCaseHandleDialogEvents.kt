/*
 * Suspends while feeding the listener's event flow into a DialogEventsCollector that holds this
 * use case, both dpad activities and the view.
 */
package com.milalia.eptt.android.domain

import android.view.View
import app.core.DialogEventsCollector
import com.milalia.eptt.android.dpad.DpadPttActivity2

internal suspend fun DialogUseCase.handleDialogEvents(firstDpad: DpadPttActivity2, secondDpad: DpadPttActivity2, view: View) {
	eschatEventListener.eventFlow.collect(DialogEventsCollector(this, firstDpad, secondDpad, view))
}
