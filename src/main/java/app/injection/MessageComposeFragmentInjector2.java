/*
 * Fills a MessageComposeFragment's fields for the message compose screen. The dispatching injector
 * comes from the FragmentInjectorRegistry given at construction, and every other field is one get
 * from an application component provider. The assignments match, in order and source, the first
 * part of DpadComposeFragmentInjector2. That injector takes its dispatching injector from a
 * different source and adds the D-pad fields.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import app.messaging.state.GroupMessagePolicy;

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
        // A target of another type fails with ClassCastException before any field is set.
        MessageComposeFragment f = (MessageComposeFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.createFactory();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.dateFormatter = this.appComponent.dateFormatterProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.imageUtil = this.appComponent.imageScalerProvider.get();
        f.stateProbe = this.appComponent.stateProbeProvider.get();
        f.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        // listenerUseCase holds the ListenerRegistry from the component.
        f.listenerUseCase = this.appComponent.listenerRegistryProvider.get();
        f.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        f.orientationManager = this.appComponent.orientationManagerProvider.get();
        // contactUseCase is filled from the TabFragmentUseCase provider and composeUseCase from
        // the conversation-thread provider, so the field names do not follow the types.
        f.contactUseCase = this.appComponent.tabFragmentUseCaseProvider.get();
        f.composeUseCase = this.appComponent.conversationThreadUseCaseProvider.get();
        f.messagingServiceApi = this.appComponent.messageServiceApiProvider.get();
        f.remoteContactUseCase = this.appComponent.remoteContactMessagingUseCaseProvider.get();
        f.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        // groupMessagingBlocked holds the GroupMessagePolicy object itself, not a boolean.
        f.groupMessagingBlocked = this.appComponent.groupMessagePolicyProvider.get();
        f.groupListUseCase = this.appComponent.groupListUseCaseProvider.get();
    }
}
