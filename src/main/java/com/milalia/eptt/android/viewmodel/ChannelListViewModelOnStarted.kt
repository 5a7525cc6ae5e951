package com.milalia.eptt.android.viewmodel

import app.backpress.ViewActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import services.ServiceLocator

fun ChannelListViewModel.onStarted() {
    CoroutineScope(Dispatchers.Main).launch {
        // Posts a ViewActionLambda built with 4 and this view model through handler, from the main
        // thread.
        ServiceLocator.post(handler, 0, ViewActionLambda(4, this@onStarted))
    }
}
