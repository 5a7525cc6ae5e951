package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.ViewState2;
import app.dialog.DialogHelper;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Counterpart of AddContactToGroupFragmentInjector2 for the DpadPttActivityInjector module. The
 * service fields are identical; only the child injector source differs. A field added in one class
 * is not set by the other.
 */
public final class AddContactToGroupFragmentSecondaryInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector module;

    public AddContactToGroupFragmentSecondaryInjector(AppComponent component, DpadPttActivityInjector module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // Any other instance throws ClassCastException here and leaves the fragment uninjected.
        AddContactToGroupFragment fragment = (AddContactToGroupFragment) instance;
        // The child injector map is requested from DpadPttActivityInjector on every injection.
        fragment.dispatchingAndroidInjector = this.module.buildProviderMap();

        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        ListenerRegistry listenerRegistry = (ListenerRegistry) this.component.listenerRegistryProvider.get();
        fragment.contactsUseCase = (CommonUseCase) this.component.commonUseCaseProvider.get();
        fragment.dialogFactory = (DialogHelper) this.component.dialogHelperProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase) this.component.tabTitleUseCaseProvider.get();
        fragment.backPressUseCase = (ViewState2) this.component.viewState2Provider.get();
        fragment.pttVmUseCase = (PttViewModelUseCase) this.component.pttViewModelUseCaseProvider.get();
        fragment.orientationManager = (OrientationManager) this.component.orientationManagerProvider.get();
    }
}
