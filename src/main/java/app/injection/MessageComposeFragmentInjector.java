/*
 * Fills the injectable fields of the message compose fragment: a child injector from the
 * activity-level injector given at construction, then seventeen objects from application-component
 * providers. The D-pad compose injector sets these same fields from the same providers in the same
 * order before adding its own. The two lists have to change together to keep both compose screens
 * alike.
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

import app.messaging.state.DateFormatter;
import app.tunables.UiTunables;

//MessageComposeFragmentInjector injects the members of MessageComposeFragment
public final class MessageComposeFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Supplies the child injector through createInjectorMap, the same call the map injector makes
     * on its activity injector.
     */
    public final PttActivityInjector activityInjector;

    public MessageComposeFragmentInjector(AppComponent appComponent, PttActivityInjector activityInjector) {
        this.appComponent = appComponent;
        this.activityInjector = activityInjector;
    }

    @Override
    public final void inject(Object target) {
        // The cast throws ClassCastException for any other fragment, so nothing is written into a
        // wrongly routed target.
        MessageComposeFragment innType = (MessageComposeFragment) target;
        innType.dispatchingAndroidInjector = activityInjector.createInjectorMap();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.dateFormatter = (DateFormatter) appComponent.dateFormatterProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.imageUtil = (ImageScaler) appComponent.imageScalerProvider.get();
        innType.stateProbe = (StateProbe) appComponent.stateProbeProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        // The listener registry is assigned without a cast, which compiles only if the provider's
        // declared type already fits the field.
        innType.listenerUseCase = appComponent.listenerRegistryProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        innType.contactUseCase = (TabFragmentUseCase) appComponent.tabFragmentUseCaseProvider.get();
        innType.composeUseCase = (ConversationThreadUseCase) appComponent.conversationThreadUseCaseProvider.get();
        innType.messagingServiceApi = (MessageServiceApi) appComponent.messageServiceApiProvider.get();
        innType.remoteContactUseCase = (RemoteContactMessagingUseCase) appComponent.remoteContactMessagingUseCaseProvider.get();
        innType.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        // groupMessagingBlocked holds the group message policy object itself, not a flag read from
        // it.
        innType.groupMessagingBlocked = (GroupMessagePolicy) appComponent.groupMessagePolicyProvider.get();
        // Last field; each assignment reads only the component, so no step here depends on an
        // earlier one.
        innType.groupListUseCase = (GroupListUseCase) appComponent.groupListUseCaseProvider.get();
    }
}
