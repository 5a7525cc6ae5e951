package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import app.presenter.ContactContextMenu;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import app.tunables.UiTunables;
import app.dispatch.Dispatcher;

/**
 * Injects ContactListFragment under TabFragmentInjector. ContactListSecondaryInjector and
 * ContactListTertiaryInjector assign the same fields; only the source of
 * dispatchingAndroidInjector differs. A field added to the fragment needs adding in all three.
 */
public final class ContactListFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public final TabFragmentInjector module;

    public ContactListFragmentInjector2(AppComponent appComponent, TabFragmentInjector groupListComponent) {
        this.component = appComponent;
        this.module = groupListComponent;
    }

    @Override
    public final void inject(Object instance) {
        ContactListFragment result = (ContactListFragment)instance;
        // The child injector map is taken from viewModelFactories() on the held module.
        result.dispatchingAndroidInjector = this.module.viewModelFactories();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        result.tabTitleUseCase = (TabTitleUseCase)this.component.tabTitleUseCaseProvider.get();
        result.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        result.googleMapUseCase = (MapNavigationUseCase)this.component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = (CommonUseCase)this.component.commonUseCaseProvider.get();
        result.callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = (RefreshPresenceUseCase)this.component.refreshPresenceUseCaseProvider.get();
        result.deviceSettings = (Dispatcher)this.component.dispatcherProvider.get();
        result.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        result.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        // Built with new on every injection, so each fragment gets its own ContactContextMenu. Its
        // six dependencies are fetched again through get(). Whether they are the same objects as
        // the fields set above depends on each provider's scope.
        result.menuHandler = new ContactContextMenu((CommonUseCase)this.component.commonUseCaseProvider.get(), (ContactListUseCase)this.component.contactListUseCaseProvider.get(), (ChannelListUseCase)this.component.channelListUseCaseProvider.get(), (DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get(), (CallManagerUseCase)this.component.callManagerUseCaseProvider.get(), (DialogUseCase)this.component.dialogUseCaseProvider.get());
        result.defaultCalleeUsc = (DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get();
        // Also constructed per injection, from the device settings and event listener providers.
        result.displayNameUseCase = new DisplayNameUseCase((Dispatcher)this.component.dispatcherProvider.get(), (ESChatEventListener)this.component.eschatEventListenerProvider.get());
        // Wraps a separate get() of defaultCalleeUseCase rather than reading the field assigned on
        // the previous line.
        result.contactDefaultCalleeUseCase = new DefaultCalleeSelector((DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get());
        result.mapContactUseCase = (MapContextUpdater)this.component.mapContextUpdaterProvider.get();
    }
}
