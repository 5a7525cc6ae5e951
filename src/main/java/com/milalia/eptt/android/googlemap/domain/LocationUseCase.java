/*
 * Connects the map presenter to the service's location sources and turns their fixes into
 * presenter callbacks. start first calls attachTrackingListeners, which registers this object as
 * the location listener on the media session's chat manager and on its real-location helper. It
 * then calls startRealTimeTracking, which checks the transmit permission and location readiness
 * before switching the helper to visible 2-second sampling. onLocationChanged forwards fixes with
 * valid latitude and longitude and reports INVALID_LAT_LON otherwise. Every result goes to the
 * listener field, which is set from outside; while it is null, results are dropped.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MediaSessionBinder;
import com.milalia.eptt.core.common.LocationInfo;

import app.core.CommonUseCase;
import app.injection.ServiceBinder;
import googlemap.presenter.MapPresenter;
import googlemap.presenter.MapPresenterApi;
import streams.AudioLog;

public final class LocationUseCase implements com.milalia.eptt.core.platform.LocationListener {
    public final CommonUseCase commonUseCase;
    /**
     * The presenter that receives every fix, failure and tracking change. While it is null, all of
     * them are silently skipped.
     */
    public MapPresenterApi listener;

    public LocationUseCase(CommonUseCase commonUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.commonUseCase = commonUseCase;
    }

    /**
     * Does nothing unless the service is bound and every link from binder to chat manager to media
     * session binder is non-null. The real-location helper is optional: when it is absent, only
     * the chat manager listener is set.
     */
    public final void attachTrackingListeners() {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder == null) {
                return;
            }
            ESChatManager eSChatManager = binder.service.chatManager;
            if (eSChatManager == null) {
                return;
            }
            MediaSessionBinder mediaSessionBinder = eSChatManager.mediaSessionBinder;
            if (mediaSessionBinder == null) {
                return;
            }
            ESChatManager service = mediaSessionBinder.service;
            service.locationListener = this;
            ActivityHelper activityHelper = service.realLocation;
            if (activityHelper != null) {
                activityHelper.listener = this;
            }
        }
    }

    @Override
    public final void onLocationChanged(LocationInfo location) {
        // Both the longitude bit and the latitude bit of the valid mask must be set. A null
        // location, or one with only IS_VALID_LATITUDE set, takes the INVALID_LAT_LON branch.
        if (location != null && (location.valid & LocationInfo.IS_VALID_LONGITUDE) == LocationInfo.IS_VALID_LONGITUDE && (location.valid & LocationInfo.IS_VALID_LATITUDE) == LocationInfo.IS_VALID_LATITUDE) {
            MapPresenterApi locationListener = this.listener;
            if (locationListener != null) {
                locationListener.onLocationUpdated(location, LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL);
                return;
            }
            return;
        }
        MapPresenterApi locationListener2 = this.listener;
        if (locationListener2 != null) {
            locationListener2.onFailure(LocationUseCase$Listener$Failure.INVALID_LAT_LON);
        }
    }

    /**
     * Checks run in order, and the first one that fails ends the call. First, the service must be
     * bound with a chat manager (otherwise a silent return). Next, transmit must be allowed
     * (otherwise FK_REPORT_LOCATION_DISABLED). Then location must be ready (otherwise
     * OS_LOCATION_DISABLED). Only after all three pass is the presenter told whether tracking is
     * on.
     */
    public final void startRealTimeTracking() {
        if (!ServiceBinder.bound) {
            return;
        }
        ChatServiceBinder binder = ServiceBinder.service;
        if (binder == null) {
            return;
        }
        ESChatManager eSChatManager = binder.service.chatManager;
        if (eSChatManager == null) {
            return;
        }
        if (!this.commonUseCase.canTransmit()) {
            MapPresenterApi locationListener = this.listener;
            if (locationListener != null) {
                locationListener.onFailure(LocationUseCase$Listener$Failure.FK_REPORT_LOCATION_DISABLED);
                return;
            }
            return;
        }
        // The binder chain is read again here. If it is gone by now, locationDisabled stays false
        // and tracking goes ahead.
        boolean locationDisabled = false;
        if (ServiceBinder.bound) {
            ChatServiceBinder currentBinder = ServiceBinder.service;
            if (currentBinder != null) {
                ESChatManager currentManager = currentBinder.service.chatManager;
                if (currentManager != null) {
                    locationDisabled = !currentManager.featureChecker.isLocationReady(false, true, true);
                }
            }
        }
        if (locationDisabled) {
            MapPresenterApi locationListener2 = this.listener;
            if (locationListener2 != null) {
                locationListener2.onFailure(LocationUseCase$Listener$Failure.OS_LOCATION_DISABLED);
                return;
            }
            return;
        }
        MapPresenterApi locationListener3 = this.listener;
        if (locationListener3 != null) {
            boolean tracking = false;
            MediaSessionBinder mediaSessionBinder = eSChatManager.mediaSessionBinder;
            if (mediaSessionBinder != null) {
                ActivityHelper activityHelper = mediaSessionBinder.service.realLocation;
                if (activityHelper != null) {
                    AudioLog.appendAndLog(new StringBuilder("startRealTimeTracking: ").append(activityHelper.listener).append(", "), activityHelper.uiVisible, "RL");
                    // Tracking counts as on only when a listener is attached to the helper, which
                    // attachTrackingListeners does. An already visible helper is not restarted,
                    // but tracking is still reported as true.
                    if (activityHelper.listener != null) {
                        tracking = true;
                        if (!activityHelper.uiVisible) {
                            // sameInterval compares the old interval before it is overwritten with
                            // 2000 ms, so a helper already running at 2000 ms is left running as
                            // it is.
                            boolean sameInterval = activityHelper.sampleTime == 2000L;
                            activityHelper.sampleTime = 2000L;
                            activityHelper.uiVisible = true;
                            if (activityHelper.coreActive || activityHelper.coreRequested) {
                                // Already running: restart only when the interval changed
                                if (!sameInterval) {
                                    activityHelper.resume();
                                }
                            } else {
                                // A helper that is neither active nor requested is started fresh
                                // instead of resumed.
                                activityHelper.start();
                            }
                        }
                    }
                }
            }
            locationListener3.onRealTimeTrackingChanged(tracking);
        }
    }

    /** Starts location updates: this use case listens to the service, then real-time tracking starts. */
    public final void start() {
        attachTrackingListeners();
        startRealTimeTracking();
    }
}
