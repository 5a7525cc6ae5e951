/*
 * Populates a MessagesListFragment when the parent is a TabFragmentInjector2, whose
 * buildProviderMap supplies the child-injector map. Except for the menu handler, every field comes
 * from a single get on an AppComponent provider. The handler is a new MessageMenuHandler built
 * from UiTunables on every injection, so each fragment gets its own handler.
 */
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

// Fills the injected fields of a MessagesListFragment.
public final class MessagesListFragmentInjectorB implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final TabFragmentInjector2    provider;

    public MessagesListFragmentInjectorB(AppComponent component, TabFragmentInjector2 provider) {
        this.component = component;
        this.provider  = provider;
    }

    @Override
    public final void inject(Object o) {
        // Any other type makes this cast throw ClassCastException before any field is touched.
        MessagesListFragment instance = (MessagesListFragment) o;
        // buildProviderMap on the TabFragmentInjector2 parent supplies the map the fragment uses
        // for its own children.
        instance.dispatchingAndroidInjector = provider.buildProviderMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        // uiTunablesProvider is read a second time here, so the handler shares the field's
        // UiTunables object only if that provider is scoped.
        instance.menuHandler = new app.presenter.MessageMenuHandler(component.uiTunablesProvider.get());
        instance.dispatcher = (Dispatcher) component.dispatcherProvider.get();
        instance.messageManager = (MessageManager) component.messageManagerProvider.get();
        instance.messageRepo = (MessageRepo) component.messageRepoProvider.get();
        instance.dateFormatter = (DateFormatter) component.dateFormatterProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.convThreadUsc = component.conversationThreadUseCaseProvider.get();
        instance.contactLstUsc = component.contactListUseCaseProvider.get();
        instance.groupLstUsc = component.groupListUseCaseProvider.get();
        // groupMessBlocked receives the GroupMessagePolicy object, not a flag value.
        instance.groupMessBlocked = component.groupMessagePolicyProvider.get();
        instance.commonUsc = component.commonUseCaseProvider.get();
        // appViewState receives the ViewStateController from its provider.
        instance.appViewState = component.viewStateControllerProvider.get();
        instance.tabFragmentUsc = component.tabFragmentUseCaseProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
    }
}
