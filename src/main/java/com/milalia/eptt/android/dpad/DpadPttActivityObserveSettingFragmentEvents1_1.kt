/*
 * Forwards each settings fragment event to handleSettingsFragmentEvent in arrival order.
 */
package com.milalia.eptt.android.dpad

internal suspend fun DpadPttActivity2.observeSettingFragmentEventsInner() {
    settingsFragmentEvents.events.collect { event -> handleSettingsFragmentEvent(event) }
}
