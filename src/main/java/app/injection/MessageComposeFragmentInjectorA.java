/*
 * Populates a MessageComposeFragment when the parent graph is an InjectorComponent. The
 * child-injector map comes from createInjectorMap, and every other field is read from exactly one
 * AppComponent provider, with nothing built locally. Several assignments store provider results
 * without a cast, relying on each provider's declared type to match its field.
 */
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

// Fills the injected fields of a MessageComposeFragment.
public final class MessageComposeFragmentInjectorA implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final InjectorComponent provider;

    public MessageComposeFragmentInjectorA(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public final void inject(Object o) {
        // Any other object makes this cast throw ClassCastException, and then none of the fields
        // are set.
        MessageComposeFragment instance = (MessageComposeFragment) o;
        // createInjectorMap on the parent component supplies the map this fragment hands to its
        // own child fragments.
        instance.dispatchingAndroidInjector = provider.createInjectorMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.dateFormatter = (DateFormatter) component.dateFormatterProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.imageUtil = component.imageScalerProvider.get();
        instance.stateProbe = component.stateProbeProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        instance.listenerUseCase = component.listenerRegistryProvider.get();
        instance.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        // The field names here differ from the provider names: contactUseCase takes the
        // tab-fragment use case and composeUseCase takes the conversation-thread use case. When
        // changing either, check the provider rather than the name.
        instance.contactUseCase = component.tabFragmentUseCaseProvider.get();
        instance.composeUseCase = component.conversationThreadUseCaseProvider.get();
        instance.messagingServiceApi = component.messageServiceApiProvider.get();
        instance.remoteContactUseCase = component.remoteContactMessagingUseCaseProvider.get();
        instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        // groupMessagingBlocked receives the GroupMessagePolicy object itself, not a flag value.
        instance.groupMessagingBlocked = component.groupMessagePolicyProvider.get();
        instance.groupListUseCase = (GroupListUseCase) component.groupListUseCaseProvider.get();
    }
}
