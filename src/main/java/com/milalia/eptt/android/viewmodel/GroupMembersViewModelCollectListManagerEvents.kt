/*
 * Forwards each list manager event to the given view model's handleListManagerEvent while
 * collecting.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun GroupMembersViewModel.collectListManagerEvents(viewModel: GroupMembersViewModel) {
    listManagerEventListener.eventFlow.collect { event -> viewModel.handleListManagerEvent(event) }
}
