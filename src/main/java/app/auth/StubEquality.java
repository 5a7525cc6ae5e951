/*
 * Serves as a ClientOptions value with no fields. DEFAULT is a shared instance, equals holds
 * between any two StubEquality objects when the ObjectEquality checks on null pairs pass, and
 * every instance has the same hash.
 */
package app.auth;

import app.api.ClientOptions;
import app.solterio.ObjectEquality;

import java.util.Arrays;

public final class StubEquality implements ClientOptions {
    public static final StubEquality DEFAULT = new StubEquality();

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean isSameType = obj instanceof StubEquality;
        if (!isSameType) {
            return false;
        }
        return ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null);
    }

    public final int hashCode() {
        Boolean bool = Boolean.FALSE;
        // The array is fixed, so hashCode returns one constant for every instance.
        return Arrays.hashCode(new Object[]{bool, bool, null, bool, bool, null, null, null, null});
    }
}
