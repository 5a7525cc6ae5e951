/*
 * Holds one shared BufferPool built with the argument 4.
 */
package app.dpad.permissions;

import com.milalia.eptt.core.common.BufferPool;

public abstract class HeadsetConstants {
    public static final BufferPool headsetTypeFour = new BufferPool(4);
}
