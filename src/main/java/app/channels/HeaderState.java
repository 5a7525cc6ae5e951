/*
 * Immutable holder for the three names used by a header, compared field by field so two states
 * with the same names are equal.
 */
package app.channels;

import java.util.Objects;

public final class HeaderState {
    public final String displayName;
    public final String customerName;
    public final String departName;

    public HeaderState(String displayName, String customerName, String departName) {
        this.displayName = displayName;
        this.customerName = customerName;
        this.departName = departName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HeaderState)) {
            return false;
        }
        HeaderState other = (HeaderState) o;
        // Objects.equals is used, so a null name matches only another null name.
        if (!Objects.equals(displayName, other.displayName)) {
            return false;
        }
        if (!Objects.equals(customerName, other.customerName)) {
            return false;
        }
        if (!Objects.equals(departName, other.departName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three name hashes in field order, multiplying the running result by 31 before
        // each addition.
        int result = displayName.hashCode() * 31;
        result = (customerName.hashCode() + result) * 31;
        return departName.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "HeaderState(displayName=" + displayName + ", customerName=" + customerName
                + ", departName=" + departName + ")";
    }
}
