package icons;

import android.content.Context;

import java.util.HashMap;

/** Fills the map pins' icon tables: one drawable per participant state key. */
public final class PinIcons {
    private PinIcons() {
    }

    /**
     * Puts the drawable under key and returns next, so that calls chain: the result of one call is
     * the key of the following one.
     */
    public static int register(Context context, int drawableRes, HashMap icons, int key, int next) {
        icons.put(key, context.getDrawable(drawableRes));
        return next;
    }
}
