/*
 * From a main-dispatcher coroutine, registers a ServiceBinder bound callback built as
 * ViewActionLambda(4, view model), passing the view model's hashCode and 0.
 */
package com.milalia.eptt.android.viewmodel

import app.backpress.ViewActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.injection.ServiceBinder

fun ChannelListViewModel.onStarted() {
    CoroutineScope(Dispatchers.Main).launch {
        ServiceBinder.registerBoundCallback(this@onStarted.hashCode(), 0, ViewActionLambda(4, this@onStarted))
    }
}
