/*
 * Window-insets callback that sets a view's top and bottom padding to the base values held in
 * ViewPaddingState plus the current insets. Left and right padding are kept as they are.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.channels.ViewPaddingState;
import app.core.types.UnitObject;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingApplier implements kotlin.jvm.functions.Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        View view = (View) obj;
        WindowInsetsCompat insetsWrapper = (WindowInsetsCompat) obj2;
        ViewPaddingState viewPaddingState = (ViewPaddingState) obj3;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insetsWrapper, "insets");
        WindowInsetsCompat insetValues = insetsWrapper;
        boolean overlayVisible = insetValues.isVisible(8);
        int barsBottom = insetValues.getInsets(7).bottom;
        int overlayBottom = insetValues.getInsets(8).bottom;
        int barsTop = insetValues.getInsets(7).top;
        // While type 8 insets are visible, their bottom inset replaces the type 7 one.
        int bottomInset = overlayVisible ? overlayBottom : barsBottom;
        // The base is added to the inset, never the current padding, so repeated dispatches don't
        // pile up: a base top of 16 with a 24 px bar inset always gives 40.
        int paddingTop = viewPaddingState.top + barsTop;
        // For example, a base of 8 with a visible type 8 bottom inset of 300 gives 308.
        int paddingBottom = viewPaddingState.bottom + bottomInset;
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), paddingBottom);
        return UnitObject.INSTANCE;
    }
}
