/*
 * Checks the elevation overlay's colour lifting under dark and light Material themes. In the dark
 * theme only the theme's primary colour changes with elevation, and it keeps its alpha; zero
 * elevation and other colours come back as given. In the light theme nothing changes.
 */
package app.ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {

    @Test
    public void inADarkThemeOnlyThePrimaryColourIsLiftedAndItsAlphaIsKept() {
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlay overlay = new ElevationOverlay(dark);
        assertTrue(overlay.elevationEnabled);

        int primary = overlay.colorPrimary;
        // Eight density-independent pixels are converted to pixels with the overlay's display
        // density.
        int lifted = overlay.overlay(primary, 8 * overlay.displayDensity);
        assertNotEquals(primary, lifted);
        assertEquals(Color.alpha(primary), Color.alpha(lifted));

        // Keeps the primary's RGB and sets alpha to 0x80, so 0xFF123456 would become 0x80123456;
        // the lifted result must keep that half alpha.
        int halfPrimary = (primary & 0x00FFFFFF) | 0x80000000;
        assertEquals(0x80, Color.alpha(overlay.overlay(halfPrimary, 8 * overlay.displayDensity)));
        // No elevation, or any other colour, is left as it is.
        assertEquals(primary, overlay.overlay(primary, 0f));
        // Flipping all RGB bits gives a colour that differs from primary but has the same alpha,
        // so 0xFF123456 would become 0xFFEDCBA9.
        int other = primary ^ 0x00FFFFFF;
        assertEquals(other, overlay.overlay(other, 8 * overlay.displayDensity));
    }

    @Test
    public void inALightThemeNothingIsLifted() {
        Context light = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ElevationOverlay overlay = new ElevationOverlay(light);

        assertEquals(overlay.colorPrimary, overlay.overlay(overlay.colorPrimary, 24f));
    }
}
