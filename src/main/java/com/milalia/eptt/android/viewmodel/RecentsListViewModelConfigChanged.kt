/*
 * Posts a changed SDK configuration to callListLiveData via postValue, after switching to the IO
 * dispatcher.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.core.common.Configuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecentsListViewModel.onSdkConfigurationChanged(configEvent: Configuration) {
    withContext(Dispatchers.IO) {
        callListLiveData.postValue(configEvent)
    }
}
