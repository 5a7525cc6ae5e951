package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.ChannelSortCallback;
import app.channels.ChannelSwipeCallback;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dispatch.Dispatcher;
import app.dialog.DialogHelper;
import app.presenter.ChannelContextMenuHandler;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Injects a ChannelListFragment. FragmentInjectorFactoryB creates this injector for type 0.
 * upstreamMap comes from TabFragmentComponent.buildProviderMap. ChannelListFragmentInjectorA sets
 * the same fields from TabFragmentInjector3, so changes belong in both.
 */
public final class ChannelListFragmentInjectorB implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * The same instance is shared by every tab injector that FragmentInjectorFactoryB creates.
     */
    public final TabFragmentComponent provider;

    public ChannelListFragmentInjectorB(AppComponent component, TabFragmentComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Only a ChannelListFragment is accepted; any other object throws at the first cast before any
     * field is assigned. The first thirteen fields match the settings-style injectors, and the
     * channel-specific ones follow. filterUseCase comes from the static
     * AppComponent.createSessionRepository on each call, not from a provider. A provider that
     * throws midway leaves the preceding fields set.
     */
    @Override
    public final void inject(/*ChannelListFragment*/ Object target) {
        ((ChannelListFragment)target).dispatchingAndroidInjector = provider.buildProviderMap();
        ((ChannelListFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((ChannelListFragment)target).permissionQueueUseCase = (PermissionQueueUseCase)component.permissionQueueUseCaseProvider.get();
        ((ChannelListFragment)target).viewStateManager = (ViewStateController)component.viewStateControllerProvider.get();
        ((ChannelListFragment)target).tabTitleUseCase = (TabTitleUseCase)component.tabTitleUseCaseProvider.get();
        ((ChannelListFragment)target).uiTunables = (UiTunables)component.uiTunablesProvider.get();
        ((ChannelListFragment)target).googleMapUseCase = (MapNavigationUseCase)component.mapNavigationUseCaseProvider.get();
        ((ChannelListFragment)target).commonUseCase = (CommonUseCase)component.commonUseCaseProvider.get();
        ((ChannelListFragment)target).callManagerUseCase = (CallManagerUseCase)component.callManagerUseCaseProvider.get();
        ((ChannelListFragment)target).refreshPresenceUseCase = (RefreshPresenceUseCase)component.refreshPresenceUseCaseProvider.get();
        ((ChannelListFragment)target).deviceSettings = (Dispatcher)component.dispatcherProvider.get();
        ((ChannelListFragment)target).dialogFactory = (DialogHelper)component.dialogHelperProvider.get();
        ((ChannelListFragment)target).orientationManager = (OrientationManager)component.orientationManagerProvider.get();
        ((ChannelListFragment)target).menuHandler = (ChannelContextMenuHandler) component.channelContextMenuHandlerProvider.get();
        ((ChannelListFragment)target).swipeCallBack = (ChannelSwipeCallback) component.channelSwipeCallbackProvider.get();
        ((ChannelListFragment)target).userSortDragCallback = (ChannelSortCallback) component.channelSortCallbackProvider.get();
        ((ChannelListFragment)target).contactUsecase = (ContactListUseCase) component.contactListUseCaseProvider.get();
        ((ChannelListFragment)target).channels = (ChannelListUseCase) component.channelListUseCaseProvider.get();
        ((ChannelListFragment)target).emergencyUseCase = (EmergencyUseCase) component.emergencyUseCaseProvider.get();
        ((ChannelListFragment)target).sharedCallEventsUsc = (SharedCallEventsUseCase) component.sharedCallEventsUseCaseProvider.get();
        ((ChannelListFragment)target).mapContactUseCase = (MapContextUpdater) component.mapContextUpdaterProvider.get();
        ((ChannelListFragment)target).filterUseCase = AppComponent.createSessionRepository(component);
    }
}
