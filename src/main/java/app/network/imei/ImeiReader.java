/*
 * Fetches the string for a slot through the service proxy's lookupName; a RemoteException is
 * logged and turned into an empty string, so callers never see that exception.
 */
package app.network.imei;

import android.os.RemoteException;
import android.util.Log;

import app.aidl.ISpccService;
import app.aidl.ServiceProxy;

final public class ImeiReader {
    public final ISpccService service;

    public ImeiReader(ISpccService iSpccService) {
        this.service = iSpccService;
    }

    public final String getImei(int slot) {
        String imeiFromService;
        try {
            ISpccService iSpccService = this.service;
            // The service must be a ServiceProxy, or this cast throws.
            imeiFromService = ((ServiceProxy) iSpccService).lookupName(slot);
        } catch (RemoteException e) {
            Log.e("SPCCScoutNetworkManager", " : getImei : " + e.getMessage());
            imeiFromService = "";
        }
        return imeiFromService;
    }
}
