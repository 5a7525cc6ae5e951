package app.contactlist;

import app.core.ContactSelectionCallback;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.core.common.ContactList;

public final class ContactSelectionListener implements ContactSelectionCallback {
    public final DpadContactFragment fragment;

    public ContactSelectionListener(DpadContactFragment dpadContactFragment) {
        this.fragment = dpadContactFragment;
    }

    @Override
    public final void onContactSelected(ContactList.Entry defaultContact) {
        W6.f_2.f("defaultContact", defaultContact);
        ContactListAdapter contactListAdapter = this.fragment.viewAdapter;
        if (contactListAdapter == null) {
            W6.f_2.k("viewAdapter");
            throw null;
        }
        contactListAdapter.selectContact(defaultContact);
    }
}
