package app.injection;

import androidx.lifecycle.ViewModelProvider;

import android.support.v4.media.session.s_2;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dispatcher.Dispatcher;
import app.formatter.DateFormatter;
import app.messaging.state.GroupMessagePolicy;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import ui.menu.MessageManager;

/**
 * Fills the same fields as DpadMessageListFragmentInjector. It holds only AppComponent, so the
 * injector map also comes from the component.
 */
public final class DpadMessageListFragmentInjectorAlt implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public DpadMessageListFragmentInjectorAlt(AppComponent appComponent){
        this.component = appComponent;
    }

    /**
     * A non-DpadMessageListFragment argument throws ClassCastException at the cast. A null passes
     * the cast and then fails with NullPointerException at the first field assignment.
     */
    @Override
    public final void inject(final Object o) {
        final DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) o;
        // The map comes from createInjectorFactory() on the component itself, not from a separate
        // provider.
        dpadMessageListFragment.dispatchingAndroidInjector = this.component.createInjectorFactory();
        dpadMessageListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactory.get();
        dpadMessageListFragment.uiTunables = (UiTunables)this.component.uiTunables.get();
        dpadMessageListFragment.dialogHelper = (DialogHelper)this.component.dialogHelper.get();
        // A new keyHandler is built on every injection. It takes its own uiTunables.get() result,
        // separate from the call that filled uiTunables above.
        dpadMessageListFragment.keyHandler = new s_2((UiTunables)this.component.uiTunables.get());
        dpadMessageListFragment.dispatcher = (Dispatcher)this.component.dispatcher.get();
        dpadMessageListFragment.messageManager = (MessageManager)this.component.messageManager.get();
        dpadMessageListFragment.messageRepo = (MessageRepo)this.component.messageRepo.get();
        dpadMessageListFragment.dateFormatter = (DateFormatter)this.component.dateFormatter.get();
        dpadMessageListFragment.orientationManager = (OrientationManager)this.component.orientationManager.get();
        dpadMessageListFragment.conversationThreadUseCase = (ConversationThreadUseCase)this.component.conversationThreadUseCase.get();
        dpadMessageListFragment.contactListUseCase = (ContactListUseCase)this.component.contactListUseCase.get();
        dpadMessageListFragment.groupListUseCase = (GroupListUseCase)this.component.groupListUseCase.get();
        dpadMessageListFragment.groupMessagePolicy = (GroupMessagePolicy)this.component.groupMessagePolicy.get();
        dpadMessageListFragment.commonUseCase = (CommonUseCase)this.component.commonUseCase.get();
        dpadMessageListFragment.softKeyManager = (SoftKeyManager)this.component.softKeyManager.get();
        // dpadDevice comes from a static AppComponent helper that takes the component.
        dpadMessageListFragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        // The messageAdapter field receives the dpadMessageListActions binding.
        dpadMessageListFragment.messageAdapter = (DpadMessageListActions)this.component.dpadMessageListActions.get();
        dpadMessageListFragment.toolbarController = (ESChatToolbarController)this.component.dpadToolbarController.get();
        dpadMessageListFragment.navigation = (ESChatNavigation)this.component.navigation.get();
    }
}
