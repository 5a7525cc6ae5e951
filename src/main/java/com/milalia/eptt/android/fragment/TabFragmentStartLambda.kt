/*
 * Implements the fragment's start coroutine, switching to the device settings' I/O context before
 * calling the view model's onTabFragmentStart.
 */
package com.milalia.eptt.android.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class TabFragmentStartLambda(private val fragment: TabFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(s: CoroutineScope) {
        withContext(fragment.deviceSettings.io) {
            fragment.tabViewModel.onTabFragmentStart()
        }
    }
}
