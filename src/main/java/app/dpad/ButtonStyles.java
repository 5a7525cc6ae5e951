/*
 * Holds two shared BufferPool instances, built once in the static initializer with the arguments 1
 * and 2.
 */
package app.dpad;

import com.milalia.eptt.core.common.BufferPool;

public abstract class ButtonStyles {
    public static final BufferPool primary;
    public static final BufferPool secondary;

    static {
        final int n = 1;
        BufferPool primary2 = new BufferPool(n);
        secondary = new BufferPool(2);
        primary = primary2;
    }
}
