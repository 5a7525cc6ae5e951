/*
 * Delegates collecting the minimum export date to the messaging view model.
 */
package com.milalia.eptt.android.fragment

internal suspend fun MessageComposeFragment.collectMinExportDate() {
    messagingViewModel.collectMinExportDate()
}
