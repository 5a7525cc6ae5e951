/*
 * Holds one process-wide BufferPool, created once when this class is first initialized.
 */
package app.intent;

import com.milalia.eptt.core.common.BufferPool;

public abstract class AppConstants {

    public static final BufferPool sharedInstance = new BufferPool(7);

}
