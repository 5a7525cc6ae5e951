/*
 * Supplies the fragment's view model owner lazily; it is read from the fragment on each invoke
 * rather than kept.
 */
package app.touch;

import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentProviderLambda implements Function0 {
    public final int kind;
    public final ExpandedCallWidgetFragment fragment;
    public FragmentProviderLambda(ExpandedCallWidgetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // All kinds, unknown ones included, make the same call, so kind does not change the
        // result.
        switch (kind) {
            case 0: {
                return fragment.getViewModelOwner();
            }
            case 1: {
                return fragment.getViewModelOwner();
            }
        }
        return fragment.getViewModelOwner();
    }
}
