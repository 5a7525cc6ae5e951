package com.milalia.eptt.android.service

import app.util2.ClassRegistry
import com.milalia.eptt.android.sdklisteners.ESChatEventListener

/**
 * The notifier's registry (ServiceNotifier2.listeners, kind 4) holds the app's
 * ESChatEventListeners: a copy of them, in the registry's order.
 */
@Suppress("UNCHECKED_CAST")
internal fun ClassRegistry.getAll(): List<ESChatEventListener> = toList() as List<ESChatEventListener>
