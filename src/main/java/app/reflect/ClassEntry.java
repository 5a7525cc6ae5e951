/*
 * Immutable pairing of a Class with an a_2 value, both stored as given without checks.
 */
package app.reflect;

import w1.a_2;

public final class ClassEntry {
    public final Class type;
    public final a_2 binding;

    public ClassEntry(Class type, a_2 binding) {
        this.type = type;
        this.binding = binding;
    }
}
