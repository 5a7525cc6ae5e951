package launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.helpers.AppHelpers;
import app.tunables.UiTunables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityClassResolverTest {

    /** On a d-pad device, setting the UI classes points the main class key at the d-pad activity. */
    @Test
    public void uiClassKeysReadBackTheEnabledClass() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isDpad", true).commit();
        ActivityClassResolver resolver = new ActivityClassResolver();
        resolver.uiTunables = new UiTunables(context, null);

        resolver.initActivity(context, true);

        assertEquals("com.taitradio.eptt.android.ui.dpad.DpadPttActivity",
                AppHelpers.getMetaDataString(context, "uiMainClass"));
    }
}
