/*
 * Injects a ChannelListFragment opened as a tab. Its child-injector map comes from the
 * TabFragmentInjector's viewModelFactories method. The list's context-menu handler, swipe and
 * drag-sort callbacks, contact, channel, emergency and shared-call use cases all come from
 * AppComponent providers. Only the filter use case is produced through a static AppComponent
 * method instead of a provider field.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.ChannelSortCallback;
import app.channels.ChannelSwipeCallback;
import app.presenter.ChannelContextMenuHandler;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;

public final class ChannelListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector provider;

    /**
     * Holds the application component and the tab-level injector that supplies the dispatching
     * injector. Neither is checked for null.
     */
    public ChannelListFragmentInjector(AppComponent appComponent, TabFragmentInjector tabFragmentInjector) {
        this.component = appComponent;
        this.provider = tabFragmentInjector;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes the cast and fails at the next field write. Any other fragment type throws
        // ClassCastException here.
        final ChannelListFragment channelListFragment = (ChannelListFragment) o;
        // The dispatching injector is whatever viewModelFactories on the TabFragmentInjector
        // returns. Despite the method name, it is stored in dispatchingAndroidInjector.
        channelListFragment.dispatchingAndroidInjector = this.provider.viewModelFactories();
        // Only this value is cast explicitly. The remaining provider results are assigned without
        // casts, so their providers must already be typed to match the fields.
        channelListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        channelListFragment.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        channelListFragment.viewStateManager = this.component.viewStateControllerProvider.get();
        channelListFragment.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        channelListFragment.uiTunables = this.component.uiTunablesProvider.get();
        channelListFragment.googleMapUseCase = this.component.mapNavigationUseCaseProvider.get();
        channelListFragment.commonUseCase = this.component.commonUseCaseProvider.get();
        channelListFragment.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        channelListFragment.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings receives the Dispatcher from dispatcherProvider.
        channelListFragment.deviceSettings = this.component.dispatcherProvider.get();
        channelListFragment.dialogFactory = this.component.dialogHelperProvider.get();
        channelListFragment.orientationManager = this.component.orientationManagerProvider.get();
        // The context-menu handler and the swipe and drag-sort callbacks on the following lines
        // are obtained from providers, not built here. Sharing across fragments depends on each
        // provider's scope.
        channelListFragment.menuHandler = this.component.channelContextMenuHandlerProvider.get();
        channelListFragment.swipeCallBack = this.component.channelSwipeCallbackProvider.get();
        channelListFragment.userSortDragCallback = this.component.channelSortCallbackProvider.get();
        channelListFragment.contactUsecase = this.component.contactListUseCaseProvider.get();
        channelListFragment.channels = this.component.channelListUseCaseProvider.get();
        channelListFragment.emergencyUseCase = this.component.emergencyUseCaseProvider.get();
        channelListFragment.sharedCallEventsUsc = this.component.sharedCallEventsUseCaseProvider.get();
        channelListFragment.mapContactUseCase = this.component.mapContextUpdaterProvider.get();
        // This value comes from the static AppComponent.createSessionRepository, called with this
        // component, rather than from a provider's get.
        channelListFragment.filterUseCase = AppComponent.createSessionRepository(this.component);
    }
}
