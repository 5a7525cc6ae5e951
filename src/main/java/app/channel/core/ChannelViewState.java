/*
 * Per-screen state for the channel list: the view model, a timer callback, flags, the current
 * channel list and the last search query. It also holds one divider item built from a group entry
 * named "--DIVIDER", which shares the same tunables and TX controller.
 */
package app.channel.core;

import app.contacts.ChannelItem2;
import app.injection.ServiceBinder;
import app.permission.ExpiringTimerTask;
import app.timers.TimerUtils;
import app.tunables.UiTunables;
import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;
import com.milalia.eptt.core.common.GroupList;


import java.util.ArrayList;

public final class ChannelViewState {
    public ChannelListViewModel channelListViewModel;
    /**
     * Timer task that applyUtil hands to TimerUtils.clearFor.
     */
    public ExpiringTimerTask callback;
    public boolean active;
    public final UiTunables uiTunables;
    public final TxChannelController currentTX;
    public final ChannelItem2 dividerChannel;
    public ArrayList channels;
    public boolean muted;
    /**
     * Last search text. It stays null until something assigns it.
     */
    public String lastQuery;

    public ChannelViewState(UiTunables uiTunables, TxChannelController controller) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "currentTX");
        this.uiTunables = uiTunables;
        this.currentTX = controller;
        GroupList.Entry dividerEntry = new GroupList.Entry();
        dividerEntry.name = "--DIVIDER";
        // The divider is a ChannelItem2 whose group entry carries only the name "--DIVIDER". It is
        // built once per state, so every placement uses the same object.
        this.dividerChannel = new ChannelItem2(dividerEntry, null, null, null, false, false, uiTunables, controller, false, true, 242684);
        this.channels = new ArrayList();
    }

    /**
     * Passes the callback and the chat manager's util to TimerUtils.clearFor. It does nothing when
     * the service is unbound or has no chat manager.
     */
    public final void applyUtil() {
        TypedWrapper util;
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            ESChatManager eSChatManager = service != null ? service.service.chatManager : null;
            if (eSChatManager != null) {
                util = eSChatManager.util;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(util, "getUtil(...)");
                TimerUtils.clearFor(util, this.callback);
            }
        }
    }
}
