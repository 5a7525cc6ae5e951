/*
 * Holds four int values for a toggle with value semantics: equality, hashing and toString cover
 * all four fields. MenuStateController resolves onText and offText as string resources for the
 * switch labels.
 */
package app.dpad.menu;

public final class ServiceStateValues {

    public final int onText;
    public final int offText;
    public final int onState;
    public final int offState;

    public ServiceStateValues(int onText, int offText, int onState, int offState) {
        this.onText = onText;
        this.offText = offText;
        this.onState = onState;
        this.offState = offState;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ServiceStateValues)) return false;
        ServiceStateValues other = (ServiceStateValues) object;
        if (this.onText != other.onText) return false;
        if (this.offText != other.offText) return false;
        if (this.onState != other.onState) return false;
        if (this.offState != other.offState) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; all fields 1 gives ((1·31 +
        // 1)·31 + 1)·31 + 1 = 30784.
        int h = Integer.hashCode(this.onText) * 31;
        h = (h + Integer.hashCode(this.offText)) * 31;
        h = (h + Integer.hashCode(this.onState)) * 31;
        return Integer.hashCode(this.offState) + h;
    }

    @Override
    public String toString() {
        return "ServiceStateValues(onText=" + this.onText + ", offText=" + this.offText + ", onState=" + this.onState + ", offState=" + this.offState + ")";
    }
}
