/*
 * Fills a DpadComposeFragment's fields for composing messages on a D-pad screen. The dispatching
 * injector comes from the InjectorComponent given at construction. All other values come from the
 * application component: most through its providers, and dpadDevice through its static factory.
 * The assignments up to groupListUseCase match the ones MessageComposeFragmentInjector2 makes; the
 * rest wire D-pad soft keys, menus, image saving, navigation and the toolbar.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import app.dpad.ContextMenuPopulator;
import app.dpad.ImageSaver;
import app.dpad.navigation.ToolbarHolder;
import app.messaging.state.GroupMessagePolicy;
import app.messaging.state.SoftKeyStateHolder;
import app.dispatch.SoftKeyManager;

import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadComposeFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Used for nothing but the fragment's dispatching injector.
     */
    public final InjectorComponent subComponentRegistry;

    public DpadComposeFragmentInjector2(AppComponent appComponent, InjectorComponent subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // Casting first means a target of the wrong type fails with ClassCastException before any
        // field is written.
        DpadComposeFragment f = (DpadComposeFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.createInjectorMap();
        // The cast narrows the provided value to the fragment's ViewModelProvider.Factory field
        // type.
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.dateFormatter = this.appComponent.dateFormatterProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.imageUtil = this.appComponent.imageScalerProvider.get();
        f.stateProbe = this.appComponent.stateProbeProvider.get();
        f.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        f.listenerUseCase = this.appComponent.listenerRegistryProvider.get();
        f.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        f.orientationManager = this.appComponent.orientationManagerProvider.get();
        f.contactUseCase = this.appComponent.tabFragmentUseCaseProvider.get();
        f.composeUseCase = this.appComponent.conversationThreadUseCaseProvider.get();
        f.messagingServiceApi = this.appComponent.messageServiceApiProvider.get();
        f.remoteContactUseCase = this.appComponent.remoteContactMessagingUseCaseProvider.get();
        f.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        // The field named groupMessagingBlocked receives the GroupMessagePolicy object itself, not
        // a flag.
        f.groupMessagingBlocked = this.appComponent.groupMessagePolicyProvider.get();
        f.groupListUseCase = this.appComponent.groupListUseCaseProvider.get();
        // dpadDevice is the only field not read from a provider. It is built by the static
        // factory from appComponent on each call.
        f.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        f.dpadSoftKeyManager = this.appComponent.softKeyManagerProvider.get();
        f.dpadMenuHandler = this.appComponent.contextMenuPopulatorProvider.get();
        f.dpadImageLoader = this.appComponent.imageSaverProvider.get();
        // screenActions is fed by screenActionControllerProvider, while the channels injector
        // fills its field of that name from screenActionsProvider.
        f.screenActions = this.appComponent.screenActionControllerProvider.get();
        f.customDrawer = this.appComponent.toolbarHolderProvider.get();
        // messageUsc receives the CallManagerUseCase instance, not a messaging use case.
        f.messageUsc = this.appComponent.callManagerUseCaseProvider.get();
        f.navigationController = this.appComponent.eschatNavigationProvider.get();
        f.toolbarController = this.appComponent.toolbarControllerProvider.get();
        f.softKeyStateUsc = this.appComponent.softKeyStateHolderProvider.get();
    }
}
