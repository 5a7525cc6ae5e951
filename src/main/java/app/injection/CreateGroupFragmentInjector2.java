/*
 * Fills the injected fields of a CreateGroupFragment on inject. The child injector comes from the
 * PttActivityInjector passed at construction, and the other nine values come from AppComponent
 * providers, one get() per field. No objects are built here.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.ViewState2;
import app.dialog.DialogHelper;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class CreateGroupFragmentInjector2 implements dagger.android.AndroidInjector {
    /**
     * Holds every provider used below; final and set once.
     */
    public final AppComponent component;

    /**
     * Used only for createInjectorMap(), which gives the fragment's child injector.
     */
    public final PttActivityInjector module;

    public CreateGroupFragmentInjector2(AppComponent appComponent, PttActivityInjector actScope) {
        this.component = appComponent;
        this.module = actScope;
    }

    @Override
    public final void inject(Object instance) {
        // Anything other than a CreateGroupFragment throws ClassCastException here, before any
        // assignment.
        CreateGroupFragment result = (CreateGroupFragment)instance;
        result.dispatchingAndroidInjector = this.module.createInjectorMap();
        // Only this value is cast; the remaining assignments have no runtime cast.
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.groupListUseCase = this.component.groupListUseCaseProvider.get();
        result.commonUseCase = this.component.commonUseCaseProvider.get();
        result.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        result.backPressUsc = this.component.viewState2Provider.get();
        result.dialogFactory = this.component.dialogHelperProvider.get();
        result.orientationManager = this.component.orientationManagerProvider.get();
        result.pttVmUseCaseImpl = this.component.pttViewModelUseCaseProvider.get();
        result.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
    }
}
