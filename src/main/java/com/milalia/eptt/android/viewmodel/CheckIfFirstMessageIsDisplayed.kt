/*
 * Triggers an upward page load by delegating straight to loadPreviousMessages.
 */
package com.milalia.eptt.android.viewmodel

private suspend fun MessageComposeViewModel.checkIfFirstMessageIsDisplayed() {
    loadPreviousMessages()
}
