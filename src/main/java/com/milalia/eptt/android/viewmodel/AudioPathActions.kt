package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher
import kotlinx.coroutines.flow.FlowCollector
import v4.AudioPathGroup

/** What the audio path use case's pathFlow carries: the path groups by type ordinal (ACTIVE, AVAILABLE). */
typealias AudioPathActions = java.util.HashMap<Int, AudioPathGroup>

/**
 * The collector of the use case's path flow: each path map goes to ActionDispatcher kind 3, which
 * posts the de-duplicated active and available paths to this view model.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> AudioPathViewModel.dispatchAction(): FlowCollector<T> =
    ActionDispatcher(3, this) as FlowCollector<T>
