/*
 * Lists contacts in a RecyclerView. updateList and setMembers keep only network-type-0 contacts,
 * diff them against the current rows and replace items. onBindViewHolder then draws each row's
 * caption, activated state and status icon. The adapter's own viewType is fixed at construction
 * and picks both the holder class made in onCreateViewHolder and the bind branch, so one adapter
 * never mixes the two row kinds. selectedItems is shared state that every bind reads to set a
 * row's activated flag; holders reach it through their reference back to this adapter.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.CardBaseBinding;
import app.contacts.ContactItem;
import listeners.ListenerList;
import app.ui.snackbar.SnackBarIconResources;

import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.core.common.ContactList;

import streams.AudioLog;

import java.util.ArrayList;
import java.util.Map;

// viewType 0 binds ContactViewHolder rows, any other value binds ContactEntryHolder rows
public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Left null when constructed with viewType 1; every other viewType gets a fresh ListenerList
     * here.
     */
    public Object helper;
    public final ArrayList<ContactItem> items = new ArrayList<>();
    /**
     * Rows whose item is in this list are drawn activated; contains uses ContactItem equality, so
     * membership follows whatever equals ContactItem defines.
     */
    public final ArrayList<ContactItem> selectedItems = new ArrayList<>();
    /**
     * Also selects the holder class; getItemViewType is not overridden, so the per-position type
     * argument is not what decides the row kind.
     */
    public final int viewType;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderVal, int i4) {
        // Switches on the adapter's viewType, not on the holder, so the cast below holds only
        // because onCreateViewHolder switched on the same field.
        switch (this.viewType) {
            case 0: {
                ContactViewHolder holder = (ContactViewHolder) holderVal;
                ContactItem contactItem = this.items.get(i4);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contactItem, "get(...)");
                ContactItem contact = contactItem;
                CardBaseBinding binding = holder.binding;
                // Activated reflects membership at bind time; a change to selectedItems shows on
                // screen only after the row is bound again.
                binding.container.setActivated(holder.adapter.selectedItems.contains(contact));
                ContactList.Entry entry = contact.entry;
                // A blocked contact always gets the same fixed icon, whatever its presence.
                if (entry.blocked) {
                    binding.rightImage.setBackgroundResource(2131231393);
                } else {
                    // The presence value is looked up as a boxed key in levelIconMap; the icon and
                    // its resource-id tag are set only when the map has an entry.
                    Number number = (Integer) ((Map) SnackBarIconResources.levelIconMap).get(entry.presence);
                    if (number != null) {
                        int intValue = number.intValue();
                        binding.rightImage.setBackgroundResource(intValue);
                        binding.rightImage.setTag(Integer.valueOf(intValue));
                    }
                }
                binding.caption.setText(ParticipantDisplay.getDisplayName(entry, false));
                return;
            }
            default: {
                ContactEntryHolder holder2 = (ContactEntryHolder) holderVal;
                ContactItem contactItem2 = this.items.get(i4);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contactItem2, "get(...)");
                ContactItem contactItem3 = contactItem2;
                CardBaseBinding binding2 = holder2.binding;
                binding2.d.setActivated(holder2.callbacks.selectedItems.contains(contactItem3));
                ContactList.Entry entry2 = contactItem3.entry;
                View view = binding2.d;
                View rightImage = binding2.rightImage;
                // Three icon cases: blocked, a presence to show (hasPresence set, or presence
                // equal to 2 even without it), or a fallback icon; each leaves a string tag on
                // rightImage.
                if (entry2.blocked) {
                    rightImage.setBackgroundResource(2131231393);
                    String string = view.getContext().getResources().getString(2131887384);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    rightImage.setTag(string);
                } else if (entry2.hasPresence || entry2.presence == 2) {
                    int i7 = entry2.presence;
                    Number number2 = (Integer) ((Map) SnackBarIconResources.levelIconMap).get(i7);
                    if (number2 != null) {
                        int intValue2 = number2.intValue();
                        rightImage.setBackgroundResource(intValue2);
                        rightImage.setTag(Integer.valueOf(intValue2));
                    }
                    // The integer tag set just above is then overwritten with the presence text,
                    // so a shown presence ends with a string tag like the other two cases.
                    Context context = view.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    String n6 = AudioLog.presenceText(context, entry2.presence);
                    if (rightImage != null) {
                        rightImage.setTag(n6);
                    }
                } else {
                    rightImage.setBackgroundResource(2131231394);
                    String string = view.getContext().getResources().getString(2131887389);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    rightImage.setTag(string);
                }
                String a6 = ParticipantDisplay.getDisplayName(entry2, false);
                // An empty display name is replaced by a string resource, so the caption is never
                // left blank.
                if (a6.length() == 0) {
                    a6 = view.getContext().getString(2131887423);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(a6, "getString(...)");
                }
                binding2.caption.setText(a6);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i4) {
        // Both branches build a CardBaseBinding from the same layout id and differ only in the
        // holder class, chosen by this.viewType; the i4 argument is ignored.
        switch (this.viewType) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                CardBaseBinding inflate = (CardBaseBinding) n0.f_2.L(from, 2131492918, parent, false, null);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                return new ContactViewHolder(this, inflate);
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater from2 = LayoutInflater.from(parent.getContext());
                CardBaseBinding inflate2 = (CardBaseBinding) n0.f_2.L(from2, 2131492918, parent, false, null);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
                return new ContactEntryHolder(this, inflate2);
        }
    }

    /**
     * Shows the given contacts as rows: only standard contacts (network type 0) are listed. The
     * diff is computed against a copy of the old rows before they are replaced, and dispatched
     * after, as the add-contacts screen's list update does.
     */
    public final void updateList(java.util.List<ContactList.Entry> contacts) {
        ArrayList<ContactItem> rows = new ArrayList<>();
        // Null entries and entries of any other network type are dropped; for example [A (type 0),
        // null, B (type 3)] yields the single row A.
        for (ContactList.Entry entry : contacts) {
            if (entry != null && entry.networkType == 0) {
                rows.add(new ContactItem(entry));
            }
        }
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new app.diff.ContactDiffCallback(rows, new ArrayList<>(items)));
        items.clear();
        items.addAll(rows);
        // Dispatching after the refill means the notify calls it issues meet getItemCount and
        // items already holding the new rows.
        diff.dispatchUpdatesTo(this);
    }

    /**
     * The add-contacts screen's rows from its view model's contact items (membersLive): only
     * standard contacts (network type 0) are kept, diffed against a copy of the old rows taken
     * before they are replaced, and dispatched after (the screen's members observer,
     * AddContactToGroupCallback kind 1).
     */
    public final void setMembers(java.util.List<ContactItem> members) {
        ArrayList<ContactItem> rows = new ArrayList<>();
        for (ContactItem item : members) {
            // Each member and its entry must be non-null, since both are dereferenced; the rows
            // are the same ContactItem objects passed in, not new wrappers.
            if (item.entry.networkType == 0) {
                rows.add(item);
            }
        }
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new app.diff.ContactDiffCallback(rows, new ArrayList<>(items)));
        items.clear();
        items.addAll(rows);
        diff.dispatchUpdatesTo(this);
    }

    /**
     * viewType 1 leaves helper null; any other value, 0 included, creates a ListenerList for it.
     */
    public ContactAdapter(int i4) {
        this.viewType = i4;
        switch (i4) {
            case 1:
                return;
            default:
                ListenerList listenerList = new ListenerList();
                this.helper = listenerList;
                return;
        }
    }
}
