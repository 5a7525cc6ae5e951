/*
 * Builds three contact-menu entries, chosen by id: remove or unblock (0), add to the channel list
 * (1), and edit the channel (any other value). The five-argument constructor fixes id 0, while the
 * six-argument one takes the id as a parameter. Add and edit share the same gate and differ only
 * in whether the contact is already in the channel list, so at most one of them is enabled for a
 * given contact.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.talnedor.helpers.ContactEntryKt;
import app.menu.MenuItem2;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;

public final class ContactMenuItems implements kotlin.jvm.functions.Function1 {
    public final CommonUseCase common;
    public final ChannelListUseCase channels;
    public final ContactList.Entry contact;
    public final int id;
    public final boolean isBlindTx;
    public final ArrayList selections;

    public ContactMenuItems(ContactList.Entry contact, boolean isBlindTx, CommonUseCase common, ArrayList selections, ChannelListUseCase channels) {
        this.id = 0;
        this.contact = contact;
        this.isBlindTx = isBlindTx;
        this.common = common;
        this.selections = selections;
        this.channels = channels;
    }

    public ContactMenuItems(CommonUseCase common, boolean isBlindTx, ChannelListUseCase channels, ContactList.Entry contact, ArrayList selections, int i) {
        this.id = i;
        this.common = common;
        this.isBlindTx = isBlindTx;
        this.channels = channels;
        this.contact = contact;
        this.selections = selections;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuItem2 context_menu = (MenuItem2) obj;
        switch (this.id) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_contact_remove;
                // The title follows the contact's blocked flag, but the menu id stays
                // menu_contact_remove either way.
                context_menu.titleRes = this.contact.blocked ? R.string.menu_contact_unblock : R.string.menu_contact_remove;
                // Removal needs capability 22 and a sole selection. When capabilities 23 and 24
                // are both present, a contact already in the channel list cannot be removed.
                // Example: blindTx false, an empty selection list, 22 present and 23 absent gives
                // enabled.
                context_menu.enabled = !this.isBlindTx && this.common.hasCapability(22) && MenuPredicatesKt.isOnlySelection(this.contact, this.selections) && (!this.common.hasCapability(23) || !this.common.hasCapability(24) || !this.channels.isContactInChannelList(this.contact));
                return kotlin.Unit.INSTANCE;
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_contact_add;
                context_menu.titleRes = R.string.menu_contact_add;

                // Stays false unless every check in the condition below passes.
                boolean z = false;
                if (this.common.hasCapability(23) && !this.isBlindTx && !this.channels.isContactInChannelList(this.contact) && this.common.hasCapability(4) && !ContactEntryKt.hasNetwork(this.contact) && MenuPredicatesKt.isOnlySelection(this.contact, this.selections)) {
                    ChannelListUseCase channelListUseCase = this.channels;
                    ChannelItem2 channel = channelListUseCase.getChannelByUids(new int[]{this.contact.id});
                    // The channel is fetched by the contact id alone. A null result leaves add
                    // enabled, while a hidden channel disables it.
                    z = channel == null || !channel.hidden;
                }
                context_menu.enabled = z;

                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_channel_edit;
                context_menu.titleRes = R.string.menu_channel_edit;

                boolean z2 = false;
                // Same gate as add, except that the contact must already be in the channel list.
                if (this.common.hasCapability(23) && !this.isBlindTx && this.channels.isContactInChannelList(this.contact) && this.common.hasCapability(4) && !ContactEntryKt.hasNetwork(this.contact) && MenuPredicatesKt.isOnlySelection(this.contact, this.selections)) {
                    ChannelListUseCase channelListUseCase2 = this.channels;
                    ChannelItem2 channel2 = channelListUseCase2.getChannelByUids(new int[]{this.contact.id});
                    z2 = channel2 == null || !channel2.hidden;
                }
                context_menu.enabled = z2;

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
