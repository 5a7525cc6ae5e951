/*
 * Forwards each channel selector event to the given view model's handleChannelSelection while
 * collecting.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun GroupListViewModel.collectChannelSelection(viewModel: GroupListViewModel) {
    channelSelectorEventListener.eventFlow.collect { event -> viewModel.handleChannelSelection(event) }
}
