/*
 * Populates an ActivationFragment's injected fields, covering permissions, view state, tab titles,
 * tunables, map navigation, call handling, presence, dialogs, orientation, metadata and network
 * status. The child-injector map comes from a DpadPttActivityInjector, and every other value is a
 * provider lookup on the AppComponent. The fields are written one after another, each with a cast.
 * A failing cast therefore ends the method with the fields before it already set and the rest
 * untouched.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.MetaDataReader;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class ActivationFragmentInjector2 implements dagger.android.AndroidInjector{
    public final AppComponent component;

    public final DpadPttActivityInjector provider;

    /**
     * Both references are stored as given, with no null check. A null argument only surfaces
     * later, as a NullPointerException inside inject.
     */
    public ActivationFragmentInjector2(AppComponent appComponent, DpadPttActivityInjector dpadPttActivityInjector) {
        this.component = appComponent;
        this.provider = dpadPttActivityInjector;
    }

    @Override
    public final void inject(final Object o) {
        // A null argument passes this cast and then fails on the first field write. A
        // non-ActivationFragment throws ClassCastException here, before any field changes.
        final ActivationFragment activationFragment = (ActivationFragment) o;
        // The map is built by the DpadPttActivityInjector on each call, not cached by this
        // injector.
        activationFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        // The factory cast, like each typed cast below, throws ClassCastException if the provider
        // returns something of another type.
        activationFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        activationFragment.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        activationFragment.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        activationFragment.tabTitleUseCase = (TabTitleUseCase)this.component.tabTitleUseCaseProvider.get();
        activationFragment.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        activationFragment.googleMapUseCase = (MapNavigationUseCase)this.component.mapNavigationUseCaseProvider.get();
        activationFragment.commonUseCase = (CommonUseCase)this.component.commonUseCaseProvider.get();
        activationFragment.callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        activationFragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings is filled from dispatcherProvider and cast to Dispatcher.
        // Code that reads deviceSettings gets that Dispatcher.
        activationFragment.deviceSettings = (Dispatcher)this.component.dispatcherProvider.get();
        activationFragment.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        activationFragment.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        // The MetaDataReader is cast and stored like the other provider values. Its failure would
        // leave networkUseCase unset.
        activationFragment.metaData = (MetaDataReader)this.component.metaDataReaderProvider.get();
        final ESChatNavigation navigation = (ESChatNavigation)this.component.eschatNavigationProvider.get();
        final ESChatEventListener eschatEventListener = (ESChatEventListener) this.component.eschatEventListenerProvider.get();
        activationFragment.networkUseCase = (NetworkOnlineMonitor)this.component.networkOnlineMonitorProvider.get();
    }
}
