package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The map screen's panels each have an image: the configuration panel's refreshes the map (the
 * pins' locations asked for again), the contexts panel's asks for the handset's own positions
 * (real-time tracking started). Neither shows on the screen: the app's log tells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class MapImagesStartTest {

    @Test
    public void thePanelsImagesRefreshTheMapAndTrackTheHandset() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        MapStartTest.openMap(start);
        FragmentActivity activity = (FragmentActivity) start.activity();
        start.await(() -> image(start, activity, MapConfigurationFragment.class) != null
                && image(start, activity, MapContextsFragment.class) != null);
        start.run("wait:2");

        int before = ShadowLog.getLogs().size();
        View refresh = image(start, activity, MapConfigurationFragment.class);
        assertNotNull("the configuration panel's image", refresh);
        refresh.performClick();
        start.await(() -> logged(before, "MUC", "requestPinLocations"));
        assertTrue("the map refreshed: " + since(before), logged(before, "MUC", "requestPinLocations"));

        int next = ShadowLog.getLogs().size();
        View track = image(start, activity, MapContextsFragment.class);
        assertNotNull("the contexts panel's image", track);
        track.performClick();
        start.await(() -> logged(next, "RL", "startRealTimeTracking"));
        assertTrue("the handset's positions asked for: " + since(next), logged(next, "RL", "startRealTimeTracking"));
    }

    /** The panel's image (the id both panels' images share). */
    private static View image(AppStart start, FragmentActivity activity, Class<? extends Fragment> panel) {
        Fragment fragment = ImageMessageStartTest.find(activity.getSupportFragmentManager(), panel);
        return fragment == null || fragment.getView() == null ? null : start.find(fragment.getView(), "mImage");
    }

    /** Whether the app logged, after the first {@code from} lines, a line of the tag that starts so. */
    private static boolean logged(int from, String tag, String start) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = from; i < logs.size(); i++) {
            if (tag.equals(logs.get(i).tag) && logs.get(i).msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The app's last log lines since the first {@code from} (at most 20). */
    private static List<String> since(int from) {
        List<String> lines = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = Math.max(from, logs.size() - 20); i < logs.size(); i++) {
            lines.add(logs.get(i).tag + " " + logs.get(i).msg);
        }
        return lines;
    }
}
