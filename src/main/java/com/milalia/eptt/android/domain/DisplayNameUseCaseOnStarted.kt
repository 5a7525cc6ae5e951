/*
 * Suspends while feeding the listener's event flow into a DisplayNameEventCollector wrapping this
 * use case.
 */
package com.milalia.eptt.android.domain

internal suspend fun DisplayNameUseCase.onStarted() {
	eschatEventListener.eventFlow.collect(DisplayNameEventCollector(this))
}
