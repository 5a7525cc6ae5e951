/*
 * Asks the tab fragment use case to refresh the messaging icon.
 */
package com.milalia.eptt.android.viewmodel

internal suspend fun TabViewModel.onStarted2() = tabFragmentUsc.updateMessagingIcon()
