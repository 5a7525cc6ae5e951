/*
 * Prepares an AddContactToGroupFragment. Its dependencies come from AppComponent providers, and
 * its dispatching injector is produced by a FragmentInjectorRegistry. One inject call casts the
 * target and sets each field in turn.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.ViewState2;
import app.dialog.DialogHelper;

public final class AddContactToGroupInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry source;

    public AddContactToGroupInjector(AppComponent component, FragmentInjectorRegistry source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        AddContactToGroupFragment instance = (AddContactToGroupFragment) t;

        // createFactory is called on every injection, so each fragment receives the result of a
        // separate call.
        instance.dispatchingAndroidInjector = source.createFactory();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        ListenerRegistry listenerRegistry = (ListenerRegistry) component.listenerRegistryProvider.get();
        // contactsUseCase receives the CommonUseCase provider's value, and backPressUseCase below
        // receives ViewState2; these field names do not match the types they hold.
        instance.contactsUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        instance.backPressUseCase = (ViewState2) component.viewState2Provider.get();
        // Assigned without a cast, so the provider's declared type must already match
        // pttVmUseCaseImpl.
        instance.pttVmUseCaseImpl = component.pttViewModelUseCaseProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
    }
}
