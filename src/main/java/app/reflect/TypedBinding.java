/*
 * Immutable triple of a Class, a second Class and an h_2 handler, all stored as given without
 * checks.
 */
package app.reflect;

import w1.h_2;

public final class TypedBinding {
    public final Class type;
    public final Class implType;
    public final h_2 handler;

    public TypedBinding(Class type, Class implType, h_2 handler) {
        this.type = type;
        this.implType = implType;
        this.handler = handler;
    }
}
