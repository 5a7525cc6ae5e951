/*
 * Reacts to window insets on the activation fragment's view. When the insets read with
 * getInsets(7) report a positive top value, it logs that value and asks the root scroll view to
 * lay itself out again. Otherwise it does nothing. The paddings argument is never read, and Unit
 * is always returned.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.channels.ViewPaddingState;
import app.binding.FormBaseBinding;
import com.milalia.eptt.android.fragment.ActivationFragment;
import app.util.StringUtils;

public final class ActivationInsetsListener implements kotlin.jvm.functions.Function3 {

    public final ActivationFragment fragment;

    public ActivationInsetsListener(ActivationFragment activationFragment) {
        this.fragment = activationFragment;
    }

    @Override
    public final Object invoke(Object viewArg, Object insets, Object paddingsArg) {
        View view = (View) viewArg;
        androidx.core.view.WindowInsetsCompat windowInsets = (androidx.core.view.WindowInsetsCompat) insets;
        ViewPaddingState cachedPaddings = (ViewPaddingState) paddingsArg;
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        int topInset = windowInsets.getInsets(7).top;
        FormBaseBinding binding = this.fragment.getBinding();
        // A top inset of zero or less skips the relayout, so the layout is redone only when space
        // is actually reserved at the top.
        if (topInset > 0) {
            StringUtils.infoWithInt(topInset, "onViewCreated refreshing layout topInset=", "ACF");
            binding.rootScrollView.requestLayout();
        }
        return kotlin.Unit.INSTANCE;
    }
}
