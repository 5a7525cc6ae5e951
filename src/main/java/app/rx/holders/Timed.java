/*
 * Immutable value paired with a time and its unit. Equality and hash cover all three, and only the
 * unit is checked for null.
 */
package app.rx.holders;

import java.util.concurrent.TimeUnit;

import preconditions.Requires;

public final class Timed {

    public final Object value;

    public final long time;

    public final TimeUnit unit;

    public Timed(Object value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null value is accepted. The unit alone is passed to Requires.requireNonNull, after
        // value and time have been stored.
        Requires.requireNonNull("unit is null", unit);
        this.unit = unit;
    }

    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }

    public int hashCode() {
        Object value = this.value;

        int result;
        // A null value hashes as 0. The long time is folded into an int by XOR with a
        // right-shifted copy of itself, and then the unit's hash is added.
        result = (value != null ? value.hashCode() : 0) * 31;
        long time = this.time;
        return ((result + (int) (time ^ time >>> 31)) * 31 + this.unit.hashCode());
    }

    public boolean equals(Object other) {
        boolean equal;
        if (other instanceof Timed) {
            Timed that = (Timed) other;
            Object otherValue = that.value;
            // Equal only when the value, time and unit all match. Any argument that is not a
            // Timed, null included, is unequal.
            if (Requires.equal(this.value, otherValue) && this.time == that.time && Requires.equal(this.unit, that.unit)) {
                equal = true;
                return equal;
            }
        }

        equal = false;
        return equal;
    }

}
