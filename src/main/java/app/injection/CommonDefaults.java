/*
 * Holds one shared BufferPool, built once at class load with the argument 8.
 */
package app.injection;

import com.milalia.eptt.core.common.BufferPool;

public abstract class CommonDefaults {

    public static final BufferPool defaults = new BufferPool(8);

}
