/*
 * Copies a fixed set of dependencies into an EmailSupportFragment. The child injector map comes
 * from the FragmentInjectorRegistry this object was created with, and every other field comes from
 * a provider on the application component. Each inject call reads all providers afresh, so whether
 * two fragments share an instance depends only on how those providers are scoped.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class EmailSupportFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final FragmentInjectorRegistry fragmentComponent;

    public EmailSupportFragmentInjector2(AppComponent appComponent, FragmentInjectorRegistry fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // The cast limits this injector to EmailSupportFragment; any other target throws
        // ClassCastException before a field is set.
        EmailSupportFragment fragment = (EmailSupportFragment)target;
        // The map is built by the registry's createFactory, not by this class, so which child
        // classes can be injected is decided there.
        fragment.dispatchingAndroidInjector = this.fragmentComponent.createFactory();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase)this.appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase)this.appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        // This line and the deviceSettings and dialogFactory lines carry no cast. They compile
        // only because those provider fields already declare a get() type that fits the fragment
        // field.
        fragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = (CommonUseCase)this.appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.appComponent.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        fragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager)this.appComponent.orientationManagerProvider.get();
        fragment.navigation = (ESChatNavigation)this.appComponent.eschatNavigationProvider.get();
    }
}
