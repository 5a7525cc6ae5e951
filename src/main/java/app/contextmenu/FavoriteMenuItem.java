/*
 * Holds two contact-menu entries: favorite (id 0, first constructor) and block (id 1, second
 * constructor). The two constructors differ only in parameter order and in the id they set.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.menu.MenuItem2;
import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;

public final class FavoriteMenuItem implements kotlin.jvm.functions.Function1 {
    public final boolean blindTx;
    public final ContactList.Entry contact;
    public final int id;
    public final boolean isBlocked;
    public final ArrayList selections;

    public FavoriteMenuItem(ContactList.Entry contact, boolean blindTx, boolean isBlocked, ArrayList selections) {
        this.id = 0;
        this.contact = contact;
        this.blindTx = blindTx;
        this.isBlocked = isBlocked;
        this.selections = selections;
    }

    public FavoriteMenuItem(boolean blindTx, ContactList.Entry contact, ArrayList selections, boolean isBlocked) {
        this.id = 1;
        this.blindTx = blindTx;
        this.contact = contact;
        this.selections = selections;
        this.isBlocked = isBlocked;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.id == 0) {
            MenuItem2 context_menu = (MenuItem2) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
            context_menu.id = R.id.menu_contact_favorite;
            // The title switches between favorite and unfavorite according to the contact's
            // favorite flag.
            context_menu.titleRes = this.contact.favorite ? R.string.menu_contact_unfavorite : R.string.menu_contact_favorite;
            // Favorite requires blindTx to be true, which is the opposite test from the block
            // entry. It also needs isBlocked false and a sole selection.
            context_menu.enabled = this.blindTx && !this.isBlocked && MenuPredicatesKt.isOnlySelection(this.contact, this.selections);
            return kotlin.Unit.INSTANCE;
        }

        MenuItem2 context_menu2 = (MenuItem2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu2, "$this$context_menu");
        context_menu2.id = R.id.menu_contact_block;
        context_menu2.titleRes = R.string.menu_contact_block;
        // Block needs blindTx false, the contact as the only selection, and isBlocked false.
        context_menu2.enabled = !this.blindTx && MenuPredicatesKt.isOnlySelection(this.contact, this.selections) && !this.isBlocked;
        return kotlin.Unit.INSTANCE;
    }
}
