/*
 * Handles SetConfigEvent only, doing all work on the main dispatcher: a null configuration, null
 * featureKeys or a false entry 23 collapses every registered widget, then the default callee is
 * re-set and a non-null configuration is published to groupStateLiveData.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.jcommon.Debugger
import app.events2.SetConfigEvent
import kotlinx.coroutines.withContext
import app.injection.ActivityHolder

internal suspend fun PttActivityViewModel.onESChatEventCollect(event: ESChatEvent) {
    if (event is SetConfigEvent) {
        val c = event.configuration
        withContext(dispatcher.main) {
            if (c == null || c.featureKeys == null || !c.featureKeys[23]) {
                // Feature key 23 is not enabled, collapse the widget
                val widgetManager = showWidgetManager
                Debugger.i("SWM", "collapse widget")
                // Locking the registry keeps the loop from running alongside other code that
                // synchronizes on it.
                synchronized(widgetManager.widgetRegistry) {
                    for (host: ActivityHolder in widgetManager.widgetRegistry.listeners) {
                        Debugger.i("PTT", "collapse widget")
                        val sw = host.activity.widgetViewModel.showWidget
                        sw.setExpanded(false)
                    }
                }
            }
            // Runs for every config event, collapsed or not, re-applying the current callee.
            defaultCallee.setDefaultCallee(defaultCallee.getDefaultCallee())
            // Publish the new configuration
            if (c != null) {
                groupStateLiveData.value = c
            } else {
                Debugger.w("PAVM", "Skip onSdkConfigurationChanged config null")
            }
        }
    }
}
