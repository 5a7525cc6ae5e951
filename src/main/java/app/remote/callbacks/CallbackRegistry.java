/*
 * Tracks map markers in an insertion-ordered set, next to three listener slots and two fields that
 * refer to one MetadataRegistry. releaseAll removes each tracked marker through its remote
 * delegate, drops it from the registry's object map, and then empties the set.
 */
package app.remote.callbacks;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.HashMap;
import java.util.LinkedHashSet;

import app.talnedor.adapter.MetadataRegistry;
import ipc.BaseProxy;
import app.maps.listeners.InfoWindowClickListener;
import app.maps.listeners.InfoWindowLongClickListener;
import app.maps.listeners.MarkerClickListener;
import mapdelegate.MarkerDelegateProxy;
import mapmodel.MapMarker;

public final class CallbackRegistry {
    public MarkerClickListener firstHandle;
    public InfoWindowClickListener callbacks;
    public InfoWindowLongClickListener holder;
    public Object secondHandle;
    public final MetadataRegistry thirdHandle;
    public final MetadataRegistry token;
    /**
     * Holds MapMarker entries; releaseAll casts every entry, so an element of any other type
     * throws ClassCastException.
     */
    public final LinkedHashSet source;

    public CallbackRegistry(MetadataRegistry metadataRegistry) {
        this.thirdHandle = metadataRegistry;
        // thirdHandle and token always refer to the same registry instance.
        this.token = metadataRegistry;
        this.source = new LinkedHashSet();
    }

    public final void releaseAll() {
        LinkedHashSet entries = this.source;

        for (Object obj : entries) {
            MapMarker marker = (MapMarker) obj;

            // Removes the marker through its remote delegate.
            try {
                BaseProxy proxy = (MarkerDelegateProxy) marker.delegate;
                // Sends transaction code 1 with fresh data to the marker's delegate; a
                // RemoteException ends the loop as an unchecked RuntimeRemoteException, so later
                // markers stay tracked and the set is not cleared.
                proxy.transactVoid(proxy.obtainData(), 1);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            HashMap hashMap = (HashMap) this.token.objects;
            hashMap.remove(obj);
        }

        entries.clear();
    }
}
