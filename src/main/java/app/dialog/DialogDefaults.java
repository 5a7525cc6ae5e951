/*
 * Holds one static BufferPool built with 15, created once when the class loads and shared by every
 * user.
 */
package app.dialog;

import app.pool.BufferPool;

public abstract class DialogDefaults {
    public static final BufferPool defaultOptions = new BufferPool(15);
}
