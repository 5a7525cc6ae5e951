/*
 * Reacts to two kinds of event for a SettingsFragment. With caseIndex 0 it receives a new
 * Configuration, logs it and has the fragment refresh its preferences. With any other index it
 * receives a PreferenceGroupScope and asks the fragment to open or close that group.
 */
package app.settings2;


import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import dsl.PreferenceGroupScope;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsObserver implements kotlin.jvm.functions.Function1 {

    public final SettingsFragment fragment;
    public final int caseIndex;

    public SettingsObserver(SettingsFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object receiver) {
        switch (caseIndex) {
            case 0:
                Debugger.i("SF", "observeConfiguration cfg=" + ((Configuration) receiver));
                this.fragment.updatePreferences();
                return Unit.INSTANCE;
            default:
                PreferenceGroupScope group = (PreferenceGroupScope) receiver;
                Intrinsics.checkNotNullParameter(group, "group");
                // Passes the opposite of the current expanded flag, so a collapsed group is asked
                // to open and an expanded one to close.
                fragment.openGroup(group, !group.expanded);
                return Unit.INSTANCE;
        }
    }
}
