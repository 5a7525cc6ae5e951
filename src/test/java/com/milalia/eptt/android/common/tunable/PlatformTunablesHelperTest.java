/*
 * Checks PlatformTunablesHelper.create, which takes a manufacturer, a model and an SDK level and
 * returns the PlatformTunables class for that device signature, or the plain base class when no
 * signature matches.
 */
package com.milalia.eptt.android.common.tunable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.android.common.tunable.platforms.Kyocera;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraAndroid12;
import com.milalia.eptt.android.common.tunable.platforms.KyoceraDuraForcePro3Android12;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's tunables: the longest matching device signature wins. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTunablesHelperTest {
    @Test
    public void longestMatchingSignatureWins() {
        // A Kyocera E7110 on SDK 33 gets the class that is specific to both model and version.
        assertEquals(KyoceraDuraForcePro3Android12.class,
                PlatformTunablesHelper.create("KYOCERA", "E7110", 33).getClass());
        // Both spellings of the manufacturer select Kyocera classes. The E6920 gets the Android 12
        // class at SDK 31 but falls back to the general Kyocera class at SDK 29, so the SDK level
        // is part of the match.
        assertEquals(KyoceraAndroid12.class, PlatformTunablesHelper.create("kyocera", "E6920", 31).getClass());
        assertEquals(Kyocera.class, PlatformTunablesHelper.create("kyocera", "E6920", 29).getClass());
        // With this manufacturer string, model XP3900 at SDK 30 selects SonimXP3P.
        assertEquals(SonimXP3P.class, PlatformTunablesHelper.create("Britetia", "XP3900", 30).getClass());
    }

    @Test
    public void unknownDeviceGetsPlainTunables() {
        // With no matching signature, the base class is returned, reporting a touch screen and no
        // headless mode.
        PlatformTunables tunables = PlatformTunablesHelper.create("Google", "Pixel 8", 35);
        assertEquals(PlatformTunables.class, tunables.getClass());
        assertTrue(tunables.hasTouchScreen);
        assertFalse(tunables.isHeadless);
    }
}
