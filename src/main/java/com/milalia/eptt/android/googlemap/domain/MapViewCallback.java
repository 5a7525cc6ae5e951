/*
 * Receives map-state notifications from the map domain: changes of context, mode and loading, pin
 * and participant updates, location results and errors, service binding, detaching and clearing.
 * Each call reports one change, and none returns a value, so an implementation can only react to
 * it.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.android.service.ActiveCall;

import java.util.Map;

public interface MapViewCallback {
    void onContextChanged(MapContextEnum mapContextEnum);
    void onContextDisabled(MapContextEnum mapContextEnum);
    void onContextReset(MapContextEnum mapContextEnum);
    void onContextSelected(MapContextEnum mapContextEnum);
    void onDetached();
    void onError(int code, String extra);
    void onLoadingChanged(boolean loading);
    void onModeChanged(MapView$Mode mapViewMode);
    void onParticipantChanged(MapPin pin);
    void onPinChanged(MapPin pin, boolean changed);
    void onPinsCleared();
    void onPinsUpdated(Map pins);
    void onReady();
    void onRefresh();
    void onResultsReady(MapContextEnum mapContextEnum, int validCount);
    void onServiceBound(ActiveCall activeCall);
    void onUidPinToggled(int uid, boolean enabled);
    void onUserStateChanged(boolean active, int uid, Boolean flag);

    void onClear();
}
