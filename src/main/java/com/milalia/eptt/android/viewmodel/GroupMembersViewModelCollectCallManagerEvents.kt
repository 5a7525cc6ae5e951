/*
 * Forwards each call manager event to the given view model's handleCallManagerEvent while
 * collecting.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun GroupMembersViewModel.collectCallManagerEvents(viewModel: GroupMembersViewModel) {
    callManagerEventListener.eventFlow.collect { event -> viewModel.handleCallManagerEvent(event) }
}
