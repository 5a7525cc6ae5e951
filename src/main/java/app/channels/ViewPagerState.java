/*
 * Immutable snapshot of pager setup: the default tab, the configChange flag, the fragment item for
 * each integer key, and the current position. Equality covers all four.
 */
package app.channels;

import java.util.Map;
import java.util.Objects;

public final class ViewPagerState {
    public final int defaultTab;
    public final boolean configChange;
    /**
     * equals compares this with Objects.equals, which uses the map's own equals, so two maps with
     * the same entries count as equal whatever their implementation.
     */
    public final Map<Integer, ui.menu.FragmentItem> fragmentConfig;
    public final int currentPosition;

    public ViewPagerState(int defaultTab, boolean configChange, Map<Integer, ui.menu.FragmentItem> fragmentConfig, int currentPosition) {
        this.defaultTab = defaultTab;
        this.configChange = configChange;
        this.fragmentConfig = fragmentConfig;
        this.currentPosition = currentPosition;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewPagerState)) {
            return false;
        }
        ViewPagerState other = (ViewPagerState) o;
        if (defaultTab != other.defaultTab) {
            return false;
        }
        if (configChange != other.configChange) {
            return false;
        }
        if (!Objects.equals(fragmentConfig, other.fragmentConfig)) {
            return false;
        }
        return currentPosition == other.currentPosition;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order, multiplying the running result by 31 between
        // steps.
        int result = (Integer.hashCode(defaultTab) * 31 + Boolean.hashCode(configChange)) * 31;
        result = (fragmentConfig.hashCode() + result) * 31;
        return Integer.hashCode(currentPosition) + result;
    }

    @Override
    public final String toString() {
        return "ViewPagerState(defaultTab=" + defaultTab + ", configChange=" + configChange
                + ", fragmentConfig=" + fragmentConfig + ", currentPosition=" + currentPosition + ")";
    }
}
