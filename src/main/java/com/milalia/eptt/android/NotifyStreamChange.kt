/*
 * Stores the current audio volume, but only while the service is bound.
 */
package com.milalia.eptt.android

import app.injection.ServiceBinder

suspend fun notifyStreamChange() {
    if (ServiceBinder.bound) {
        ServiceBinder.service?.service?.chatManager?.audioController?.storeCurrentVolume();
    }
}
