package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import app.dpad.ContextMenuPopulator;
import app.dpad.ImageSaver;
import app.dpad.navigation.ToolbarHolder;
import app.messaging.state.DateFormatter;
import app.messaging.state.GroupMessagePolicy;
import app.messaging.state.SoftKeyStateHolder;
import actions.ScreenActionController;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;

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

/**
 * Fills the dependency fields of a DpadComposeFragment when one is passed to accept. It holds the
 * app-wide component and the registry that supplies the fragment's own injector map.
 */
public final class DpadComposeFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent subComponentRegistry;

    public DpadComposeFragmentInjector2(AppComponent appComponent, InjectorComponent subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // The target must be a DpadComposeFragment. Any other object fails this cast with a
        // ClassCastException before any field is set.
        DpadComposeFragment f = (DpadComposeFragment) target;
        // The dispatching injector comes from the registry given to the constructor, not from
        // appComponent. Anything injected through it resolves against that registry.
        f.dispatchingAndroidInjector = this.subComponentRegistry.createInjectorMap();
        // Every field below is read from an appComponent provider at the moment accept runs.
        // Calling accept again on the same fragment overwrites all of them.
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.dateFormatter = (DateFormatter) this.appComponent.dateFormatterProvider.get();
        f.uiTunables = (UiTunables) this.appComponent.uiTunablesProvider.get();
        f.imageUtil = (ImageScaler) this.appComponent.imageScalerProvider.get();
        f.stateProbe = (StateProbe) this.appComponent.stateProbeProvider.get();
        f.tabTitleUseCase = (TabTitleUseCase) this.appComponent.tabTitleUseCaseProvider.get();
        f.listenerUseCase = (ListenerRegistry) this.appComponent.listenerRegistryProvider.get();
        f.commonUseCase = (CommonUseCase) this.appComponent.commonUseCaseProvider.get();
        f.dialogFactory = (DialogHelper) this.appComponent.dialogHelperProvider.get();
        f.orientationManager = (OrientationManager) this.appComponent.orientationManagerProvider.get();
        f.contactUseCase = (TabFragmentUseCase) this.appComponent.tabFragmentUseCaseProvider.get();
        f.composeUseCase = (ConversationThreadUseCase) this.appComponent.conversationThreadUseCaseProvider.get();
        f.messagingServiceApi = (MessageServiceApi) this.appComponent.messageServiceApiProvider.get();
        f.remoteContactUseCase = (RemoteContactMessagingUseCase) this.appComponent.remoteContactMessagingUseCaseProvider.get();
        f.permissionQueueUseCase = (PermissionQueueUseCase) this.appComponent.permissionQueueUseCaseProvider.get();
        f.groupMessagingBlocked = (GroupMessagePolicy) this.appComponent.groupMessagePolicyProvider.get();
        f.groupListUseCase = (GroupListUseCase) this.appComponent.groupListUseCaseProvider.get();
        // dpadDevice is the only field not read from a provider. It is built by the static
        // factory from appComponent on each call.
        f.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        f.dpadSoftKeyManager = (SoftKeyManager) this.appComponent.softKeyManagerProvider.get();
        f.dpadMenuHandler = (ContextMenuPopulator) this.appComponent.contextMenuPopulatorProvider.get();
        f.dpadImageLoader = (ImageSaver) this.appComponent.imageSaverProvider.get();
        f.screenActions = (ScreenActionController) this.appComponent.screenActionControllerProvider.get();
        f.customDrawer = (ToolbarHolder) this.appComponent.toolbarHolderProvider.get();
        f.messageUsc = (CallManagerUseCase) this.appComponent.callManagerUseCaseProvider.get();
        f.navigationController = (ESChatNavigation) this.appComponent.eschatNavigationProvider.get();
        f.toolbarController = (ESChatToolbarController) this.appComponent.toolbarControllerProvider.get();
        f.softKeyStateUsc = (SoftKeyStateHolder) this.appComponent.softKeyStateHolderProvider.get();
    }
}
