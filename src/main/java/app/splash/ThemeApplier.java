/*
 * Resolves attributes from the activity's current theme. When the overlay attribute resolves to a
 * resource id, it switches the activity to that theme. applyTheme reuses one TypedValue, so each
 * resolveAttribute overwrites the previous result.
 */
package app.splash;

import android.content.res.Resources;
import android.util.TypedValue;

import com.milalia.eptt.android.PttActivity2;

public class ThemeApplier {
    public final PttActivity2 activity;

    public ThemeApplier(PttActivity2 activity2) {
        this.activity = activity2;
    }

    public void applyTheme() {
        TypedValue value = new TypedValue();
        Resources.Theme theme = this.activity.getTheme();
        theme.resolveAttribute(2130970019, value, true);
        if (theme.resolveAttribute(2130970017, value, true)) {
            theme.getDrawable(value.resourceId);
        }
        theme.resolveAttribute(2130969731, value, true);
        applyThemeOverlay(theme, value);
    }

    public void applyThemeOverlay(Resources.Theme theme, TypedValue value) {
        int overlayId;
        // A resourceId of 0 means no resource, so the theme stays unchanged. Short-circuiting
        // ensures resourceId is read only after a successful resolve.
        if (theme.resolveAttribute(2130969619, value, true) && (overlayId = value.resourceId) != 0) {
            this.activity.setTheme(overlayId);
        }
    }
}
