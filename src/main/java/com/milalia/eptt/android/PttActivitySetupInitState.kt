/*
 * Feeds actionViewModel's event channel into a MainEventCollector only while the activity is at
 * least STARTED; the call suspends until collection ends.
 */
package com.milalia.eptt.android

import app.callwidget.FlowWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.injection.MainEventCollector

internal suspend fun PttActivity2.setupInitState() {
    FlowWrapper(actionViewModel.eventChannel, 1)
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(MainEventCollector(this, 5))
}
