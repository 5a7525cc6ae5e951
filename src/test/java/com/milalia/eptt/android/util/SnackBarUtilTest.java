package com.milalia.eptt.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.snackbar.AmrEmergencySnackBarType;
import app.ui.snackbar.HideIndefiniteSnackBar;
import app.ui.snackbar.NetworkOffLineSnackBarType;
import app.ui.snackbar.ReshowSnackBar;
import app.ui.snackbar.ShowAmrSnackBar;
import app.ui.snackbar.ShowEmergencyRetrySnackBar;
import app.ui.snackbar.ShowErrorSnackBar;
import app.ui.snackbar.ShowNetworkOfflineSnackBar;
import app.ui.snackbar.ShowOffLineEmgCallSnackBar;

import com.google.android.material.snackbar.Snackbar;
import com.milalia.eptt.android.R;
import com.taitradio.eptt.android.ui.PttActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's snackbar (the graph's SnackBarUtil, as PttActivity holds it): one bar at a
 * time; an indefinite bar holds off the lower ones, network offline and AMR take over from any bar,
 * and a reshow rebuilds the recorded bar on the anchor it is given until the bar is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class SnackBarUtilTest {

    private PttActivity activity;
    private SnackBarUtil util;
    private LinearLayout anchor;

    @Before
    public void startTheMainScreen() {
        activity = Robolectric.buildActivity(PttActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        util = activity.getSnackbarUtil();
        anchor = activity.getSnackbarAnchor();
    }

    private void process(SnackBarUtil.SnackBarEvent event) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> util.processSnackBarEvent(event, cont));
        ShadowLooper.idleMainLooper();
    }

    private String shownText() {
        Snackbar bar = util.getSnackBar();
        assertNotNull("a bar is shown", bar);
        TextView text = bar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void anIndefiniteBarHoldsOffLowerBarsAndNetworkOfflineOrAmrTakeOver() throws Exception {
        process(new ShowErrorSnackBar(anchor, 11));
        Snackbar timedError = util.getSnackBar();
        assertNotNull(timedError);

        // The timed error bar sets no type, so the emergency-offline bar replaces it ...
        process(new ShowOffLineEmgCallSnackBar(anchor));
        Snackbar emergency = util.getSnackBar();
        assertNotSame(timedError, emergency);
        assertEquals(activity.getString(R.string.tone_emergency_wait), shownText());

        // ... and then holds off the error and the emergency-retry bars.
        process(new ShowErrorSnackBar(anchor, 11));
        process(new ShowEmergencyRetrySnackBar(anchor));
        assertSame(emergency, util.getSnackBar());

        process(new ShowNetworkOfflineSnackBar(null, anchor, -1, ""));
        assertEquals(activity.getString(R.string.notify_no_network), shownText());
        assertSame(NetworkOffLineSnackBarType.networkOffLine, util.getState().snackBarType);

        process(new ShowAmrSnackBar(anchor, "Recording"));
        assertTrue(shownText(), shownText().endsWith("Recording"));
        assertSame(AmrEmergencySnackBarType.amrEmergency, util.getState().snackBarType);
    }

    @Test
    public void reshowRebuildsTheRecordedBarOnTheNewAnchorUntilItIsHidden() throws Exception {
        LinearLayout recreated = new LinearLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(recreated);

        process(new ShowNetworkOfflineSnackBar(null, anchor, 0, ""));
        Snackbar offline = util.getSnackBar();
        process(new ReshowSnackBar(recreated));
        assertNotSame(offline, util.getSnackBar());
        assertSame(recreated, util.getSnackBar().getAnchorView());
        assertEquals(activity.getString(R.string.notify_no_server), shownText());

        // The emergency-retry bar is not held off by its own recorded type when it is reshown.
        process(HideIndefiniteSnackBar.instance);
        assertNull(util.getSnackBar());
        process(new ShowEmergencyRetrySnackBar(anchor));
        Snackbar retry = util.getSnackBar();
        process(new ReshowSnackBar(recreated));
        assertNotSame(retry, util.getSnackBar());
        assertSame(recreated, util.getSnackBar().getAnchorView());
        assertEquals(activity.getString(R.string.tone_emergency_retry), shownText());

        // Once hidden, there is nothing left to reshow.
        process(HideIndefiniteSnackBar.instance);
        process(new ReshowSnackBar(recreated));
        assertNull(util.getSnackBar());
    }
}
