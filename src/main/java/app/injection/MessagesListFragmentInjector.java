package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.messaging.state.DateFormatter;
import app.messaging.state.GroupMessagePolicy;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.MessagesListFragment;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.orientation.OrientationManager;

import ui.menu.MessageManager;

/**
 * Fills the dependency fields of a MessagesListFragment. Its child injector map comes from the
 * TabFragmentComponent passed in.
 */
public final class MessagesListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final TabFragmentComponent subComponentRegistry;

    public MessagesListFragmentInjector(AppComponent appComponent, TabFragmentComponent subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // Any target other than a MessagesListFragment throws ClassCastException here, before any
        // field is assigned.
        MessagesListFragment f = (MessagesListFragment) target;
        // This map is built from the tab fragment component, not from appComponent or the other
        // registries.
        f.dispatchingAndroidInjector = this.subComponentRegistry.buildProviderMap();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.uiTunables = (UiTunables) this.appComponent.uiTunablesProvider.get();
        f.dialogFactory = (DialogHelper) this.appComponent.dialogHelperProvider.get();
        // A new tunablesHelper is constructed on every call. It wraps its own get() of the
        // uiTunables provider rather than the value already assigned to f.uiTunables above.
        f.menuHandler = new app.presenter.MessageMenuHandler((UiTunables) this.appComponent.uiTunablesProvider.get());
        f.dispatcher = (Dispatcher) this.appComponent.dispatcherProvider.get();
        f.messageManager = (MessageManager) this.appComponent.messageManagerProvider.get();
        f.messageRepo = (MessageRepo) this.appComponent.messageRepoProvider.get();
        f.dateFormatter = (DateFormatter) this.appComponent.dateFormatterProvider.get();
        f.orientationManager = (OrientationManager) this.appComponent.orientationManagerProvider.get();
        f.convThreadUsc = (ConversationThreadUseCase) this.appComponent.conversationThreadUseCaseProvider.get();
        f.contactLstUsc = (ContactListUseCase) this.appComponent.contactListUseCaseProvider.get();
        f.groupLstUsc = (GroupListUseCase) this.appComponent.groupListUseCaseProvider.get();
        f.groupMessBlocked = (GroupMessagePolicy) this.appComponent.groupMessagePolicyProvider.get();
        f.commonUsc = (CommonUseCase) this.appComponent.commonUseCaseProvider.get();
        f.appViewState = (ViewStateController) this.appComponent.viewStateControllerProvider.get();
        f.tabFragmentUsc = (TabFragmentUseCase) this.appComponent.tabFragmentUseCaseProvider.get();
        f.tabTitleUseCase = (TabTitleUseCase) this.appComponent.tabTitleUseCaseProvider.get();
    }
}
