/*
 * Abstract Binder base implementing ISpccService, with one zero-valued constant.
 */
package app.aidl;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements ISpccService {
    public static final int NO_FLAGS = 0;
}
