/*
 * Wires a DpadMessageListFragment. The dispatching injector comes from the provider map of the
 * DpadPttActivityInjector source. The remaining fields come from AppComponent providers, plus one
 * direct constructor call and one static helper. All assignments happen in a fixed order inside a
 * single inject call. The injector holds only the component and source, so it can be reused across
 * fragments.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dispatch.Dispatcher;
import app.messaging.state.DateFormatter;
import ui.menu.MessageManager;
import app.messaging.state.GroupMessagePolicy;
import app.tunables.UiTunables;

public final class DpadMessageListInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector source;

    public DpadMessageListInjector(AppComponent component, DpadPttActivityInjector source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        DpadMessageListFragment instance = (DpadMessageListFragment) t;

        // buildProviderMap is called again on every injection.
        instance.dispatchingAndroidInjector = source.buildProviderMap();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        // The menu handler is not taken from a provider but built here with new. It is passed a
        // UiTunables read from the same provider as the uiTunables field, so each injected
        // fragment gets its own MessageMenuHandler.
        instance.menuHandler = new app.presenter.MessageMenuHandler((UiTunables) component.uiTunablesProvider.get());
        instance.dispatcher = (Dispatcher) component.dispatcherProvider.get();
        instance.messageManager = (MessageManager) component.messageManagerProvider.get();
        instance.messageRepo = (MessageRepo) component.messageRepoProvider.get();
        instance.dateFormatter = (DateFormatter) component.dateFormatterProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.convThreadUsc = (ConversationThreadUseCase) component.conversationThreadUseCaseProvider.get();
        instance.contactLstUsc = (ContactListUseCase) component.contactListUseCaseProvider.get();
        instance.groupLstUsc = (GroupListUseCase) component.groupListUseCaseProvider.get();
        // groupMessBlocked holds the GroupMessagePolicy; the field name does not mirror the type.
        instance.groupMessBlocked = (GroupMessagePolicy) component.groupMessagePolicyProvider.get();
        instance.commonUsc = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.softKeyManager = (SoftKeyManager) component.softKeyManagerProvider.get();
        // The device manager comes from the static createDeviceManager helper, which takes the
        // component.
        instance.dpadDevice = AppComponent.createDeviceManager(component);
        // messageAdapter holds the DpadMessageListActions value from its provider, despite its
        // adapter-style name.
        instance.messageAdapter = (DpadMessageListActions) component.dpadMessageListActionsProvider.get();
        instance.toolbarController = (ESChatToolbarController) component.toolbarControllerProvider.get();
        // A provider yielding something other than ESChatNavigation throws ClassCastException
        // here, after all earlier fields are already set.
        instance.navigation = (ESChatNavigation) component.eschatNavigationProvider.get();
    }
}
