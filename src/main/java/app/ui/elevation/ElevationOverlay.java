/*
 * Tints a background color according to elevation, using a boolean and three colors read once from
 * the Context's theme attributes. overlay() returns the input unchanged when the flag is off or
 * the opaque color differs from colorPrimary. Otherwise it layers colorSurface over it with a
 * fraction that grows logarithmically with elevation. When that fraction is positive it also
 * composites colorOverlay on top at a small fixed alpha. Last, it restores the input's original
 * alpha.
 */
package app.ui.elevation;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;
import com.milalia.eptt.android.R;

public final class ElevationOverlay {
    /**
     * Rounds to 5 on the 0 to 255 alpha scale.
     */
    public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean elevationEnabled;
    public final int colorSurface;
    public final int colorOverlay;
    public final int colorPrimary;
    public final float displayDensity;

    public ElevationOverlay(Context context) {
        // Attributes are resolved once here. Each falls back to false or 0 if missing, so later
        // theme changes are not seen.
        this.elevationEnabled =
                MaterialAttributes.resolveBoolean(context, 2130969067, false);
        this.colorSurface = MaterialColors.getColor(context, 2130969066, 0);
        this.colorOverlay = MaterialColors.getColor(context, 2130969065, 0);
        this.colorPrimary = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    // Only opaque-equal matches of colorPrimary are tinted; the tint grows with elevation.
    public final int overlay(int backgroundColor, float elevation) {
        if (!elevationEnabled) {
            return backgroundColor;
        }
        // The comparison ignores alpha: a half-transparent copy of colorPrimary still matches.
        if (ColorUtils.setAlphaComponent(backgroundColor, 255) != colorPrimary)
            return backgroundColor;

        float overlayAlphaFraction = 0;
        // Zero or negative density or elevation leaves the fraction at 0.
        if (!(displayDensity <= 0) && !(elevation <= 0)) {
            float dp = elevation / displayDensity;
            // Example: elevation 8 at density 2 gives dp 4. log1p(4) is about 1.609, times 4.5
            // plus 2 is about 9.24, so the fraction is about 0.092. The cap of 1 needs an enormous
            // dp.
            overlayAlphaFraction =
                    Math.min(((float) Math.log1p(dp) * 4.5f + 2) / 100f, 1f);
        }

        // Saved first because both blending steps work on an opaque copy; it is put back at the
        // end.
        int backgroundAlpha = Color.alpha(backgroundColor);
        backgroundColor =
                MaterialColors.layer(
                        ColorUtils.setAlphaComponent(backgroundColor, 255),
                        colorSurface,
                        overlayAlphaFraction);
        // Skipped when the fraction is 0 or colorOverlay is fully transparent.
        if (overlayAlphaFraction > 0 && colorOverlay != Color.TRANSPARENT) {
            backgroundColor =
                    ColorUtils.compositeColors(
                            ColorUtils.setAlphaComponent(colorOverlay, OVERLAY_ALPHA), backgroundColor);
        }

        return ColorUtils.setAlphaComponent(backgroundColor, backgroundAlpha);
    }
}
