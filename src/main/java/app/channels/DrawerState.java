/*
 * Immutable value holding five drawer-related flags, with value equality over all of them. Two
 * states built from the same five flags compare equal and produce the same hash.
 */
package app.channels;

import app.injection.TextHelpers;

public final class DrawerState {

    final public boolean drawerDnd;
    final public boolean drawerSettings;
    final public boolean deactivateClient;
    final public boolean dutyMode;
    final public boolean allowLocation;

    public DrawerState(boolean drawerDnd, boolean drawerSettings, boolean deactivateClient, boolean dutyMode, boolean allowLocation) {
        this.drawerDnd = drawerDnd;
        this.drawerSettings = drawerSettings;
        this.deactivateClient = deactivateClient;
        this.dutyMode = dutyMode;
        this.allowLocation = allowLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also rejects null, because instanceof is false for null.
        if (!(o instanceof DrawerState drawerViewState)) {
            return false;
        }
        if (this.drawerDnd != drawerViewState.drawerDnd) {
            return false;
        }
        if (this.drawerSettings != drawerViewState.drawerSettings) {
            return false;
        }
        if (this.deactivateClient != drawerViewState.deactivateClient) {
            return false;
        }
        if (this.dutyMode != drawerViewState.dutyMode) {
            return false;
        }
        return this.allowLocation == drawerViewState.allowLocation;
    }

    @Override
    public int hashCode() {
        // Starts from Boolean.hashCode(drawerDnd) * 31, which is 1231 * 31 = 38161 when drawerDnd
        // is true. The next three flags are folded in through TextHelpers.hashStepBoolean with
        // multiplier 31, and allowLocation's Boolean hash is then added.
        int hash = TextHelpers.hashStepBoolean(TextHelpers.hashStepBoolean(TextHelpers.hashStepBoolean(Boolean.hashCode(this.drawerDnd) * 31, 31, this.drawerSettings), 31, this.deactivateClient), 31, this.dutyMode);
        return Boolean.hashCode(this.allowLocation) + hash;
    }

    @Override
    public String toString() {
        // The text is prefixed DrawerViewState rather than the class name, so searches of the logs
        // must use that prefix.
        return "DrawerViewState(drawerDnd=" + this.drawerDnd + ", drawerSettings=" + this.drawerSettings + ", deactivateClient=" + this.deactivateClient + ", dutyMode=" + this.dutyMode + ", allowLocation=" + this.allowLocation + ")";
    }
}
