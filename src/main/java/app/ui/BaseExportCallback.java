/*
 * Supplies two no-argument actions for the export fragment, chosen by variant. Variant 0 returns
 * the fragment's view model factory and throws the uninitialized-property error if the factory has
 * not been set. Every other variant dismisses the fragment, cleans up its resources and returns
 * Unit.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.BaseExportFragment;

public final class BaseExportCallback implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final BaseExportFragment fragment;

    public BaseExportCallback(BaseExportFragment eSChatBaseDaggerFragment, int variant) {
        this.variant = variant;
        this.fragment = eSChatBaseDaggerFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // The factory must already be injected when variant 0 is invoked, because a null
                // factory is reported as uninitialized instead of being returned.
                ViewModelProvider.Factory factory = this.fragment.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eschatFactory");
                throw null;
            default:
                this.fragment.dismissAndCleanUpResources();
                return unitObject;
        }
    }
}
