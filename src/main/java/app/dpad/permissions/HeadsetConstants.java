package app.dpad.permissions;

import app.buffers.BufferPool;

public abstract class HeadsetConstants {
    /**
     * Built once when the class loads, with 4.
     */
    public static final BufferPool headsetTypeFour = new BufferPool(4);
}
