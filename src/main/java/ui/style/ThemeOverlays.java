/*
 * Builds a context for a view that carries a theme overlay. The overlay resource is read from the
 * style attributes, with the view's default style attribute and resource as fallbacks, and the
 * base context is wrapped with it. Then the view's own theme, from android:theme or else the
 * second theme attribute, is applied on top with force, so it overrides matching values from the
 * overlay. The base context is returned unchanged when no overlay is set or it is already in
 * place.
 */
package ui.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    /**
     * Index 0 is android:theme and index 1 a second theme attribute; the getResourceId calls below
     * depend on this order.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130969892};
    public static final int[] STYLE_ATTRS = {2130969472};

    // Wraps the context with the overlay theme from the style attributes, unless it is already wrapped with it.
    public static Context createThemedContext(Context baseContext, AttributeSet set, int defStyleAttr, int defStyleRes) {
        Context context = baseContext;

        // Each TypedArray is recycled as soon as its value is read, as the platform requires
        // before the array can be reused.
        TypedArray overlayArray = baseContext.obtainStyledAttributes(set, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeResIdOverlay = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        // The check looks only at the outermost wrapper's theme id. A wrapper holding a different
        // theme is wrapped again.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeResIdOverlay;

        if (themeResIdOverlay != 0 && !alreadyWrapped) {
            context = new ContextThemeWrapper(baseContext, themeResIdOverlay);

            TypedArray themeArray = baseContext.obtainStyledAttributes(set, THEME_ATTRS);
            int androidTheme = themeArray.getResourceId(0, 0);
            int materialTheme = themeArray.getResourceId(1, 0);
            themeArray.recycle();

            // android:theme takes precedence. For example, with android:theme unset (0) and the
            // second attribute set, the second attribute's theme is applied. If both are 0, only
            // the overlay stays.
            int themeResId = androidTheme == 0 ? materialTheme : androidTheme;
            if (themeResId != 0) {
                // Passing true for force lets the view's theme replace values that the overlay
                // already set.
                context.getTheme().applyStyle(themeResId, true);
            }
        }

        return context;
    }
}
