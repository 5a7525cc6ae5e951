package listener;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.milalia.eptt.jcommon.Debugger;

/**
 * The Maps SDK's initialization callback that MapFragmentHelper.initMapSdk hands to
 * MapsInitializer (kind 5): logs the renderer the SDK settled on, which may differ from the one
 * asked for (LATEST).
 */
public final class PreferenceActionListener implements OnMapsSdkInitializedCallback {
    public final int kind;

    public PreferenceActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        Debugger.i("MF", "onMapsSdkInitialized kind=" + kind + " renderer=" + renderer);
    }
}
