package app.settings2

import com.milalia.eptt.android.settings.`SettingsFragmentEvents$Event`
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries the settings screen's events (a group setting opened another screen) to the activity
 * that hosts it. One instance is shared by the settings fragments and the activity; an event sent
 * while nobody collects is dropped.
 */
class SettingsFragmentEventBus {
    val events = MutableSharedFlow<`SettingsFragmentEvents$Event`>()
}
