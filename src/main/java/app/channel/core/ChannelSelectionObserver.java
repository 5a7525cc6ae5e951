/*
 * Handles channel selection events for ChannelSelectionManager. When the conditions below hold, it
 * sets priority 2 on the first available call and navigates to the channel list. It reads all its
 * state from its owner and writes back only lastChannelId, which it updates after every selection
 * whether or not navigation happened. Attach and invalid-channel events are ignored.
 */
package app.channel.core;

import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.injection.AppLifecycleObserver;
import config.ConfigListener;
import app.tunables.UiTunables;
import app.util.StringUtils;
import app.viewstate.ChannelListViewState;
import app.viewstate.ViewStateController;

public final class ChannelSelectionObserver implements ChannelSelectorListener {
    public final ChannelSelectionManager owner;

    public ChannelSelectionObserver(ChannelSelectionManager channelSelectionManager) {
        this.owner = channelSelectionManager;
    }

    @Override
    public final void onAttachStateChanged(boolean attached) {
    }

    @Override
    public final void onChannelInvalid(int gid) {
    }

    @Override
    public final void onChannelSelected(ChannelItem2 channelItem2) {
        int gid = channelItem2.entry.id;
        ChannelSelectionManager channelSelectionManager = this.owner;
        // These values are gathered only for the log line; the condition below reads them again
        // instead of reusing them.
        boolean isFixed = channelSelectionManager.uiTunables.isFixedMode();
        UiTunables uiTunables = channelSelectionManager.uiTunables;
        boolean isAvailable = uiTunables.featureFlags.isAttached();
        boolean isInfinite = uiTunables.isCsmInfinite();
        boolean isViewStateActive = ((ScreenPredicate) channelSelectionManager.lazyViewState.getValue()).isViewStateActive();
        boolean isActive = channelItem2.isActive();
        AppLifecycleObserver appLifecycleObserver = channelSelectionManager.background;
        boolean isInBackground = appLifecycleObserver.isInBackground();
        // Read before the update at the end of the method, so it still holds the previous
        // selection's id.
        int lastId = channelSelectionManager.lastChannelId;
        StringBuilder builder = StringUtils.buildIntBoolMessage("onChannelSelected: gid=", gid, ",fixed=", isFixed, ",available=");
        StringUtils.appendBooleanParts(builder, isAvailable, ",infinite=", isInfinite, ",current=");
        StringUtils.appendBooleanParts(builder, isViewStateActive, ",active=", isActive, ",background=");
        builder.append(isInBackground);
        builder.append(",last=");
        builder.append(lastId);
        Debugger.v("ICCSM", builder.toString());
        // Navigation needs all of these: feature flags attached, app in the foreground, the
        // predicate reporting the call detail view as current, and the channel either inactive or
        // different from the last one. For example, selecting active channel 7 again right after 7
        // does nothing, while selecting 8 next goes ahead.
        if (channelSelectionManager.uiTunables.featureFlags.isAttached() && !appLifecycleObserver.isInBackground() && ((ScreenPredicate) channelSelectionManager.lazyViewState.getValue()).isViewStateActive() && (!channelItem2.isActive() || channelSelectionManager.lastChannelId != channelItem2.entry.id)) {
            channelSelectionManager.callManagerUseCase.getClass();
            // getClass() only checks the use case for null, because getFirstAvailableCall is
            // static.
            ActiveCall firstAvailableCall = CallManagerUseCase.getFirstAvailableCall();
            if (firstAvailableCall != null) {
                Debugger.i("ICCSM", "onChannelSelected: adhoc active and fixed csm is turned. end.");
                firstAvailableCall.setPriority(2);
            }
            ScreenPredicate screenPredicate = (ScreenPredicate) channelSelectionManager.lazyViewState.getValue();
            // Kind 0 means the source is a ViewStateController and any other kind means an
            // ESChatNavigation. The casts below depend on that pairing.
            int kind = screenPredicate.kind;
            Object source = screenPredicate.source;
            switch (kind) {
                case 0:
                    Debugger.v("ICCSM", "navigate to channel list using frag manager");
                    ViewState viewState = ChannelListViewState.instance;
                    ((ViewStateController) source).getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewState, "viewState");
                    Debugger.v("AVSM", "navigate dest=" + viewState.getName() + ",nav=" + (((ViewStateController) source).configListener != null));
                    // Without a config listener, the kind 0 path logs and does not navigate.
                    ConfigListener configListener = ((ViewStateController) source).configListener;
                    if (configListener != null) {
                        if (viewState.equals(viewState)) {
                            ((TabFragment) configListener.fragment).goToChannelsTab();
                            break;
                        } else {
                            Debugger.w("TABFRG", "viewStateManager.navigate does not handle " + viewState.getName());
                            break;
                        }
                    }
                    break;
                default:
                    Debugger.v("ICCSM", "navigate to channel list using nav component");
                    ((ESChatNavigation) source).navigateTo(ESChatScreen.ChannelList);
                    break;
            }
        }
        // Recorded unconditionally, so the comparison on the next selection always uses this
        // channel.
        channelSelectionManager.lastChannelId = channelItem2.entry.id;
    }
}
