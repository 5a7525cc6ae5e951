/*
 * Holds the CoreManager that this platform callback is created for.
 */
package app.callmanager;

import com.milalia.eptt.core.platform.PlatformCallback;

public final class CmCallback implements PlatformCallback {

    public final CoreManager cm;

    public CmCallback(CoreManager cm) {
        this.cm = cm;
    }

}
