/*
 * Builds one of five objects, chosen by kind, from the value of the wrapped provider: tracking
 * state, location, context updater, navigation, or MapUseCase holder. Each get call creates a new
 * object. Any kind outside 0 to 3 yields a MapUseCaseHolder. A provider value of the wrong type
 * makes its cast throw ClassCastException.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.google.android.gms.maps.model.LatLng;

import app.core.CommonUseCase;
import di.Provider;
import app.dispatch.Dispatcher;

public final class UseCaseProvider implements Provider {
    public final int kind;
    public final Provider provider;

    public UseCaseProvider(final Provider provider, final int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The common use case is resolved but not kept by the tracking state.
                this.provider.get();
                // This sets the same state and position that TrackingStateHolder.reset sets.
                final TrackingStateHolder trackingStateHolder = new TrackingStateHolder();
                trackingStateHolder.state = TrackingUseCase$State.NORMAL;
                trackingStateHolder.position = new LatLng(Double.MAX_VALUE, Double.MAX_VALUE);
                return trackingStateHolder;
            }
            case 1: {
                return new LocationUseCase((CommonUseCase)this.provider.get());
            }
            case 2: {
                return new MapContextUpdater((MapUseCase)this.provider.get());
            }
            case 3: {
                return new MapNavigationUseCase((Dispatcher)this.provider.get());
            }
            default: {
                return new MapUseCaseHolder((MapUseCase)this.provider.get());
            }
        }
    }
}
