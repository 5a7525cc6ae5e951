/*
 * Injects a DpadMessageListFragment, the message list used with directional-pad navigation. Its
 * child-injector map comes from an InjectorComponent. Message storage and management, date
 * formatting, thread, contact and group use cases, the group-message policy, soft keys, toolbar
 * and navigation are read from AppComponent providers. The menu handler is constructed directly
 * around a tunables value, and the device manager comes from a static AppComponent method.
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

public final class DpadMessageListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final InjectorComponent provider;

    /**
     * Both collaborators are stored without null checks. A null one fails only when inject uses
     * it.
     */
    public DpadMessageListFragmentInjector(AppComponent appComponent, InjectorComponent injectorComponent){
        this.component = appComponent;
        this.provider = injectorComponent;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes the cast and then fails with NullPointerException at the next line. Other
        // types throw ClassCastException here.
        final DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) o;
        // The child-injector map is created by the InjectorComponent each time inject runs.
        dpadMessageListFragment.dispatchingAndroidInjector = this.provider.createInjectorMap();
        dpadMessageListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        dpadMessageListFragment.uiTunables = this.component.uiTunablesProvider.get();
        dpadMessageListFragment.dialogFactory = this.component.dialogHelperProvider.get();
        // The handler is built here around a second uiTunablesProvider.get() call. Whether it
        // holds the same UiTunables as the uiTunables field depends on that provider.
        dpadMessageListFragment.menuHandler = new app.presenter.MessageMenuHandler(this.component.uiTunablesProvider.get());
        dpadMessageListFragment.dispatcher = this.component.dispatcherProvider.get();
        dpadMessageListFragment.messageManager = this.component.messageManagerProvider.get();
        dpadMessageListFragment.messageRepo = this.component.messageRepoProvider.get();
        dpadMessageListFragment.dateFormatter = this.component.dateFormatterProvider.get();
        dpadMessageListFragment.orientationManager = this.component.orientationManagerProvider.get();
        dpadMessageListFragment.convThreadUsc = this.component.conversationThreadUseCaseProvider.get();
        dpadMessageListFragment.contactLstUsc = this.component.contactListUseCaseProvider.get();
        dpadMessageListFragment.groupLstUsc = this.component.groupListUseCaseProvider.get();
        // The field named groupMessBlocked receives the value from groupMessagePolicyProvider.
        dpadMessageListFragment.groupMessBlocked = this.component.groupMessagePolicyProvider.get();
        dpadMessageListFragment.commonUsc = this.component.commonUseCaseProvider.get();
        dpadMessageListFragment.softKeyManager = this.component.softKeyManagerProvider.get();
        // The device manager comes from the static AppComponent.createDeviceManager, given this
        // component, instead of a provider.
        dpadMessageListFragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        // The field named messageAdapter is filled from dpadMessageListActionsProvider.
        dpadMessageListFragment.messageAdapter = this.component.dpadMessageListActionsProvider.get();
        dpadMessageListFragment.toolbarController = this.component.toolbarControllerProvider.get();
        dpadMessageListFragment.navigation = this.component.eschatNavigationProvider.get();
    }
}
