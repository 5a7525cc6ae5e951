/*
 * Refreshes the audio path use case from the bound service's device list when one is available,
 * then emits the use case's paths into its path flow.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.injection.ServiceBinder

internal suspend fun AudioPathViewModel.fetchPathsAsync() {
    val useCase = audioPathUseCase
    Debugger.i("APUC", "getPathsAsync")
    // If the service is bound, pull the current paths from it
    val paths = if (ServiceBinder.bound) {
        ServiceBinder.service?.service?.chatManager?.audioRouteManager?.getDevices()
    } else {
        null
    }
    if (paths != null) {
        Debugger.v("APUC", "getPathsAsync size=${paths.size}")
        useCase.updatePaths(paths)
    }
    // Runs even when the service is unbound or returns no devices, so collectors still receive the
    // previously stored paths.
    useCase.pathFlow.emit(useCase.paths)
}
