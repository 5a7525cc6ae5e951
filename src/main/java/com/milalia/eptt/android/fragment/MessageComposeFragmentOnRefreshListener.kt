/*
 * Pull-to-refresh handling, which asks the view model for earlier messages.
 */
package com.milalia.eptt.android.fragment

private suspend fun MessageComposeFragment.onRefresh() {
        messagingViewModel.loadPreviousMessages()
    }
