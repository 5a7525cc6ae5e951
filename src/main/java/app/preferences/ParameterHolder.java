package app.preferences;

import com.milalia.eptt.core.common.Configuration;

/**
 * Binds a settings preference to the configuration parameter it shows and edits
 * (PreferenceChangeHandler writes the changed value into it).
 */
public final class ParameterHolder {
    public final Configuration.Parameter parameter;

    public ParameterHolder(Configuration.Parameter parameter) {
        this.parameter = parameter;
    }
}
