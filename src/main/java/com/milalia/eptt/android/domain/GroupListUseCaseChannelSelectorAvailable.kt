/*
 * True only when the service is bound and the channel selection manager reports an available
 * receiver; false if any link in the chain is null.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

internal suspend fun channelSelectorAvailable() = ServiceBinder.instance.run {
	ServiceBinder.bound && ServiceBinder.service?.service?.chatManager?.channelSelectionManager?.isAnyReceiverAvailable() ?: false
}
