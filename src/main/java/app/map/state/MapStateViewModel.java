/*
 * Holds a MapUseCase in an AndroidX ViewModel, so it outlives configuration changes such as screen
 * rotation.
 */
package app.map.state;

import androidx.lifecycle.ViewModel;

import com.milalia.eptt.android.googlemap.domain.MapUseCase;

public final class MapStateViewModel extends ViewModel {
    public final MapUseCase mapUseCase;

    public MapStateViewModel(MapUseCase mapUseCase) {
        this.mapUseCase = mapUseCase;
    }
}
