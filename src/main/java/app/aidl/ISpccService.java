package app.aidl;

import android.os.IInterface;

/**
 * The device vendor's system service ("spccsystemservice", descriptor
 * com.britetia.spccservice.aidl.IServiceInterface) as the app sees it: {@link ServiceProxy}
 * makes the calls over the binder, {@link ServiceStub} is the service side.
 */
public interface ISpccService extends IInterface {
}
