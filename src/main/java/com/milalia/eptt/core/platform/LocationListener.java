package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.LocationInfo;

/** Takes the positions the platform's location source delivers. */
public interface LocationListener {
    void onLocationUpdate(LocationInfo info);
}
