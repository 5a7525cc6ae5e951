/*
 * Injects a DpadMessageListFragment using only the AppComponent. The child-injector map comes from
 * the component's own createInjectorFactory, not from a separate injector. The remaining fields
 * are filled as in the InjectorComponent-based variant: provider lookups, a MessageMenuHandler
 * built around a tunables value, and a device manager from a static AppComponent method.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import android.support.v4.media.session.s_2;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.messaging.state.GroupMessagePolicy;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.orientation.OrientationManager;
import ui.menu.MessageManager;

public final class DpadMessageListFragmentInjectorAlt implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * The component is the single dependency and is not checked for null.
     */
    public DpadMessageListFragmentInjectorAlt(AppComponent appComponent){
        this.component = appComponent;
    }

    @Override
    public final void inject(final Object o) {
        // A non-DpadMessageListFragment fails this cast with ClassCastException. Null fails at the
        // following field write instead.
        final DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) o;
        // The dispatching injector is whatever the component's createInjectorFactory returns on
        // this call.
        dpadMessageListFragment.dispatchingAndroidInjector = this.component.createInjectorFactory();
        dpadMessageListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        dpadMessageListFragment.uiTunables = this.component.uiTunablesProvider.get();
        dpadMessageListFragment.dialogFactory = this.component.dialogHelperProvider.get();
        // A new MessageMenuHandler is built on each call from a separate uiTunablesProvider.get().
        // Whether that matches the uiTunables field depends on the provider.
        dpadMessageListFragment.menuHandler = new app.presenter.MessageMenuHandler(this.component.uiTunablesProvider.get());
        dpadMessageListFragment.dispatcher = this.component.dispatcherProvider.get();
        dpadMessageListFragment.messageManager = this.component.messageManagerProvider.get();
        dpadMessageListFragment.messageRepo = this.component.messageRepoProvider.get();
        dpadMessageListFragment.dateFormatter = this.component.dateFormatterProvider.get();
        dpadMessageListFragment.orientationManager = this.component.orientationManagerProvider.get();
        dpadMessageListFragment.convThreadUsc = this.component.conversationThreadUseCaseProvider.get();
        dpadMessageListFragment.contactLstUsc = this.component.contactListUseCaseProvider.get();
        dpadMessageListFragment.groupLstUsc = this.component.groupListUseCaseProvider.get();
        // The field named groupMessBlocked is filled from groupMessagePolicyProvider.
        dpadMessageListFragment.groupMessBlocked = this.component.groupMessagePolicyProvider.get();
        dpadMessageListFragment.commonUsc = this.component.commonUseCaseProvider.get();
        dpadMessageListFragment.softKeyManager = this.component.softKeyManagerProvider.get();
        // This value comes from the static AppComponent.createDeviceManager, passed this
        // component.
        dpadMessageListFragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        dpadMessageListFragment.messageAdapter = this.component.dpadMessageListActionsProvider.get();
        dpadMessageListFragment.toolbarController = this.component.toolbarControllerProvider.get();
        dpadMessageListFragment.navigation = this.component.eschatNavigationProvider.get();
    }
}
