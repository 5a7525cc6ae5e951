/*
 * Holds two flags as an immutable value: whether the playback screen should show and whether
 * playback changed. Equality and hashing use both flags.
 */
package app.ui.snackbar;

public final class PlayBackState {
    public final boolean playBackChanged;
    public final boolean showPlayBackScreen;

    /**
     * The arguments come in the reverse order of the field declarations, with showPlayBackScreen
     * first.
     */
    public PlayBackState(final boolean showPlayBackScreen, final boolean playBackChanged) {
        this.showPlayBackScreen = showPlayBackScreen;
        this.playBackChanged = playBackChanged;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayBackState)) {
            return false;
        }
        final PlayBackState playBackState = (PlayBackState) o;
        if (this.showPlayBackScreen != playBackState.showPlayBackScreen) {
            return false;
        }
        if (this.playBackChanged != playBackState.playBackChanged) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        // showPlayBackScreen is weighted by 31. Example: true and false give 1231 * 31 + 1237 =
        // 39398.
        return Boolean.hashCode(this.playBackChanged) + (Boolean.hashCode(this.showPlayBackScreen) * 31);
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final boolean showPlayBackScreen = this.showPlayBackScreen;
        final boolean playBackChanged = this.playBackChanged;
        return "PlayBackState(showPlayBackScreen=" + showPlayBackScreen + ", playBackChanged=" + playBackChanged + ")";
    }
}
