/*
 * Returns the background data restriction status reported by the given ConnectivityManager.
 */
package app.network;

import android.net.ConnectivityManager;

public abstract class DataSaver {

    public static int getDataSaverStatus(ConnectivityManager cm) {
        return cm.getRestrictBackgroundStatus();
    }
}
