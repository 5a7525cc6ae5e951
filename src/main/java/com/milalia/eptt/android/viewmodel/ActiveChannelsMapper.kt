/*
 * Casts the incoming value to a map and wraps it, unchanged, in a LiveData that emits it once.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class ActiveChannelsMapper() : (Any?) -> LiveData<Any?> {
    override fun invoke(value: Any?): LiveData<Any?> {
        val activeChannels = value as Map<*, *>
        return liveData<Any?> {
            emit(activeChannels)
        }
    }
}
