package app.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Custom button for setting button visibility. Provides
 * getUserSetVisibility method to distinguish between the user
 * set visibility (set through setVisibility)
 * and the actual current visibility.
 */
public abstract class UserVisibilityButton extends ImageButton {

    public int userVisibility;

    public UserVisibilityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        applyVisibility(visibility, true);
    }

    /**
     * Every visibility change goes through here, but only calls with userSet true update
     * userVisibility, so an internal hide keeps the value getUserSetVisibility reports.
     */
    public final void applyVisibility(int visibility, boolean userSet) {
        super.setVisibility(visibility);
        if (userSet) {
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }
}
