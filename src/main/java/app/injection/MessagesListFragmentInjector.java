/*
 * Fills a MessagesListFragment's fields for the message list tab. The dispatching injector comes
 * from the TabFragmentComponent passed in at construction. The message menu handler is built anew
 * on each inject call, and all other fields are single provider reads from the application
 * component.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.messaging.state.GroupMessagePolicy;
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

public final class MessagesListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Used only to build the fragment's dispatching injector, through buildProviderMap.
     */
    public final TabFragmentComponent subComponentRegistry;

    public MessagesListFragmentInjector(AppComponent appComponent, TabFragmentComponent subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // A target of another type fails with ClassCastException before any field is written.
        MessagesListFragment f = (MessagesListFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.buildProviderMap();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        // The menu handler gets its own read of uiTunablesProvider, separate from the one assigned
        // to uiTunables above; the two hold the same object only if that provider is scoped.
        f.menuHandler = new app.presenter.MessageMenuHandler(this.appComponent.uiTunablesProvider.get());
        f.dispatcher = this.appComponent.dispatcherProvider.get();
        f.messageManager = this.appComponent.messageManagerProvider.get();
        f.messageRepo = this.appComponent.messageRepoProvider.get();
        f.dateFormatter = this.appComponent.dateFormatterProvider.get();
        f.orientationManager = this.appComponent.orientationManagerProvider.get();
        f.convThreadUsc = this.appComponent.conversationThreadUseCaseProvider.get();
        f.contactLstUsc = this.appComponent.contactListUseCaseProvider.get();
        f.groupLstUsc = this.appComponent.groupListUseCaseProvider.get();
        // groupMessBlocked holds the GroupMessagePolicy object, and appViewState holds the
        // ViewStateController.
        f.groupMessBlocked = this.appComponent.groupMessagePolicyProvider.get();
        f.commonUsc = this.appComponent.commonUseCaseProvider.get();
        f.appViewState = this.appComponent.viewStateControllerProvider.get();
        f.tabFragmentUsc = this.appComponent.tabFragmentUseCaseProvider.get();
        f.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
    }
}
