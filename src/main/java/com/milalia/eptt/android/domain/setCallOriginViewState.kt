/*
 * Publishes the view state of a call's origin to viewStates.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.viewState.ViewState

suspend fun SharedCallEventsUseCase.setCallOriginViewState(viewState: ViewState) = viewStates.emit(viewState)
