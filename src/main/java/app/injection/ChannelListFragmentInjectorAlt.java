package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.ChannelSortCallback;
import app.channels.ChannelSwipeCallback;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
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
 * Injects a ChannelListFragment with the same fields as ChannelListFragmentInjector. The injector
 * map here comes from TabFragmentInjector2, and the rest from AppComponent.
 */
public final class ChannelListFragmentInjectorAlt implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector2 provider;

    public ChannelListFragmentInjectorAlt(AppComponent appComponent, TabFragmentInjector2 tabFragmentInjector2) {
        this.component = appComponent;
        this.provider = tabFragmentInjector2;
    }

    /**
     * A non-ChannelListFragment argument throws ClassCastException at the cast. A null passes the
     * cast and then fails with NullPointerException at the first assignment. The providers' get()
     * calls run in the order written.
     */
    @Override
    public final void inject(final Object o) {
        final ChannelListFragment channelListFragment = (ChannelListFragment) o;
        // The result of createViewModelFactory() is stored as the fragment's injector map.
        channelListFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        channelListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        channelListFragment.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        channelListFragment.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        channelListFragment.tabTitleUseCase = (TabTitleUseCase)this.component.tabTitleUseCaseProvider.get();
        channelListFragment.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        channelListFragment.googleMapUseCase = (MapNavigationUseCase)this.component.mapNavigationUseCaseProvider.get();
        channelListFragment.commonUseCase = (CommonUseCase)this.component.commonUseCaseProvider.get();
        channelListFragment.callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        channelListFragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.component.refreshPresenceUseCaseProvider.get();
        channelListFragment.deviceSettings = (Dispatcher)this.component.dispatcherProvider.get();
        channelListFragment.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        channelListFragment.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        // The context-menu, swipe and sort-drag handlers are three separate bindings, each fetched
        // once per injection.
        channelListFragment.menuHandler = (ChannelContextMenuHandler)this.component.channelContextMenuHandlerProvider.get();
        channelListFragment.swipeCallBack = (ChannelSwipeCallback)this.component.channelSwipeCallbackProvider.get();
        channelListFragment.userSortDragCallback = (ChannelSortCallback)this.component.channelSortCallbackProvider.get();
        channelListFragment.contactUsecase = (ContactListUseCase)this.component.contactListUseCaseProvider.get();
        channelListFragment.channels = (ChannelListUseCase)this.component.channelListUseCaseProvider.get();
        channelListFragment.emergencyUseCase = (EmergencyUseCase)this.component.emergencyUseCaseProvider.get();
        channelListFragment.sharedCallEventsUsc = (SharedCallEventsUseCase)this.component.sharedCallEventsUseCaseProvider.get();
        // The mapContactUseCase field receives the MapContextUpdater binding.
        channelListFragment.mapContactUseCase = (MapContextUpdater)this.component.mapContextUpdaterProvider.get();
        // filterUseCase comes from a static AppComponent helper that takes the component, not from
        // a provider field.
        channelListFragment.filterUseCase = AppComponent.createSessionRepository(this.component);
    }
}
