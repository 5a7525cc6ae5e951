package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The channel screens' simple snackbar (the offline and retry notices go through it): shown over
 * the activity's content with the message, up to ten lines; the "no duration" flag forces the
 * long duration; without an activity nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SnackBarsTest {

    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return activity;
    }

    /** The duration as set (getDuration() answers the accessibility service's recommendation). */
    private static int duration(Snackbar sb) throws Exception {
        java.lang.reflect.Field f = com.google.android.material.snackbar.BaseTransientBottomBar.class.getDeclaredField("duration");
        f.setAccessible(true);
        return f.getInt(sb);
    }

    @Test
    public void showsMessageOverTheContent() throws Exception {
        Snackbar sb = SnackBars.showSimpleSnackBar(activity(), "Network offline", Snackbar.LENGTH_SHORT, 0);
        ShadowLooper.idleMainLooper();

        assertNotNull(sb);
        assertTrue(sb.isShownOrQueued());
        assertEquals(Snackbar.LENGTH_SHORT, duration(sb));
        TextView text = sb.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Network offline", text.getText().toString());
        assertEquals(10, text.getMaxLines());
    }

    @Test
    public void noDurationFlagGivesTheLongDuration() throws Exception {
        Snackbar sb = SnackBars.showSimpleSnackBar(activity(), "Retrying emergency call", Snackbar.LENGTH_SHORT, 8);

        assertEquals(Snackbar.LENGTH_LONG, duration(sb));
    }

    @Test
    public void withoutAnActivityNothingIsShown() {
        assertNull(SnackBars.showSimpleSnackBar(null, "Emergency call offline", Snackbar.LENGTH_SHORT, 0));
    }
}
