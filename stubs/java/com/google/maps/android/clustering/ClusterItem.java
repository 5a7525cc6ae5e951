// Stand-in for android-maps-utils (not served by any registry here): the clustering item type.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Stands in for com.google.maps.android.clustering.ClusterItem: what a clustered marker shows. */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    Float getZIndex();
}
