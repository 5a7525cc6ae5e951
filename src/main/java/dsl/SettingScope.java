package dsl;

import androidx.preference.Preference;

import com.milalia.eptt.core.common.Configuration;

/**
 * One setting of the settings screen, filled in by the block that builds it: the widget, the
 * configuration parameter the widget shows and edits, and whether it is shown and editable.
 */
public final class SettingScope {
    public Preference preference;
    public Configuration.Parameter value;
    /**
     * The configuration name the setting is stored under when it differs from the widget's key;
     * null means the widget's key.
     */
    public String key;
    public boolean visible = true;
    public boolean enabled = true;
    /** The key of the setting this one depends on (the widget is enabled only while that one is on); null for none. */
    public String dependency;
    /** The text shown under the setting's title; empty when it has none. */
    public String summary = "";
}
