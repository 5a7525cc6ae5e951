package com.milalia.eptt.android.domain

suspend fun RefreshPresenceUseCase.setConnectedStatus(status: Boolean) {
    // Only a connect emits a refresh request; a disconnect emits nothing.
    when (status) {
        // on connected
        true -> refreshRequests.emit(true)
        // on disconnect
        false -> {
            /**
             * not used
             */
        }
    }
}
