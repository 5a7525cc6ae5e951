package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.format.DateFormatter;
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
    public final void accept(Object target) {
        // Any target other than a MessagesListFragment throws ClassCastException here, before any
        // field is assigned.
        MessagesListFragment f = (MessagesListFragment) target;
        // This map is built from the tab fragment component, not from appComponent or the other
        // registries.
        f.dispatchingAndroidInjector = this.subComponentRegistry.buildProviderMap();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactory.get();
        f.uiTunables = (UiTunables) this.appComponent.uiTunables.get();
        f.dialogFactory = (DialogHelper) this.appComponent.dialogFactory.get();
        // A new tunablesHelper is constructed on every call. It wraps its own get() of the
        // uiTunables provider rather than the value already assigned to f.uiTunables above.
        f.tunablesHelper = new android.support.v4.media.session.s_2((UiTunables) this.appComponent.uiTunables.get());
        f.dispatcher = (Dispatcher) this.appComponent.dispatcher.get();
        f.messageManager = (MessageManager) this.appComponent.messageManager.get();
        f.messageRepo = (MessageRepo) this.appComponent.messageRepo.get();
        f.dateFormatter = (DateFormatter) this.appComponent.dateFormatter.get();
        f.orientationManager = (OrientationManager) this.appComponent.orientationManager.get();
        f.conversationThreadUseCase = (ConversationThreadUseCase) this.appComponent.conversationThreadUseCase.get();
        f.contactListUseCase = (ContactListUseCase) this.appComponent.contactListUseCase.get();
        f.groupListUseCase = (GroupListUseCase) this.appComponent.groupListUseCase.get();
        f.groupMessagePolicy = (GroupMessagePolicy) this.appComponent.groupMessagePolicy.get();
        f.commonUseCase = (CommonUseCase) this.appComponent.commonUseCase.get();
        f.viewStateController = (ViewStateController) this.appComponent.viewStateController.get();
        f.tabFragmentUseCase = (TabFragmentUseCase) this.appComponent.tabFragmentUseCase.get();
        f.tabTitleUseCase = (TabTitleUseCase) this.appComponent.tabTitleUseCase.get();
    }
}
