/*
 * Preference listener that copies a changed value into the configuration parameter held by the
 * binding, with the selector picking the kind: 0 for a switch bound to a boolean parameter,
 * anything else for a seek bar or list bound to an int parameter.
 */
package app.settings2


import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreference

import com.milalia.eptt.core.common.Configuration
import com.milalia.eptt.jcommon.Debugger

import java.io.Serializable

import app.preferences.ParameterHolder

/**
 * Writes a changed preference value into the bound configuration parameter.
 *
 * @param binding Holder of the configuration parameter the preference refers to.
 */
class PreferenceChangeHandler(
    private val binding: ParameterHolder,
    private val selector: Int,
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, o: Any?): Boolean {
        when (selector) {
            0 -> {
                Debugger.v("SF", "change pref ${preference.key}: $o")

                val parameter = binding.parameter as Configuration.BooleanParameter
                parameter.use = o as Boolean

                (preference as SwitchPreference).setChecked(parameter.use)
            }

            else -> {
                Debugger.v("SF", "change pref ${preference.key}: $o")
                when (preference) {
                    is SeekBarPreference -> {
                        preference.setValue(o as Int)
                        (binding.parameter as Configuration.IntParameter).use = (o as Number).toInt()
                    }

                    is ListPreference -> {
                        // List entries hold numbers as strings, so a value "3" selects its entry
                        // and sets the parameter to 3.
                        preference.setValueIndex(preference.findIndexOfValue(o as String))
                        (binding.parameter as Configuration.IntParameter).use = o.toInt()
                    }
                }
            }
        }
        // Returning true lets the preference keep the new value; preferences of other types reach
        // here having written nothing.
        return true
    }
}
