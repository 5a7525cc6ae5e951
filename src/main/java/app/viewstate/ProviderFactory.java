/*
 * Builds application objects on demand: the integer kind selects a branch in get(), which pulls
 * one dependency from the wrapped provider, casts it to the type that branch expects, and passes
 * it to a new object's constructor or field. Each get() call asks the provider again and returns a
 * newly built object, so nothing is cached here. Several branches read the same dependency type,
 * and some build types that other branches consume, such as MessageManagerEventListener,
 * ContactListUseCase and AudioPathUseCase.
 */
package app.viewstate;

import app.callwidget.MessageViewModel;
import app.config2.ConfigManager;
import app.contactlist.ContactScreenModel;
import app.channel.core.CallNameResolver;
import app.channel.core.ChannelSelectorRegistration;
import app.contextmenu.SessionWrapper;
import app.core.CommonUseCase;
import app.core.ConfigurationHolder;
import app.core.OauthStateChecker;
import app.dpad.menu.MenuStateController;
import app.dpad.navigation.ToolbarHolder;
import app.injection.AppLifecycleObserver;
import app.map.state.MapStateViewModel;
import app.messaging.state.MessageRecipientMapper;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.EmailSupportUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatVoiceEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.viewmodel.AudioPathViewModel;
import com.milalia.eptt.android.viewmodel.EmailSupportFragmentViewModel;
import app.dispatch.Dispatcher;
import launcher.ActivityClassResolver;
import options.OptionsMenuHelper;
import app.tunables.UiTunables;
import ui.menu.MessageManager;
import kotlin.jvm.internal.Intrinsics;

// Builds the object selected by kind from the dependency of the wrapped provider.
public final class ProviderFactory implements javax.inject.Provider {
    /**
     * The branch selector, fixed at construction; 0 to 27 each have their own case.
     */
    public final int kind;

    /**
     * Supplies the single dependency each branch needs; it must yield the type the chosen kind
     * casts to, or get() throws ClassCastException before anything is built.
     */
    public final javax.inject.Provider provider;

    /**
     * Takes the provider first and the kind second, in the reverse of the field order.
     */
    public ProviderFactory(javax.inject.Provider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each branch calls provider.get() exactly once; for example, kind 7 reads a MapUseCase
        // and returns a new MapStateViewModel built from it.
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 4, 6, 12, 13 and 22 all read a CommonUseCase and differ only in the
                // class they wrap it in.
                CommonUseCase commonUseCase = (CommonUseCase) this.provider.get();
                return new ViewStateController(commonUseCase);
            case 1:
                CommonUseCase commonUseCase2 = (CommonUseCase) this.provider.get();
                return new ContactScreenModel(commonUseCase2);
            case 2:
                AudioPathUseCase audioPathUseCase = (AudioPathUseCase) this.provider.get();
                return new AudioPathViewModel(audioPathUseCase);
            case 3:
                EmailSupportUseCase emailSupportUseCase = (EmailSupportUseCase) this.provider.get();
                return new EmailSupportFragmentViewModel(emailSupportUseCase);
            case 4:
                CommonUseCase commonUseCase3 = (CommonUseCase) this.provider.get();
                return new MessageViewModel(commonUseCase3);
            case 5:
                ESChatToolbarController eSChatToolbarController = (ESChatToolbarController) this.provider.get();
                return new ToolbarHolder(eSChatToolbarController);
            case 6:
                CommonUseCase commonUseCase4 = (CommonUseCase) this.provider.get();
                return new MenuStateController(commonUseCase4);
            case 7:
                MapUseCase mapUseCase = (MapUseCase) this.provider.get();
                return new MapStateViewModel(mapUseCase);
            case 8:
                // Unlike most branches, this object is made with a no-argument constructor and its
                // uiTunables field is filled in afterwards, so it is returned only after that
                // field is set.
                ActivityClassResolver activityClassResolver = new ActivityClassResolver();
                activityClassResolver.uiTunables = (UiTunables) this.provider.get();
                return activityClassResolver;
            case 9:
                // Kinds 9 and 10 both read a MessageManagerEventListener, the type that kind 16
                // builds.
                MessageManagerEventListener messageManagerEventListener = (MessageManagerEventListener) this.provider.get();
                return new MessageManager(messageManagerEventListener);
            case 10:
                MessageManagerEventListener messageManagerEventListener2 = (MessageManagerEventListener) this.provider.get();
                return new MessageServiceApi(messageManagerEventListener2);
            case 11:
                // Kinds 11 and 27 read a ContactListUseCase, the type that kind 19 builds from an
                // ESChatEventListener.
                ContactListUseCase contactListUseCase = (ContactListUseCase) this.provider.get();
                return new MessageRecipientMapper(contactListUseCase);
            case 12:
                CommonUseCase commonUseCase5 = (CommonUseCase) this.provider.get();
                return new OptionsMenuHelper(commonUseCase5);
            case 13:
                CommonUseCase commonUseCase6 = (CommonUseCase) this.provider.get();
                return new SessionWrapper(commonUseCase6);
            case 14:
                // Case 14 and the default both take a kotlinx.coroutines.CoroutineScope and differ only in the class they build.
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.provider.get();
                return new ChannelSelectorEventListener(scope);
            case 15:
                // Kinds 15, 17, 20, 21, 24 and 25 each read a Dispatcher and pass it to a
                // different constructor.
                Dispatcher dispatcher = (Dispatcher) this.provider.get();
                return new ListManagerEventListener(dispatcher);
            case 16:
                RemoteContactMessagingUseCase remoteContactMessagingUseCase = (RemoteContactMessagingUseCase) this.provider.get();
                return new MessageManagerEventListener(remoteContactMessagingUseCase);
            case 17:
                Dispatcher dispatcher2 = (Dispatcher) this.provider.get();
                return new CallPlaybackUseCase(dispatcher2);
            case 18:
                // A cast lets null through, so a null from the provider is stopped only by the
                // check below.
                ConfigManager configManager = (ConfigManager) this.provider.get();
                // The manager's null check names its field before the holder is created
                // and given it.
                Intrinsics.checkNotNullParameter(configManager, "configurationManager");
                // As with kind 8, the holder starts empty and its configurationManager field is
                // set before it is returned.
                ConfigurationHolder configurationHolder = new ConfigurationHolder();
                configurationHolder.configurationManager = configManager;
                return configurationHolder;
            case 19:
                ESChatEventListener eSChatEventListener = (ESChatEventListener) this.provider.get();
                return new ContactListUseCase(eSChatEventListener);
            case 20:
                Dispatcher dispatcher3 = (Dispatcher) this.provider.get();
                return new ConversationThreadUseCase(dispatcher3);
            case 21:
                Dispatcher dispatcher4 = (Dispatcher) this.provider.get();
                return new GroupListUseCase(dispatcher4);
            case 22:
                CommonUseCase commonUseCase7 = (CommonUseCase) this.provider.get();
                return new OauthStateChecker(commonUseCase7);
            case 23:
                AppLifecycleObserver appLifecycleObserver = (AppLifecycleObserver) this.provider.get();
                return new RefreshPresenceUseCase(appLifecycleObserver);
            case 24:
                Dispatcher dispatcher5 = (Dispatcher) this.provider.get();
                return new SharedCallEventsUseCase(dispatcher5);
            case 25:
                Dispatcher dispatcher6 = (Dispatcher) this.provider.get();
                return new TabTitleUseCase(dispatcher6);
            case 26:
                ESChatVoiceEventListener eSChatVoiceEventListener = (ESChatVoiceEventListener) this.provider.get();
                // Builds the AudioPathUseCase type that kind 2 reads to make an
                // AudioPathViewModel.
                return new AudioPathUseCase(eSChatVoiceEventListener);
            case 27:
                ContactListUseCase contactListUseCase2 = (ContactListUseCase) this.provider.get();
                return new CallNameResolver(contactListUseCase2);
            // Reached for kind 28 and for any value outside 0 to 27, including negatives, so an
            // unexpected kind still yields a ChannelSelectorRegistration instead of failing.
            default:
                kotlinx.coroutines.CoroutineScope scope2 = (kotlinx.coroutines.CoroutineScope) this.provider.get();
                return new ChannelSelectorRegistration(scope2);
        }
    }
}
