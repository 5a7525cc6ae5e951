package listeners;

import androidx.preference.Preference;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Kind 14: the change listener of the settings screen's networkType test item (a list of mobile 2,
 * wifi 3 and satellite 7 that is not persisted). The chosen type is logged and the change is
 * accepted, so the list shows the new choice.
 */
public final class PreferenceActionListener implements Preference.OnPreferenceChangeListener {
    public final int kind;

    public PreferenceActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Debugger.i("SF", "networkType test value=" + newValue);
        return true;
    }
}
