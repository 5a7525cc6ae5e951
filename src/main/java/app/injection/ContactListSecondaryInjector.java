/*
 * Populates a ContactListFragment passed to inject, taking its child injector from a
 * TabFragmentInjector2 and everything else from the AppComponent. Fields are assigned in a fixed
 * sequence. Three of them, the context menu, the display name use case and the default callee
 * selector, are constructed with new on each call rather than taken from a provider. The injector
 * itself holds only its two constructor arguments.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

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

/**
 * Injects ContactListFragment under TabFragmentInjector2. The field assignments match
 * ContactListFragmentInjector2 and ContactListTertiaryInjector; only the child injector map source
 * changes, so a field added to the fragment needs adding in all three.
 */
public final class ContactListSecondaryInjector implements dagger.android.AndroidInjector {
    /**
     * Gives all the providers read below and is held for the life of this injector.
     */
    public final AppComponent component;

    /**
     * Read once per inject, through buildProviderMap(), for the fragment's
     * dispatchingAndroidInjector.
     */
    public final TabFragmentInjector2 module;

    public ContactListSecondaryInjector(AppComponent appComponent, TabFragmentInjector2 groupListAltComponent) {
        this.component = appComponent;
        this.module = groupListAltComponent;
    }

    @Override
    public final void inject(Object instance) {
        // This cast is the only type check on the argument: anything other than a
        // ContactListFragment throws ClassCastException, and no field is assigned.
        ContactListFragment result = (ContactListFragment)instance;
        result.dispatchingAndroidInjector = this.module.buildProviderMap();
        // The cast to ViewModelProvider.Factory throws at runtime if the provider yields an object
        // of another type.
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = this.component.viewStateControllerProvider.get();
        result.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        result.uiTunables = this.component.uiTunablesProvider.get();
        result.googleMapUseCase = this.component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = this.component.commonUseCaseProvider.get();
        result.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the Dispatcher provider, the same source that is later
        // passed to DisplayNameUseCase.
        result.deviceSettings = this.component.dispatcherProvider.get();
        result.dialogFactory = this.component.dialogHelperProvider.get();
        result.orientationManager = this.component.orientationManagerProvider.get();
        // A fresh ContactContextMenu is made per inject. commonUseCase and callManagerUseCase are
        // fetched again from their providers here rather than reusing the values already assigned
        // above.
        result.menuHandler = new ContactContextMenu(this.component.commonUseCaseProvider.get(), this.component.contactListUseCaseProvider.get(), this.component.channelListUseCaseProvider.get(), this.component.defaultCalleeUseCaseProvider.get(), this.component.callManagerUseCaseProvider.get(), this.component.dialogUseCaseProvider.get());
        result.defaultCalleeUsc = this.component.defaultCalleeUseCaseProvider.get();
        result.displayNameUseCase = new DisplayNameUseCase(this.component.dispatcherProvider.get(), this.component.eschatEventListenerProvider.get());
        result.contactDefaultCalleeUseCase = new DefaultCalleeSelector(this.component.defaultCalleeUseCaseProvider.get());
        // Assigned last. This method never reads the fragment's fields back, so no assignment here
        // depends on an earlier one.
        result.mapContactUseCase = this.component.mapContextUpdaterProvider.get();
    }
}
