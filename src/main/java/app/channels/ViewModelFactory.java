/*
 * Provider that builds one of twelve object types on each get() call, selected by kind. Cases 0 to
 * 10 build a swipe callback, view models, use cases, managers or a channel coordinator; any other
 * kind builds a SendImageHelperImpl. The three wrapped providers supply constructor arguments in
 * order. Every get() asks them again, so this class caches nothing.
 */
package app.channels;

import android.content.Context;

import javax.inject.Provider;

import app.channel.core.ChannelCoordinator;
import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.OauthStateChecker;
import app.core.StateProbe;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.EmailSupportUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.googlemap.domain.MapUseCaseHolder;
import com.milalia.eptt.android.images.SendImageHelperImpl;
import com.milalia.eptt.android.managers.AppOrientationManager;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.viewmodel.ActivationViewModel;
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel;

import di.ProviderFactory;

import app.dispatch.Dispatcher;


import ui.menu.EschatStateHolder;
import ui.menu.InCallNavigator;
import ui.menu.MessageManager;

public final class ViewModelFactory implements Provider {

    public final Provider first;
    public final Provider second;
    public final Provider third;

    /**
     * Chooses the branch in get() and so decides what first, second and third must supply. Each
     * provider must yield the type that its branch casts to, or get() throws ClassCastException.
     */
    public final int kind;

    public ViewModelFactory(Provider first, Provider second, Provider third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The argument order differs from the storage order: p becomes third, and the other two move
     * forward. This matches the default branch, which uses first as the Dispatcher and second as
     * the ImageScaler.
     */
    public ViewModelFactory(ProviderFactory p, Provider dispatcherProvider, Provider imageScaler) {
        kind = 11;
        this.third = p;
        this.first = dispatcherProvider;
        this.second = imageScaler;
    }

    @Override
    public Object get() {
        return switch (kind) {
            // The callback's channels and channelListFragment fields are left unset, so it allows
            // no swipes until someone assigns them.
            case 0 -> new ChannelSwipeCallback(
                    (ViewPagerManager) first.get(),
                    (CallManagerUseCase) second.get(),
                    (ChannelListUseCase) third.get());
            case 1 -> new ActivationViewModel(
                    (CommonUseCase) first.get(),
                    (OauthStateChecker) second.get(),
                    (ESChatEventListener) third.get());
            case 2 -> new SharedMessagingViewModel(
                    (ConversationThreadUseCase) first.get(),
                    (EschatStateHolder) second.get(),
                    (Dispatcher) third.get());
            case 3 -> new AppOrientationManager(
                    (CommonUseCase) first.get(),
                    (UiTunables) second.get(),
                    (ESChatEventListener) third.get());
            case 4 -> new EschatStateHolder(
                    (CommonUseCase) first.get(),
                    (MessageManager) second.get(),
                    (ESChatEventListener) third.get());
            // Takes ui.menu.ViewPagerManager, a different type from the imported ViewPagerManager
            // used in cases 0 and 9.
            case 5 -> new InCallNavigator(
                    (CommonUseCase) first.get(),
                    (CallManagerUseCase) second.get(),
                    (ui.menu.ViewPagerManager) third.get());
            case 6 -> {
                OrientationManager orientationManager = new OrientationManager(
                        (CommonUseCase) first.get(),
                        (ViewStateController) second.get());
                // uiTunables is not a constructor argument. It is assigned after construction,
                // before the instance is returned.
                orientationManager.uiTunables = (UiTunables) third.get();
                yield orientationManager;
            }
            case 7 -> new CommonUseCase(
                    (ConfigManager) first.get(),
                    (UiTunables) second.get(),
                    (NetworkOnlineMonitor) third.get());
            case 8 -> new EmailSupportUseCase(
                    (MapUseCaseHolder) first.get(),
                    (PermissionQueueUseCase) second.get(),
                    (UiTunables) third.get());
            // Each instance gets its own new shared flow with no replay, no extra buffer and
            // suspending overflow. An emit therefore waits until every subscriber has taken the
            // value, and with no subscribers the value is dropped.
            case 9 -> new TabFragmentUseCase(
                    (Dispatcher) first.get(),
                    (StateProbe) second.get(),
                    (ViewPagerManager) third.get(), kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND));
            case 10 -> new ChannelCoordinator(
                    (CallEventListener) first.get(),
                    (CallManagerUseCase) second.get(),
                    (kotlinx.coroutines.CoroutineScope) third.get());
            // Reached for kind 11 and for any value outside 0 to 10. third is cast to
            // ProviderFactory, so a factory built with the four-argument constructor and such a
            // kind must still hold one there.
            default -> new SendImageHelperImpl(
                    (Context) ((ProviderFactory) third).get(),
                    (Dispatcher) first.get(), (ImageScaler) second.get());
        };
    }
}
