package com.milalia.eptt.android.appswitcher;

/**
 * The app switcher whose target comes from the configuration's appSwitcher setting (its use value,
 * "title:target" as BaseFragment.updateAppSwitcherItem reads it). CommonUseCase builds it with the
 * stored value (K) and the tab screen hands it each newly applied value (setSetting). It is the
 * R8-merged app object CommonUseCase.appSwitcher holds under s_2 (kind 24).
 */
public class SettingDefinedAppSwitcher extends android.support.v4.media.session.s_2 {

    /** The configured appSwitcher use value; empty when the configuration has none. */
    public String setting = "";

    public SettingDefinedAppSwitcher() {
        super(null, null, null, 24);
    }

    /** The stored setting at start (CommonUseCase's constructor). */
    public final void K(String use) {
        setSetting(use);
    }

    /** A configuration was applied: its appSwitcher use value replaces the setting (null counts as none). */
    public final void setSetting(String use) {
        this.setting = use != null ? use : "";
    }
}
