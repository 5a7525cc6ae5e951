/*
 * Injects a RecentsListFragment created under a TabFragmentInjector2 module, taking the
 * dispatching injector from the module's buildProviderMap. inject builds a RecentCallsViewModel
 * for menuHandler and a DisplayNameUseCase, and reads every other field from AppComponent
 * providers. createRecentsHelper supplies a ReceiveCapabilities for the view model and, in a
 * second call, for the fragment's receiveCapabilities field. Each call uses new, so the fragment
 * and the view model end up with different ReceiveCapabilities instances.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.dialog.DialogHelper;
import app.presenter.RecentCallsViewModel;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextUpdater;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class RecentsListFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector2 module;

    public RecentsListFragmentInjector2(AppComponent component, TabFragmentInjector2 module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for any object that is not a RecentsListFragment. A
        // null param instead fails at the first field assignment.
        RecentsListFragment target = (RecentsListFragment) param;
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        // Ten arguments in fixed order: group list, common, a new ReceiveCapabilities, contact
        // list twice, account domain, group list again, call manager, dialog use case and
        // tunables. Swapping two of the same type would still compile but change which slot gets
        // which value.
        target.menuHandler = new RecentCallsViewModel(component.groupListUseCaseProvider.get(),
                component.commonUseCaseProvider.get(), createRecentsHelper(),
                component.contactListUseCaseProvider.get(),
                component.contactListUseCaseProvider.get(), AppComponent.createAccountDomain(component),
                component.groupListUseCaseProvider.get(),
                component.callManagerUseCaseProvider.get(),
                component.dialogUseCaseProvider.get(), component.uiTunablesProvider.get());
        target.groupListUseCase = component.groupListUseCaseProvider.get();
        target.contactListUseCase = component.contactListUseCaseProvider.get();
        target.commonUseCase = component.commonUseCaseProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.dialogFactory = component.dialogHelperProvider.get();
        // A separate createAccountDomain call from the one inside the view model constructor.
        // Sharing between the two depends on that helper.
        target.accountDomain = AppComponent.createAccountDomain(component);
        target.receiveCapabilities = createRecentsHelper();
        target.viewStateManager = component.viewStateControllerProvider.get();
        // Constructed directly, so every injection creates a new DisplayNameUseCase from the
        // dispatcher and event listener providers.
        target.displayNameUseCase = new DisplayNameUseCase(component.dispatcherProvider.get(),
                component.sdkEventListenerProvider.get());
        target.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        // The map context updater fills googleMapUseCase, while the map navigation use case fills
        // googleMapRepository.
        target.googleMapUseCase = component.mapContextUpdaterProvider.get();
        target.googleMapRepository = component.mapNavigationUseCaseProvider.get();
        target.orientationManager = component.orientationManagerProvider.get();
    }

    /**
     * Builds a new ReceiveCapabilities on every call from four freshly read providers: common,
     * contact list, group list and default callee.
     */
    public final ReceiveCapabilities createRecentsHelper() {
        return new ReceiveCapabilities(component.commonUseCaseProvider.get(),
                component.contactListUseCaseProvider.get(),
                component.groupListUseCaseProvider.get(),
                component.defaultCalleeUseCaseProvider.get());
    }
}
