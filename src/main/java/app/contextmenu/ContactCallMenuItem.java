/*
 * Configures the contact menu's call entry (id 0) and map entry (any other id) from the contact,
 * the current selections and the default callee. Both entries require that blindTx is false, that
 * hasNetwork is false for the contact, that the default callee parameters are shown, and that the
 * contact is the only selection. Both then look up a channel by the contact's id alone and stay
 * off if that channel is hidden. The two entries differ on whether the contact already is the
 * default callee.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.talnedor.helpers.ContactEntryKt;
import app.menu.MenuItem2;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;

import java.util.ArrayList;

public final class ContactCallMenuItem implements kotlin.jvm.functions.Function1 {
    public final boolean blindTx;
    public final ContactList.Entry contact;
    public final CommonUseCase common;
    public final DefaultCalleeUseCase domain;
    public final ArrayList selections;
    public final ChannelListUseCase channels;
    public final int id;

    public ContactCallMenuItem(boolean blindTx, ContactList.Entry contact, CommonUseCase common, DefaultCalleeUseCase domain, ArrayList selections, ChannelListUseCase channels, int i) {
        this.id = i;
        this.blindTx = blindTx;
        this.contact = contact;
        this.common = common;
        this.domain = domain;
        this.selections = selections;
        this.channels = channels;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuItem2 context_menu = (MenuItem2) obj;
        switch (this.id) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_group_call;
                context_menu.titleRes = R.string.menu_group_call;
                boolean enabled = false;
                // hasDefaultCallee is false when the configuration is null or when either the
                // default callee id or type parameter is not shown.
                if (!this.blindTx && !ContactEntryKt.hasNetwork(this.contact) && MenuPredicatesKt.hasDefaultCallee(this.common)) {
                    List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultContact();
                    // Call is offered only when the contact is not the current default callee, and
                    // a null default counts as different. Restricted UI tunables also disable the
                    // entry.
                    if ((defaultCallee == null || defaultCallee.id != this.contact.id) && MenuPredicatesKt.isOnlySelection(this.contact, this.selections) && !this.common.uiTunables.restricted) {
                        // A hidden channel with this contact disables the item.
                        ChannelItem2 channel = this.channels.getChannelByUids(new int[]{this.contact.id});
                        // A null channel from the lookup leaves the entry enabled.
                        enabled = channel == null || !channel.hidden;
                    }
                }
                context_menu.enabled = enabled;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_group_map;
                context_menu.titleRes = R.string.menu_group_map;
                boolean enabled = false;
                if (!this.blindTx && !ContactEntryKt.hasNetwork(this.contact) && MenuPredicatesKt.hasDefaultCallee(this.common)) {
                    List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultContact();
                    // Map is the opposite case: a default callee must exist and carry this
                    // contact's id, for example default id 42 and contact id 42. Restricted
                    // tunables are not checked in this branch.
                    if (defaultCallee != null && defaultCallee.id == this.contact.id && MenuPredicatesKt.isOnlySelection(this.contact, this.selections)) {
                        ChannelItem2 channel = this.channels.getChannelByUids(new int[]{this.contact.id});
                        enabled = channel == null || !channel.hidden;
                    }
                }
                context_menu.enabled = enabled;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
