package app.diff;

import L0.r;

import app.contacts.ContactItem;

import java.util.ArrayList;
import java.util.List;

// DiffUtil callback to track changes to the contact list
public final class ContactDiffCallback extends r {
    public final List<ContactItem> oldContacts;
    public final ArrayList<ContactItem> newContacts;

    /**
     * The first argument is the new list and the second the old one, the reverse of the other
     * callbacks here; only the old list goes through the named check.
     */
    public ContactDiffCallback(ArrayList<ContactItem> arrayList, List<ContactItem> list) {
        W6.f_2.f("oldContactList", list);
        this.oldContacts = list;
        this.newContacts = arrayList;
    }

    @Override
    public int h() {
        return this.oldContacts.size();
    }

    @Override
    public int g() {
        return this.newContacts.size();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Identity is the entry id alone; any other change is left to a.
        return this.oldContacts.get(oldItemPosition).entry.id == this.newContacts.get(newItemPosition).entry.id;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Only fields of entry are compared, and every one must match. Anything else on
        // ContactItem never makes a row redraw.
        ContactItem oldItem = this.oldContacts.get(oldItemPosition);
        ContactItem newItem = this.newContacts.get(newItemPosition);
        W6.f_2.f("entry", oldItem);
        W6.f_2.f("other", newItem);
        return W6.f_2.a(oldItem.entry.username, newItem.entry.username)
                && W6.f_2.a(oldItem.entry.firstName, newItem.entry.firstName)
                && W6.f_2.a(oldItem.entry.lastName, newItem.entry.lastName)
                && oldItem.entry.hasPresence == newItem.entry.hasPresence
                && W6.f_2.a(oldItem.entry.countryCode, newItem.entry.countryCode)
                && W6.f_2.a(oldItem.entry.phoneNumber, newItem.entry.phoneNumber)
                && W6.f_2.a(oldItem.entry.emailAddress, newItem.entry.emailAddress)
                && W6.f_2.a(oldItem.entry.customer, newItem.entry.customer)
                && oldItem.entry.networkType == newItem.entry.networkType
                && W6.f_2.a(oldItem.entry.networkDisplayName, newItem.entry.networkDisplayName)
                && W6.f_2.a(oldItem.entry.externalAlias, newItem.entry.externalAlias)
                && oldItem.entry.rxMessages == newItem.entry.rxMessages
                && oldItem.entry.hasLocationIdle == newItem.entry.hasLocationIdle
                && oldItem.entry.hasLocationCall == newItem.entry.hasLocationCall
                && oldItem.entry.rxAlertCalls == newItem.entry.rxAlertCalls
                && oldItem.entry.rxBargeCalls == newItem.entry.rxBargeCalls
                && oldItem.entry.rxMultiAdhocCalls == newItem.entry.rxMultiAdhocCalls
                && oldItem.entry.blocked == newItem.entry.blocked
                && oldItem.entry.favorite == newItem.entry.favorite
                && oldItem.entry.presence == newItem.entry.presence;
    }
}
