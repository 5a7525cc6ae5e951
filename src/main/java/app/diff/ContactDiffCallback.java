/*
 * Feeds DiffUtil the previous and current contact rows. Rows are paired by entry id, and a paired
 * row counts as unchanged only when every entry field listed in the comparison is equal. The
 * constructor takes the new list first and the old list second, the reverse of the other callbacks
 * in this package, and only the old list is null-checked. Both lists are kept by reference for the
 * length of the diff.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.contacts.ContactItem;

import java.util.ArrayList;
import java.util.List;

// DiffUtil callback to track changes to the contact list
public final class ContactDiffCallback extends DiffUtil.Callback {
    public final List<ContactItem> oldContacts;
    public final ArrayList<ContactItem> newContacts;

    /**
     * Callers must pass the current list first; passing them the other way round would make
     * DiffUtil report inserts as removals and removals as inserts.
     */
    public ContactDiffCallback(ArrayList<ContactItem> arrayList, List<ContactItem> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "oldContactList");
        this.oldContacts = list;
        this.newContacts = arrayList;
    }

    @Override
    public int getOldListSize() {
        return this.oldContacts.size();
    }

    @Override
    public int getNewListSize() {
        return this.newContacts.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the entry id alone, so a contact whose id survives an update is matched even
        // if its position changed.
        return this.oldContacts.get(oldItemPosition).entry.id == this.newContacts.get(newItemPosition).entry.id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ContactItem oldItem = this.oldContacts.get(oldItemPosition);
        ContactItem newItem = this.newContacts.get(newItemPosition);
        // These checks name the items entry and other and throw if either list holds null at that
        // position.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "entry");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "other");
        // Fields that are objects or may be null go through areEqual, which treats two nulls as
        // equal and otherwise calls equals; the rest are compared with ==. Any single difference,
        // such as a changed favorite flag or presence, makes DiffUtil report a change for that
        // row.
        return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.username, newItem.entry.username)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.firstName, newItem.entry.firstName)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.lastName, newItem.entry.lastName)
                && oldItem.entry.hasPresence == newItem.entry.hasPresence
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.countryCode, newItem.entry.countryCode)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.phoneNumber, newItem.entry.phoneNumber)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.emailAddress, newItem.entry.emailAddress)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.customer, newItem.entry.customer)
                && oldItem.entry.networkType == newItem.entry.networkType
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.networkDisplayName, newItem.entry.networkDisplayName)
                && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.entry.externalAlias, newItem.entry.externalAlias)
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
