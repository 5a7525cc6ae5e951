/*
 * Fills the injectable fields of an AddContactToGroupFragment. The constructor keeps the shared
 * AppComponent and the activity-level PttActivityInjector. inject takes a freshly built table from
 * PttActivityInjector.createInjectorMap, so the fragment's child injection uses the same
 * class-to-factory table as the activity, and it reads every other dependency from an AppComponent
 * provider.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.core.ListenerRegistry;
import app.core.ViewState2;
import app.dialog.DialogHelper;

public final class AddContactToGroupFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final PttActivityInjector injector;

    public AddContactToGroupFragmentInjector(AppComponent appComponent, PttActivityInjector injector) {
        this.appComponent = appComponent;
        this.injector = injector;
    }

    @Override
    public final void inject(Object target) {
        // A target that is not an AddContactToGroupFragment fails here with ClassCastException
        // before any field is set.
        AddContactToGroupFragment fragment = (AddContactToGroupFragment) target;
        fragment.dispatchingAndroidInjector = injector.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // Resolved through the provider only; the instance is not kept.
        ListenerRegistry listenerRegistry = (ListenerRegistry) appComponent.listenerRegistryProvider.get();
        // contactsUseCase is filled from the app-state-holder provider, without a cast.
        fragment.contactsUseCase = appComponent.appStateHolderProvider.get();
        fragment.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        fragment.backPressUseCase = (ViewState2) appComponent.viewState2Provider.get();
        fragment.pttVmUseCaseImpl = appComponent.pttViewModelUseCaseProvider.get();
        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
    }
}
