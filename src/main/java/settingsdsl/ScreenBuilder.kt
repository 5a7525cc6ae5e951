package settingsdsl

import androidx.preference.Preference
import dsl.PreferenceGroupScope

/**
 * Builds the settings screen's groups: each add runs a group builder on a new group, makes a click
 * on the group's entry call onGroupClick (enabled groups only) and keeps the group in order.
 */
class ScreenBuilder {
    var onGroupClick: (PreferenceGroupScope) -> Unit = {}
    val groups = ArrayList<PreferenceGroupScope>()

    fun add(block: (PreferenceGroupScope) -> Any?) {
        val group = PreferenceGroupScope()
        block(group)
        group.preference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            if (group.enabled) {
                onGroupClick(group)
            }
            true
        }
        groups.add(group)
    }
}
