/*
 * An IntFunction that makes a String array of the requested length, used by PermissionHelper as
 * the generator for Stream.toArray; every type value gives the same result.
 */
package permission;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    public final int type;

    public ArrayFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(int value) {
        switch (this.type) {
            case 0:
                return new String[value];
            default:
                return new String[value];
        }
    }
}
