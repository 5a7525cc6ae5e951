package app.events

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a state flow: readers see the value and collect changes but cannot set it.
 */
class ReadOnlyStateFlow<T>(@JvmField val flow: StateFlow<T>) : StateFlow<T> by flow
