/*
 * Wraps ServiceBinder's SDK readiness check in a suspend function for coroutine callers.
 */
package com.milalia.eptt.android.sdklisteners

import app.injection.ServiceBinder

class ESChatReadyCheck() {
    suspend fun check() {
        ServiceBinder.checkSdkReady()
    }
}
