// Stand-in for androidx.databinding.ViewDataBinding.IncludedLayouts under the R8-merged name its
// callers use (the data binding runtime is served by no registry): for each binding slot that
// holds included layouts, their layout names, target slots and ids. R8 merged one app object into
// the same class, and the core reaches it under this name (CoreManager.mediaSession): the debug
// log uploader, built on the core's transaction processor (c), with the upload URL (b) and the
// handler of its transaction events (d). Of the other merged classes, picked by a trailing kind
// int, only the (Object, Object, Object, kind) form is constructed (app.session.MediaSessionState's
// empty session token): it keeps its three values and its kind.
package android.support.v4.media.session;

public class s_2 {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    /** Debug log uploader: the upload URL (a String), the transaction processor, the event handler. */
    public Object b;
    public Object c;
    public Object d;

    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public s_2(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    /**
     * A BLE button error as ESChatBleConnectionManager reports it to its error listener (kind 21;
     * the byte only tells this constructor apart): b = the RxBleDevice, c = the Throwable,
     * d = the ESChatBleManagerError$Type, each left null when the error has none.
     */
    public s_2(int kind, byte unused) {
        layouts = null;
        indexes = null;
        layoutIds = null;
        this.kind = kind;
    }

    /** The debug log uploader on the given transaction processor. */
    public s_2(Object transactionProcessor) {
        layouts = null;
        indexes = null;
        layoutIds = null;
        c = transactionProcessor;
    }

    public s_2(Object a, Object b, Object c, int kind) {
        layouts = null;
        indexes = null;
        layoutIds = null;
        this.first = a;
        this.second = b;
        this.third = c;
        this.kind = kind;
    }

    /** setIncludes: the layouts included directly under the view in slot {@code index}. */
    public final void E(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }

    // The map screen's cluster controller, another app object merged here (MapFragment's
    // clusterManagerController): b = the pins on the map by participant userId (a HashMap),
    // c = the pins' ClusterManager (android-maps-utils).

    /** The map screen's cluster controller of the pins' cluster manager and its renderer (d). */
    public s_2(com.google.maps.android.clustering.ClusterManager<?> clusterManager, Object renderer) {
        layouts = null;
        indexes = null;
        layoutIds = null;
        b = new java.util.HashMap<Object, Object>();
        c = clusterManager;
        d = renderer;
    }

    /** A pin went into the cluster manager (MapFragment.addPin records it in b): re-cluster so it shows. */
    @SuppressWarnings("unchecked")
    public final void M(Object pin) {
        ((com.google.maps.android.clustering.ClusterManager<com.milalia.eptt.android.googlemap.domain.MapPin>) c).cluster();
    }

    /** Takes the pin off the map: out of b and out of the cluster manager; true when it was clustered. */
    @SuppressWarnings("unchecked")
    public final boolean z(Object pin) {
        com.milalia.eptt.android.googlemap.domain.MapPin mapPin = (com.milalia.eptt.android.googlemap.domain.MapPin) pin;
        ((java.util.Map<Object, Object>) b).remove(mapPin.participant.userId);
        return ((com.google.maps.android.clustering.ClusterManager<com.milalia.eptt.android.googlemap.domain.MapPin>) c).removeItem(mapPin);
    }

    /** Redraws the clusters after pins were hidden (MapFragmentAction, DeferredAction). */
    @SuppressWarnings("unchecked")
    public final void A() {
        ((com.google.maps.android.clustering.ClusterManager<com.milalia.eptt.android.googlemap.domain.MapPin>) c).cluster();
    }
}
