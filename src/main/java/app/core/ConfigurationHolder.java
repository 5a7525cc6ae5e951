/*
 * Holds one mutable ConfigManager reference, null until something assigns it.
 */
package app.core;

import app.config2.ConfigManager;

public final class ConfigurationHolder {

    public ConfigManager configurationManager;
}
