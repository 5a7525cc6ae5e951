/*
 * Fills four more channel context-menu entries by the same pattern. The id picked at construction
 * selects rx history (0), send location (1), create (2) or manage (any other value), and invoke
 * writes the menu id, title and enabled flag onto the MenuItem2 it is given. Every entry is
 * disabled while omniguardActive is true. Create and manage both compare the channel owner with
 * the configured username, and they split on that ownership test.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.menu.MenuItem2;
import com.milalia.eptt.core.common.Configuration;

public final class ChannelOptionsMenu implements kotlin.jvm.functions.Function1 {
    public final CommonUseCase common;
    public final int id;
    public final ChannelItem2 item;
    /**
     * Supplied by the caller; when it is true, each of the four entries is disabled.
     */
    public final boolean omniguardActive;

    public ChannelOptionsMenu(boolean z, CommonUseCase commonUseCase, ChannelItem2 channelItem2, int i) {
        this.id = i;
        this.omniguardActive = z;
        this.common = commonUseCase;
        this.item = channelItem2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        // Starts true, so the create and manage branches only need to clear it when a check fails.
        boolean z = true;
        MenuItem2 context_menu = (MenuItem2) obj;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_rx_history;
                context_menu.titleRes = R.string.menu_channel_rx_history;
                // History needs a ready session and a channel entry that keeps rx messages.
                context_menu.enabled = !this.omniguardActive && this.common.isSessionReady() && this.item.entry.rxMessages;
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_group_send_location;
                context_menu.titleRes = R.string.menu_send_my_location;
                // Any single blocker disables the item: no transmit right, no location on the
                // entry, a large group, or a locked UI.
                context_menu.enabled = (this.omniguardActive || !this.common.canTransmit() || !this.item.entry.hasLocation || this.item.entry.largeGroup || this.common.uiTunables.isLocked()) ? false : true;
                return kotlin.Unit.INSTANCE;
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_create;
                context_menu.titleRes = R.string.menu_channel_create;
                // A null binder from CommonUseCase.getBinder() disables create, and it disables
                // manage the same way.
                if (!this.omniguardActive && CommonUseCase.getBinder() != null && this.common.hasCapability(4)
                        && this.item.entry.editorOption != 0 && !this.item.isReadOnly()) {
                    String owner = this.item.entry.getOwner();
                    Configuration configuration = this.common.configurationManager.getConfiguration();
                    // Create is meant for channels the user does not own, so an owner equal to the
                    // configured username disables it. With no configuration the owner is compared
                    // against null, and only a null owner matches.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(owner, configuration != null ? configuration.username : null) || this.common.uiTunables.isLocked()) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                context_menu.enabled = z;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_manage;
                context_menu.titleRes = R.string.menu_channel_manage;
                if (!this.omniguardActive && CommonUseCase.getBinder() != null && this.common.hasCapability(4)) {
                    String owner = this.item.entry.getOwner();
                    Configuration configuration = this.common.configurationManager.getConfiguration();
                    // Manage is the mirror case: the owner must equal the configured username, for
                    // example both "u1". A read-only channel or a locked UI still disables it.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(owner, configuration != null ? configuration.username : null) || this.item.isReadOnly() || this.common.uiTunables.isLocked()) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                context_menu.enabled = z;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
