/*
 * Clears the message cache's contextCounters while holding the cache object's monitor, so this
 * cannot interleave with other code synchronized on that same cache.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

fun MessageUseCaseImpl.resetNewMessageCount() {
    (if (ServiceBinder.bound) ServiceBinder.service?.service?.chatManager else null)?.messageCache?.run {
        synchronized(this) {
            contextCounters = null
        }
    }
}
