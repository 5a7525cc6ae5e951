/*
 * Immutable pairing of a Class with an i_2 handler, both stored as given without checks.
 */
package app.reflect;

import w1.i_2;

public final class ClassBinding {
    public final Class type;
    public final i_2 handler;

    public ClassBinding(Class type, i_2 handler) {
        this.type = type;
        this.handler = handler;
    }
}
