package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

internal suspend fun channelSelectorAvailable() = ServiceBinder.run {
	// False when unbound or when any link of the chain is null.
	bound && service?.service?.chatManager?.channelSelectionManager?.isAnyReceiverAvailable() ?: false
}
