package app.injection;

import app.buffer.BufferPool;

public abstract class CommonDefaults {

    /**
     * One pool is shared by every caller, created when this class first loads.
     */
    public static final BufferPool defaults = new BufferPool(8);

}
