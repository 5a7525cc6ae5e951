/*
 * Sets the fragment title from every value the title flow emits.
 */
package com.milalia.eptt.android.fragment

internal suspend fun MessageComposeFragment.observeMessagingTitleBlock() {
    remoteContactUseCase.titleFlow.collect { setTitle(it) }
}
