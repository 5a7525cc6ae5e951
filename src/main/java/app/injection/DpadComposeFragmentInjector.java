/*
 * Fills the injectable fields of the D-pad message compose fragment. The child injector comes from
 * the D-pad activity injector given at construction. Every other field is read from the
 * application component, mostly through its providers and, for the device manager, through a
 * static accessor that takes the component. The field set is the one the message-compose injector
 * fills, followed by D-pad extras for soft keys, menus, image saving, screen actions, toolbar and
 * navigation.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.StateProbe;
import app.core.ListenerRegistry;
import app.dialog.DialogHelper;
import app.messaging.state.GroupMessagePolicy;
import app.messaging.state.SoftKeyStateHolder;

import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dispatch.SoftKeyManager;
import actions.ScreenActionController;
import app.messaging.state.DateFormatter;
import app.dpad.ContextMenuPopulator;
import app.dpad.ImageSaver;
import app.dpad.navigation.ToolbarHolder;
import app.tunables.UiTunables;

//DpadComposeFragmentInjector injects the members of DpadComposeFragment
public final class DpadComposeFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector dpadInjector;

    public DpadComposeFragmentInjector(AppComponent appComponent, DpadPttActivityInjector dpadInjector) {
        this.appComponent = appComponent;
        this.dpadInjector = dpadInjector;
    }

    @Override
    public final void inject(Object target) {
        // Casting fails with ClassCastException for any other target type, so this injector has to
        // be registered only for the D-pad compose fragment.
        DpadComposeFragment innType = (DpadComposeFragment) target;
        // Calls buildProviderMap anew on each inject, the same call the D-pad channels injector
        // makes on its activity injector.
        innType.dispatchingAndroidInjector = dpadInjector.buildProviderMap();

        // From here down to the group list use case, the fields and providers match, in order,
        // those the message-compose injector sets; keeping the two in step keeps both compose
        // screens wired alike.
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.dateFormatter = (DateFormatter) appComponent.dateFormatterProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.imageUtil = (ImageScaler) appComponent.imageScalerProvider.get();
        innType.stateProbe = (StateProbe) appComponent.stateProbeProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.listenerUseCase = (ListenerRegistry) appComponent.listenerRegistryProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        innType.contactUseCase = (TabFragmentUseCase) appComponent.tabFragmentUseCaseProvider.get();
        innType.composeUseCase = (ConversationThreadUseCase) appComponent.conversationThreadUseCaseProvider.get();
        innType.messagingServiceApi = (MessageServiceApi) appComponent.messageServiceApiProvider.get();
        innType.remoteContactUseCase = (RemoteContactMessagingUseCase) appComponent.remoteContactMessagingUseCaseProvider.get();
        innType.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        innType.groupMessagingBlocked = (GroupMessagePolicy) appComponent.groupMessagePolicyProvider.get();
        innType.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();
        // The channels injector discards this result, but the compose fragment keeps the device
        // manager in its own field.
        innType.dpadDevice = AppComponent.dpadDeviceManager(appComponent);
        innType.dpadSoftKeyManager = (SoftKeyManager) appComponent.softKeyManagerProvider.get();
        innType.dpadMenuHandler = (ContextMenuPopulator) appComponent.contextMenuPopulatorProvider.get();
        innType.dpadImageLoader = (ImageSaver) appComponent.imageSaverProvider.get();

        // From here on the providers are ones the message-compose injector does not read; the
        // toolbar holder lands in customDrawer and the call manager use case in messageUsc.
        innType.screenActions = (ScreenActionController) appComponent.screenActionControllerProvider.get();
        innType.customDrawer = (ToolbarHolder) appComponent.toolbarHolderProvider.get();
        innType.messageUsc = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        innType.navigationController = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        innType.toolbarController = (ESChatToolbarController) appComponent.toolbarControllerProvider.get();
        // Set last; nothing in this method reads any field it has written, so the order of these
        // assignments carries no dependency.
        innType.softKeyStateUsc = (SoftKeyStateHolder) appComponent.softKeyStateHolderProvider.get();
    }
}
