/*
 * Feeds each channel-list flow value, cast to a nullable ChannelItem2, into handleChannelItem.
 */
package com.milalia.eptt.android.pttbutton

import kotlinx.coroutines.flow.collectLatest

suspend fun observeChannelItems(useCase: PttButtonUseCase) {
    useCase.channelListUseCase.channelFlow.collectLatest { item ->
        handleChannelItem(useCase, item as app.contacts.ChannelItem2?)
    }
}
