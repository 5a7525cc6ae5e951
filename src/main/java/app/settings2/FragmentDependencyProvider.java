/*
 * Hands out one of two objects from a SettingsFragment on demand. With caseIndex 0 it returns the
 * fragment's viewModelFactory, and throws if that field is still null. With any other index it
 * returns the hosting activity's OnBackPressedDispatcher, or null while the fragment has no
 * activity.
 */
package app.settings2;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.settings.SettingsFragment;

public final class FragmentDependencyProvider implements kotlin.jvm.functions.Function0 {

    public final SettingsFragment fragment;
    public final int caseIndex;

    public FragmentDependencyProvider(SettingsFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0:
                ViewModelProvider.Factory factory = this.fragment.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                // The exception is reported under the name eschatViewModelFactory, not the field
                // name viewModelFactory.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("eschatViewModelFactory");
                throw null;
            default:
                androidx.activity.ComponentActivity activity = this.fragment.getActivity();
                return activity != null ? activity.getOnBackPressedDispatcher() : null;
        }
    }
}
