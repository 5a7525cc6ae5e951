/*
 * Fills the injectable fields of an AddContactToGroupFragment. The fragment's dispatching injector
 * comes from the InjectorComponent's createInjectorMap, and each remaining dependency is pulled
 * from a provider on the AppComponent with one get() call per field.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.ListenerRegistry;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;

/**
 * Keeps only the two collaborators passed to the constructor and stores no state per injection, so
 * one instance can inject many fragments in turn.
 */
public final class AddContactToGroupFragmentInjector2 implements dagger.android.AndroidInjector {
    public final InjectorComponent module;
    public final AppComponent component;

    public AddContactToGroupFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException for any other type, so inject must be given an
        // AddContactToGroupFragment; it fails before any field is written.
        AddContactToGroupFragment fragment = (AddContactToGroupFragment) instance;
        fragment.dispatchingAndroidInjector = this.module.createInjectorMap();
        // The provider result is cast because the field is declared as ViewModelProvider.Factory.
        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        ListenerRegistry listenerRegistry = this.component.listenerRegistryProvider.get();
        fragment.contactsUseCase = this.component.commonUseCaseProvider.get();
        fragment.dialogFactory = this.component.dialogHelperProvider.get();
        fragment.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        fragment.backPressUseCase = this.component.viewState2Provider.get();
        fragment.pttVmUseCaseImpl = this.component.pttViewModelUseCaseProvider.get();
        fragment.orientationManager = this.component.orientationManagerProvider.get();
    }
}
