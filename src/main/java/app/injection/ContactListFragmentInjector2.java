/*
 * Casts the object given to inject to ContactListFragment and assigns each of its injected fields
 * in one pass. The child injector comes from the TabFragmentInjector held in module. Every other
 * field is either read from an AppComponent provider or built with new from several provider
 * values. The injector keeps no state beyond its two final fields, so each inject call does a
 * fresh round of provider lookups and constructions.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import app.presenter.ContactContextMenu;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Injects ContactListFragment under TabFragmentInjector. ContactListSecondaryInjector and
 * ContactListTertiaryInjector assign the same fields; only the source of
 * dispatchingAndroidInjector differs. A field added to the fragment needs adding in all three.
 */
public final class ContactListFragmentInjector2 implements dagger.android.AndroidInjector {
    /**
     * Source of every binding except the child injector; set once in the constructor and never
     * reassigned.
     */
    public final AppComponent component;

    /**
     * Supplies only dispatchingAndroidInjector, through viewModelFactories().
     */
    public final TabFragmentInjector module;

    public ContactListFragmentInjector2(AppComponent appComponent, TabFragmentInjector groupListComponent) {
        this.component = appComponent;
        this.module = groupListComponent;
    }

    @Override
    public final void inject(Object instance) {
        // An argument that is not a ContactListFragment fails here with ClassCastException before
        // any field is set.
        ContactListFragment result = (ContactListFragment)instance;
        result.dispatchingAndroidInjector = this.module.viewModelFactories();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = this.component.viewStateControllerProvider.get();
        result.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        result.uiTunables = this.component.uiTunablesProvider.get();
        result.googleMapUseCase = this.component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = this.component.commonUseCaseProvider.get();
        result.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
        result.deviceSettings = this.component.dispatcherProvider.get();
        result.dialogFactory = this.component.dialogHelperProvider.get();
        result.orientationManager = this.component.orientationManagerProvider.get();
        // A new ContactContextMenu is made on every inject, and its six collaborators are fetched
        // from their providers in the order of the constructor's parameters.
        result.menuHandler = new ContactContextMenu(this.component.commonUseCaseProvider.get(), this.component.contactListUseCaseProvider.get(), this.component.channelListUseCaseProvider.get(), this.component.defaultCalleeUseCaseProvider.get(), this.component.callManagerUseCaseProvider.get(), this.component.dialogUseCaseProvider.get());
        // defaultCalleeUseCaseProvider is read three times in a row: for the menu above, for this
        // field and for the selector below. Whether they share one instance depends on how that
        // provider is scoped.
        result.defaultCalleeUsc = this.component.defaultCalleeUseCaseProvider.get();
        // Built directly rather than fetched, from the Dispatcher provider's value and the event
        // listener provider's value.
        result.displayNameUseCase = new DisplayNameUseCase(this.component.dispatcherProvider.get(), this.component.eschatEventListenerProvider.get());
        result.contactDefaultCalleeUseCase = new DefaultCalleeSelector(this.component.defaultCalleeUseCaseProvider.get());
        result.mapContactUseCase = this.component.mapContextUpdaterProvider.get();
    }
}
