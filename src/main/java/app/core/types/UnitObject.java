/*
 * Holds a shared stateless instance whose text form is the string kotlin.Unit.
 */
package app.core.types;

public final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
