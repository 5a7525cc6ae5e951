/*
 * Passes each emitted image view state to handleImageScalingState as it arrives.
 */
package com.milalia.eptt.android.fragment

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MessageComposeFragment.collectImageScalingStates() {
    imageUtil.imageViewStates.collectLatest { handleImageScalingState(it) }
}
