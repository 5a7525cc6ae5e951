/*
 * Emits the value 3 on the use case's tabEvents, suspending the caller for as long as emit does.
 */
package com.milalia.eptt.android.googlemap.domain

internal suspend fun MapNavigationUseCase.navigateToTabBody() {
    tabEvents.emit(3)
}
