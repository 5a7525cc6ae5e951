/*
 * Forwards a chosen default contact to the D-pad contact fragment's list adapter so the adapter
 * selects it.
 */
package app.contactlist;

import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.core.common.ContactList;

public final class ContactSelectionListener implements app.core.ContactSelectionListener {
    public final DpadContactFragment fragment;

    public ContactSelectionListener(DpadContactFragment dpadContactFragment) {
        this.fragment = dpadContactFragment;
    }

    @Override
    public final void onContactSelected(ContactList.Entry defaultContact) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultContact, "defaultContact");
        // A null contact is rejected first, then an uninitialized-property exception is thrown if
        // the fragment's adapter has not been set.
        ContactListAdapter contactListAdapter = this.fragment.viewAdapter;
        if (contactListAdapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            throw null;
        }
        contactListAdapter.selectContact(defaultContact);
    }
}
