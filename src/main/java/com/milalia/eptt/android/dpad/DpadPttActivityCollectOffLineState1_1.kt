/*
 * Passes every online/offline change from the network use case to setOnlineStateHandler.
 */
package com.milalia.eptt.android.dpad

internal suspend fun DpadPttActivity2.collectOffLineStateInner() {
    networkUseCase.onlineStateFlow.collect { isOnline -> setOnlineStateHandler(isOnline) }
}
