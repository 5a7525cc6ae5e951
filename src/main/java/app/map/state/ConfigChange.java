package app.map.state;

import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;

import java.util.Map;

/**
 * The map configuration shown by the configuration screen: the display mode and which details
 * (traffic, 3D) are on. Holders update it in place and repost the same object.
 */
public final class ConfigChange {
    public MapView$Mode mode;
    public final Map<MapView$Details, Boolean> details;

    public ConfigChange(MapView$Mode mode, Map<MapView$Details, Boolean> details) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public String toString() {
        return "ConfigChange(mode=" + mode + ", details=" + details + ")";
    }
}
