package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.liveData

class ActiveChannelsMapper() : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Passes the map through unchanged in a new LiveData; a non-Map value throws.
        val activeChannels = value as Map<*, *>
        return liveData<Any?> {
            emit(activeChannels)
        }
    }
}
