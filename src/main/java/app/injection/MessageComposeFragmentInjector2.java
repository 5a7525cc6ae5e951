package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import app.messaging.state.DateFormatter;
import app.messaging.state.GroupMessagePolicy;
import app.tunables.UiTunables;

import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Fills the dependency fields of a MessageComposeFragment. The child injector factory comes from
 * the FragmentInjectorRegistry passed in, not from appComponent.
 */
public final class MessageComposeFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final FragmentInjectorRegistry subComponentRegistry;

    public MessageComposeFragmentInjector2(AppComponent appComponent, FragmentInjectorRegistry subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // ClassCastException for any target that is not a MessageComposeFragment, raised before
        // any field is assigned.
        MessageComposeFragment f = (MessageComposeFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.createFactory();
        // All remaining fields come straight from appComponent providers. Repeating accept on the
        // same fragment reassigns each of them.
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
    }
}
