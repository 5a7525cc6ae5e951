package com.milalia.eptt.android.service;

/**
 * Wrapper whose equality is the identity of the wrapped object; all wrappers share one order.
 */
public final class IdentityComparable implements Comparable {
    public final Object value;

    public IdentityComparable(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only when both wrap the very same instance. Wrappers of equal but distinct objects
        // are not equal.
        return o instanceof IdentityComparable && ((IdentityComparable) o).value == value;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(value);
    }

    @Override
    public final int compareTo(Object o) {
        IdentityComparable other = (IdentityComparable) o;
        return Integer.compare(0, 0);
    }
}
