/*
 * Radio button that can tint itself from theme colors, with one color for each enabled and checked
 * combination. The tint list is built on first use from three resolved theme attributes and then
 * cached. It is applied when the flag is switched on and removed when it is switched off. On
 * attach, the tint is applied again only if the flag is set and no tint is present.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.color.StateNames;
import app.compat.TintHelper;

import com.milalia.eptt.android.R;

public final class ThemedRadioButton extends AppCompatRadioButton {
    /**
     * Each row matches one color in the same position of the built color array. A negative
     * attribute means that state must be absent. ColorStateList uses the first row that matches.
     */
    public static final int[][] CHECK_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    public boolean useMaterialThemeColors;
    public ColorStateList tintList;

    // Tint colors for the four enabled/checked state combinations, built once.
    private ColorStateList getMaterialThemeColorsTintList() {
        // The cache means theme colors are resolved once. A later theme change is not picked up
        // unless tintList is reset to null.
        if (tintList == null) {
            final int colorPrimary       = StateNames.resolveColorAttr(this, R.attr.colorPrimary);
            final int colorOnSurface     = StateNames.resolveColorAttr(this, R.attr.colorOnSurface);
            final int colorSurface       = StateNames.resolveColorAttr(this, R.attr.colorSurface);

            final int[][] states = CHECK_STATES;

            final float alphaChecked   = 0.38f;
            final float alphaUnchecked = 0.54f;
            final float alphaEnabled   = 1f;

            // Each blend takes the surface color, an alpha and a foreground. Enabled and checked
            // uses primary at 1, and enabled but unchecked uses onSurface at 0.54. Both disabled
            // rows use onSurface at 0.38, whatever their variable names suggest.
            final int[] colorStates = new int[]{
                    StateNames.blendColor(colorSurface, alphaEnabled,   colorPrimary),
                    StateNames.blendColor(colorSurface, alphaUnchecked, colorOnSurface),
                    StateNames.blendColor(colorSurface, alphaChecked,   colorOnSurface),
                    StateNames.blendColor(colorSurface, alphaChecked,   colorOnSurface),
            };

            tintList = new ColorStateList(states, colorStates);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint list that is already set is kept, so the theme tint never overwrites it.
        if (useMaterialThemeColors && TintHelper.getTintList(this) == null)
            setUseMaterialThemeColors(true);
    }

    public ThemedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            TintHelper.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passes null to TintHelper in place of the theme list.
            TintHelper.setTintList(this, null); // reset
        }
    }
}
