/*
 * Injects a ChannelListFragment opened through a TabFragmentInjector2. Its child-injector map
 * comes from that injector's buildProviderMap. Apart from that source, it writes the same set of
 * fields in the same order as the TabFragmentInjector-based injector, all from AppComponent
 * providers. The filter use case is the one exception, produced through the static
 * AppComponent.createSessionRepository. A failure on any line leaves the later fields unset.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.ChannelSortCallback;
import app.channels.ChannelSwipeCallback;
import app.presenter.ChannelContextMenuHandler;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;

public final class ChannelListFragmentInjectorAlt implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector2 provider;

    /**
     * Stores the component and the tab injector unchecked. A null here only fails inside inject.
     */
    public ChannelListFragmentInjectorAlt(AppComponent appComponent, TabFragmentInjector2 tabFragmentInjector2) {
        this.component = appComponent;
        this.provider = tabFragmentInjector2;
    }

    @Override
    public final void inject(final Object o) {
        // A non-ChannelListFragment fails this cast with ClassCastException. Null passes it and
        // throws NullPointerException at the next line.
        final ChannelListFragment channelListFragment = (ChannelListFragment) o;
        // The map is requested from the TabFragmentInjector2 on each inject call.
        channelListFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        // The explicit factory cast throws ClassCastException if the provider yields a
        // non-factory. The fields after it would then stay unset.
        channelListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        channelListFragment.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        channelListFragment.viewStateManager = this.component.viewStateControllerProvider.get();
        channelListFragment.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        channelListFragment.uiTunables = this.component.uiTunablesProvider.get();
        channelListFragment.googleMapUseCase = this.component.mapNavigationUseCaseProvider.get();
        channelListFragment.commonUseCase = this.component.commonUseCaseProvider.get();
        channelListFragment.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        channelListFragment.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings is filled with the value from dispatcherProvider.
        channelListFragment.deviceSettings = this.component.dispatcherProvider.get();
        channelListFragment.dialogFactory = this.component.dialogHelperProvider.get();
        channelListFragment.orientationManager = this.component.orientationManagerProvider.get();
        // The menu handler and the swipe and sort callbacks come from providers, so whether
        // fragments share them is decided by those providers.
        channelListFragment.menuHandler = this.component.channelContextMenuHandlerProvider.get();
        channelListFragment.swipeCallBack = this.component.channelSwipeCallbackProvider.get();
        channelListFragment.userSortDragCallback = this.component.channelSortCallbackProvider.get();
        channelListFragment.contactUsecase = this.component.contactListUseCaseProvider.get();
        channelListFragment.channels = this.component.channelListUseCaseProvider.get();
        channelListFragment.emergencyUseCase = this.component.emergencyUseCaseProvider.get();
        channelListFragment.sharedCallEventsUsc = this.component.sharedCallEventsUseCaseProvider.get();
        channelListFragment.mapContactUseCase = this.component.mapContextUpdaterProvider.get();
        // The filter use case is produced by the static AppComponent.createSessionRepository,
        // passed this component, not by a provider field.
        channelListFragment.filterUseCase = AppComponent.createSessionRepository(this.component);
    }
}
