/*
 * Configures the send-location entry of the contact menu. The entry first needs transmit rights.
 * It then needs the contact itself or at least one selection to be location-idle; with a non-idle
 * contact, an empty selection list disables it. Finally, the two flags captured at construction
 * must both be false.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.core.CommonUseCase;
import app.talnedor.helpers.ContactEntryKt;
import app.menu.MenuItem2;
import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactSelectionMenu implements kotlin.jvm.functions.Function1 {
    public final CommonUseCase common;
    public final ContactList.Entry contact;
    public final ArrayList selections;
    public final boolean isBusy;
    public final boolean isSelf;

    public ContactSelectionMenu(CommonUseCase commonUseCase, ContactList.Entry entry, ArrayList arrayList, boolean z, boolean z2) {
        this.common = commonUseCase;
        this.contact = entry;
        this.selections = arrayList;
        this.isBusy = z;
        this.isSelf = z2;
    }

    @Override
    public final Object invoke(Object obj) {
        Iterator it;
        MenuItem2 context_menu = (MenuItem2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
        context_menu.id = R.id.menu_group_send_location;
        context_menu.titleRes = R.string.menu_send_my_location;
        boolean z = false;
        if (this.common.canTransmit()) {
            // Either the contact itself or one of the other selections has to pass the check.
            if (!ContactEntryKt.isLocationIdle(this.contact)) {
                ArrayList selections = this.selections;
                if (selections != null && selections.isEmpty()) {
                    context_menu.enabled = false;
                    return kotlin.Unit.INSTANCE;
                }
                // Scans the selections until one is location-idle, and reaching the end disables
                // the entry. Example: with a not idle and b idle, the scan stops at b and goes on
                // to the flag check.
                it = selections.iterator();
                do {
                    if (!it.hasNext()) {
                        context_menu.enabled = false;
                        return kotlin.Unit.INSTANCE;
                    }
                } while (!ContactEntryKt.isLocationIdle((ContactList.Entry) it.next()));
            }
            // Even after the location check passes, either the busy flag or the self flag turns
            // the entry off.
            if (!this.isBusy && !this.isSelf) {
                z = true;
            }
        }
        context_menu.enabled = z;
        return kotlin.Unit.INSTANCE;
    }
}
