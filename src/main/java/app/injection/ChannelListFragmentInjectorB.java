/*
 * Populates a ChannelListFragment; FragmentInjectorFactoryB builds it for type 0. The dispatching
 * injector comes from TabFragmentComponent.buildProviderMap(), filterUseCase from
 * AppComponent.createSessionRepository(component), and the remaining fields from the
 * AppComponent's providers. Only the view-model factory is cast here, so every other provider's
 * get() must already return a type assignable to its field, or this would not compile.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.ChannelSortCallback;
import app.channels.ChannelSwipeCallback;
import app.dialog.DialogHelper;
import app.presenter.ChannelContextMenuHandler;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class ChannelListFragmentInjectorB implements dagger.android.AndroidInjector {
    /**
     * Supplies every dependency except the dispatching injector, either through its providers or
     * through createSessionRepository.
     */
    public final AppComponent component;
    public final TabFragmentComponent provider;

    /**
     * Stores the component and tab-level provider unchanged. inject reads them on every call, so
     * each call asks the providers again.
     */
    public ChannelListFragmentInjectorB(AppComponent component, TabFragmentComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * The block from viewModelFactory through orientationManager matches the one the
     * settings-fragment injectors in this package set. The channel list's own menu, swipe, sort,
     * contact, channel, emergency, call-event and map dependencies follow, and filterUseCase comes
     * last. A non-ChannelListFragment target throws at the first cast, before anything is written.
     */
    @Override
    public final void inject(/*ChannelListFragment*/ Object target) {
        ((ChannelListFragment)target).dispatchingAndroidInjector = provider.buildProviderMap();
        ((ChannelListFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((ChannelListFragment)target).permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        ((ChannelListFragment)target).viewStateManager = component.viewStateControllerProvider.get();
        ((ChannelListFragment)target).tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        ((ChannelListFragment)target).uiTunables = component.uiTunablesProvider.get();
        ((ChannelListFragment)target).googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        ((ChannelListFragment)target).commonUseCase = component.commonUseCaseProvider.get();
        ((ChannelListFragment)target).callManagerUseCase = component.callManagerUseCaseProvider.get();
        ((ChannelListFragment)target).refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        ((ChannelListFragment)target).deviceSettings = component.dispatcherProvider.get();
        ((ChannelListFragment)target).dialogFactory = component.dialogHelperProvider.get();
        ((ChannelListFragment)target).orientationManager = component.orientationManagerProvider.get();
        ((ChannelListFragment)target).menuHandler = component.channelContextMenuHandlerProvider.get();
        ((ChannelListFragment)target).swipeCallBack = component.channelSwipeCallbackProvider.get();
        ((ChannelListFragment)target).userSortDragCallback = component.channelSortCallbackProvider.get();
        ((ChannelListFragment)target).contactUsecase = component.contactListUseCaseProvider.get();
        ((ChannelListFragment)target).channels = component.channelListUseCaseProvider.get();
        ((ChannelListFragment)target).emergencyUseCase = component.emergencyUseCaseProvider.get();
        ((ChannelListFragment)target).sharedCallEventsUsc = component.sharedCallEventsUseCaseProvider.get();
        ((ChannelListFragment)target).mapContactUseCase = component.mapContextUpdaterProvider.get();
        ((ChannelListFragment)target).filterUseCase = AppComponent.createSessionRepository(component);
    }
}
