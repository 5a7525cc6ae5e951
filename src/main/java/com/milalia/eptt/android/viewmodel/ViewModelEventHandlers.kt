package com.milalia.eptt.android.viewmodel

import app.callwidget.ViewModelEventCollector

/*
 * The per-event handlers the view models' collect pieces hand their events to. Their bodies are
 * the shared collectors: for PttActivityViewModel app.callwidget.ViewModelEventCollector (kind 0
 * call manager events, 1 list manager events, 2 intent events, any other kind crash reports), for
 * the call screens' view models this package's ViewModelEventCollector (0 CallDetailViewModel,
 * 1 CallWidgetViewModel).
 */

/** A list manager event: errors and results become the channel/recent state messages. */
internal suspend fun PttActivityViewModel.onCollectListEvents(event: Any?) {
    ViewModelEventCollector(this, 1).emit(event)
}

/** An intent event, posted as the activity's error event. */
internal suspend fun PttActivityViewModel.onCollectIntentEvents(event: Any?) {
    ViewModelEventCollector(this, 2).emit(event)
}

/** A fatal crash, reported through the crash use case. */
internal suspend fun PttActivityViewModel.onCollectFatalCrashEvents(event: Any?) {
    ViewModelEventCollector(this, 3).emit(event)
}

/** A call manager event (emergency recording commands and the like): the shared collector's kind 0. */
internal suspend fun PttActivityViewModel.onCollectCallEvents(event: Any?) {
    ViewModelEventCollector(this, 0).emit(event)
}

/**
 * The call widget's call event handler (RegisterListeners3's collectCallEvents): call state updates
 * become call status events, the view-model collector's kind 1.
 */
internal suspend fun CallWidgetViewModel.handleCallEventWithTelecom(event: Any?) {
    com.milalia.eptt.android.viewmodel.ViewModelEventCollector(this, 1).emit(event)
}

/**
 * The in-call detail screen's call event handler (CallDetailViewModel.collectCallEvents): call
 * ends, floor changes and emergencies become its call/floor states, the view-model collector's kind 0.
 */
internal suspend fun CallDetailViewModel.onCallEvent(event: Any?) {
    com.milalia.eptt.android.viewmodel.ViewModelEventCollector(this, 0).emit(event)
}
