/*
 * Pushes channelListUseCase's current channel map into _channelMap on the main dispatcher, which
 * feeds activeChannelsLiveData's switchMap.
 */
package com.milalia.eptt.android.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// reemit channel list
fun ChannelListViewModel.emitList() {
    CoroutineScope(Dispatchers.Main).launch {
        _channelMap.value = channelListUseCase.channelMap
    }
}
