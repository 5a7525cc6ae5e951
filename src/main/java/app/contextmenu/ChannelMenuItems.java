/*
 * Builds four channel context-menu entries as configuration lambdas. Each instance is applied to a
 * MenuItem2 and, by its id, fills in the menu id, title and enabled flag from the channel item and
 * the shared CommonUseCase. Id 0 is enable, 1 is disable, 2 is delete, and any other value is
 * edit; the two-argument constructor fixes id 2. invoke returns kotlin.Unit and keeps no state
 * between calls.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.menu.MenuItem2;
import app.tunables.UiTunables;
import com.milalia.eptt.android.model.ESChatChannel$RxState;

public final class ChannelMenuItems implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke; any id outside 0 to 2 falls through to the edit entry.
     */
    public final int id;
    public final CommonUseCase common;
    public final ChannelItem2 item;

    public ChannelMenuItems(CommonUseCase common, ChannelItem2 item, int i) {
        this.id = i;
        this.common = common;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        MenuItem2 context_menu = (MenuItem2) obj;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_enable;
                context_menu.titleRes = R.string.menu_channel_enable;
                UiTunables uiTunables = this.common.uiTunables;
                // Throws a NullPointerException when uiTunables is null, before the static
                // isSupported check runs.
                uiTunables.getClass();
                // Enable and disable split on receive state: only a DISABLED, unmonitored channel
                // can be enabled, and both entries are off whenever capability 24 is present.
                context_menu.enabled = UiTunables.isSupported() && this.item.rxState == ESChatChannel$RxState.DISABLED && !this.item.isMonitored() && !this.common.hasCapability(24);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_disable;
                context_menu.titleRes = R.string.menu_channel_disable;
                UiTunables uiTunables2 = this.common.uiTunables;
                uiTunables2.getClass();
                // A monitored channel counts as enabled here even if its rxState is not ENABLED,
                // so enable and disable can never both be on for the same channel.
                context_menu.enabled = UiTunables.isSupported() && (this.item.rxState == ESChatChannel$RxState.ENABLED || this.item.isMonitored()) && !this.common.hasCapability(24);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_delete;
                context_menu.titleRes = R.string.menu_channel_delete;
                // Delete is offered only for monitored channels, and only while the UI tunables
                // report locked.
                context_menu.enabled = this.item.isMonitored() && this.common.uiTunables.isLocked();
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_edit;
                context_menu.titleRes = R.string.menu_channel_edit;
                // Edit needs capability 4 and a channel entry whose groupType is exactly 6.
                context_menu.enabled = this.common.hasCapability(4) && this.item.entry.groupType == 6;
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Always builds the delete entry (id 2).
     */
    public ChannelMenuItems(ChannelItem2 item, CommonUseCase common) {
        this.id = 2;
        this.item = item;
        this.common = common;
    }
}
