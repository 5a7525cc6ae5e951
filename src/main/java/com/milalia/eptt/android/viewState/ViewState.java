/*
 * Base for named screen states, each carrying three fixed flags: tabState, nested and setting. All
 * are set once through the constructors and exposed read-only. The public constructors take a
 * DefaultConstructorMarker, and one of them also takes a mask that chooses which flags fall back
 * to defaults.
 */
package com.milalia.eptt.android.viewState;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class ViewState {
    private final boolean nested;
    private final boolean setting;
    private final boolean tabState;

    /**
     * The marker only tells this overload apart; it is ignored.
     */
    public ViewState(String name, boolean tabState, boolean nested, boolean setting, DefaultConstructorMarker marker) {
        this(name, tabState, nested, setting);
    }

    private ViewState(String name, boolean tabState, boolean nested, boolean setting) {
        this.name = name;
        this.tabState = tabState;
        this.nested = nested;
        this.setting = setting;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getNested() {
        return this.nested;
    }

    public final boolean getSetting() {
        return this.setting;
    }

    public final boolean getTabState() {
        return this.tabState;
    }

    private final String name;

    // Bits 2, 4 and 8 of the mask reset the matching flag to its default of false
    public ViewState(String name, boolean tabState, boolean nested, boolean setting, int mask, DefaultConstructorMarker marker) {
        // For example mask 6 (bits 2 and 4) gives tabState and nested false and keeps setting as
        // passed; mask 0 keeps all three as passed.
        this(name, (mask & 2) != 0 ? false : tabState, (mask & 4) != 0 ? false : nested, (mask & 8) != 0 ? false : setting, null);
    }

    /** The channel detail screen's view state (ChannelListFragment on ChannelListEvent.NavigateToDetail). */
    public static final ViewState ChannelDetail = app.viewstate.ChannelDetailViewState.INSTANCE;
}
