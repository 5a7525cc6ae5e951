/*
 * Immutable pair of flags, showEmgBtn and disablePttBtn, compared by value.
 */
package app.channels;

public final class UiTunableState {
    public final boolean showEmgBtn;
    public final boolean disablePttBtn;

    public UiTunableState(boolean showEmgBtn, boolean disablePttBtn) {
        this.showEmgBtn = showEmgBtn;
        this.disablePttBtn = disablePttBtn;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UiTunableState)) {
            return false;
        }
        UiTunableState other = (UiTunableState) o;
        if (showEmgBtn != other.showEmgBtn) {
            return false;
        }
        return disablePttBtn == other.disablePttBtn;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Multiplying the first by 31
        // keeps swapped values apart: (true, false) gives 39398 and (false, true) gives 39578.
        int result = Boolean.hashCode(showEmgBtn) * 31;
        return Boolean.hashCode(disablePttBtn) + result;
    }

    @Override
    public final String toString() {
        return "UiTunableState(showEmgBtn=" + showEmgBtn + ", disablePttBtn=" + disablePttBtn + ")";
    }
}
