/*
 * Publishes the refreshing flag on this use case's own event flow.
 */
package com.milalia.eptt.android.domain

internal suspend fun DisplayNameUseCase.emitRefreshState(refreshing: Boolean) {
	eventFlow.emit(refreshing)
}
