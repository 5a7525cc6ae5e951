/*
 * Injects a DpadComposeFragment by assigning each of its dependency fields from the shared
 * AppComponent. Most fields take the current value of one of the component's providers.
 * dispatchingAndroidInjector comes from createInjectorFactory, and dpadDevice comes from the
 * static AppComponent.createDeviceManager. Whether two injections share an instance depends on
 * each provider's scope, not on this class. Field names and provider names do not always match, so
 * the provider named on each line is the real source.
 */
package app.injection;

import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;

public final class DpadComposeFragmentInjector3 implements dagger.android.AndroidInjector {
    public DpadComposeFragmentInjector3(final AppComponent owner) {
        this.owner = owner;
    }

    /**
     * The argument must be a DpadComposeFragment; any other object fails the cast with
     * ClassCastException before any field is set.
     */
    @Override
    public void inject(final Object event) {
        final DpadComposeFragment fragment = (DpadComposeFragment) event;
        final AppComponent owner = this.owner;
        fragment.dispatchingAndroidInjector = owner.createInjectorFactory();
        fragment.viewModelFactory = owner.viewModelFactoryProvider.get();
        fragment.dateFormatter = owner.dateFormatterProvider.get();
        fragment.uiTunables = owner.uiTunablesProvider.get();
        fragment.imageUtil = owner.imageScalerProvider.get();
        fragment.stateProbe = owner.stateProbeProvider.get();
        fragment.tabTitleUseCase = owner.tabTitleUseCaseProvider.get();
        fragment.listenerUseCase = owner.listenerRegistryProvider.get();
        fragment.commonUseCase = owner.commonUseCaseProvider.get();
        fragment.dialogFactory = owner.dialogHelperProvider.get();
        fragment.orientationManager = owner.orientationManagerProvider.get();
        fragment.contactUseCase = owner.tabFragmentUseCaseProvider.get();
        fragment.composeUseCase = owner.conversationThreadUseCaseProvider.get();
        fragment.messagingServiceApi = owner.messageServiceApiProvider.get();
        fragment.remoteContactUseCase = owner.remoteContactMessagingUseCaseProvider.get();
        fragment.permissionQueueUseCase = owner.permissionQueueUseCaseProvider.get();
        fragment.groupMessagingBlocked = owner.groupMessagePolicyProvider.get();
        fragment.groupListUseCase = owner.groupListUseCaseProvider.get();
        // Built through a static factory that receives the whole component, rather than read from
        // a provider field.
        fragment.dpadDevice = AppComponent.createDeviceManager(owner);
        fragment.dpadSoftKeyManager = owner.softKeyManagerProvider.get();
        fragment.dpadMenuHandler = owner.contextMenuPopulatorProvider.get();
        fragment.dpadImageLoader = owner.imageSaverProvider.get();
        fragment.screenActions = owner.screenActionControllerProvider.get();
        fragment.customDrawer = owner.toolbarHolderProvider.get();
        fragment.messageUsc = owner.callManagerUseCaseProvider.get();
        fragment.navigationController = owner.navigationProvider.get();
        fragment.toolbarController = owner.toolbarControllerProvider.get();
        fragment.softKeyStateUsc = owner.softKeyStateHolderProvider.get();
    }

    /**
     * Component that supplies every provider; set once by the constructor.
     */
    public final AppComponent owner;
}
