package ui;

import app.channellist.adapter.ContactRecyclerAdapter;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.core.common.ContactList;

/**
 * The contact list screen's default-callee callback (DefaultCalleeSelector.callback): the default
 * callee contact's row is drawn again so its indicator shows, as the D-pad contact list's
 * callback (app.contactlist.ContactSelectionListener) does with selectContact.
 */
public final class DpadActivitySubcomponent implements app.core.ContactSelectionListener {
    public final ContactListFragment fragment;

    public DpadActivitySubcomponent(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onContactSelected(ContactList.Entry defaultContact) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultContact, "defaultContact");
        ContactRecyclerAdapter adapter = fragment.viewAdapter;
        // A contact not in the list gives -1, and refreshItem then redraws nothing.
        adapter.refreshItem(adapter.indexOfEntry(defaultContact));
    }
}
