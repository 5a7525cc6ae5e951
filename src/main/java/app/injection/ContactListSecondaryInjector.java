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
 * Injects ContactListFragment under TabFragmentInjector2. The field assignments match
 * ContactListFragmentInjector2 and ContactListTertiaryInjector; only the child injector map source
 * changes, so a field added to the fragment needs adding in all three.
 */
public final class ContactListSecondaryInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public final TabFragmentInjector2 module;

    public ContactListSecondaryInjector(AppComponent appComponent, TabFragmentInjector2 groupListAltComponent) {
        this.component = appComponent;
        this.module = groupListAltComponent;
    }

    @Override
    public final void inject(Object instance) {
        ContactListFragment result = (ContactListFragment)instance;
        // The child injector map comes from createViewModelFactory() on the held module.
        result.dispatchingAndroidInjector = this.module.buildProviderMap();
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
        // A new ContactContextMenu is created per injection. Its arguments are separate get()
        // calls, so whether they share objects with the fields above depends on provider scope.
        result.menuHandler = new ContactContextMenu((CommonUseCase)this.component.commonUseCaseProvider.get(), (ContactListUseCase)this.component.contactListUseCaseProvider.get(), (ChannelListUseCase)this.component.channelListUseCaseProvider.get(), (DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get(), (CallManagerUseCase)this.component.callManagerUseCaseProvider.get(), (DialogUseCase)this.component.dialogUseCaseProvider.get());
        result.defaultCalleeUsc = (DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get();
        // A new DisplayNameUseCase is built per injection from the device settings and event
        // listener providers.
        result.displayNameUseCase = new DisplayNameUseCase((Dispatcher)this.component.dispatcherProvider.get(), (ESChatEventListener)this.component.eschatEventListenerProvider.get());
        // Takes its own get() of defaultCalleeUseCase rather than reading the field set just
        // above.
        result.contactDefaultCalleeUseCase = new DefaultCalleeSelector((DefaultCalleeUseCase)this.component.defaultCalleeUseCaseProvider.get());
        result.mapContactUseCase = (MapContextUpdater)this.component.mapContextUpdaterProvider.get();
    }
}
