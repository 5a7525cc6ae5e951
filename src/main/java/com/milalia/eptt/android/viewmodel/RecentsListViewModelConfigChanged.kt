package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.core.common.Configuration
import kotlinx.coroutines.withContext

internal suspend fun RecentsListViewModel.onSdkConfigurationChanged(configEvent: Configuration) {
    withContext(g7.x_2.b) {
        // postValue delivers on the main thread; back-to-back posts may deliver only the last.
        callListLiveData.postValue(configEvent)
    }
}
