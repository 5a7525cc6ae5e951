/*
 * Backs a RecyclerView of contacts with three kinds of row, chosen per item: header items get a
 * divider holder, search results get a holder with a title and a close button, and every other row
 * gets a contact card with a name, a presence icon and a star badge. setItems replaces the list
 * with copies of the new items and lets DiffUtil work out which rows changed. The three badge
 * drawables are loaded once, in the constructor, into drawableCache, and onBindViewHolder reads
 * them back by the same resource ids. multiSelect turns off the default-contact badge.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.DiffUtil;

import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.CardBaseBinding;
import app.binding.ConstraintContainerBinding;
import app.binding.ToolbarActionBinding;
import app.contacts.ContactItem;
import app.diff.ContactDiffCallback;
import app.ui.ClickHandler;
import ui.ContactActionHandler;
import app.ui.snackbar.SnackBarIconResources;
import streams.AudioLog;
import listeners.ListenerList;

import com.milalia.eptt.android.adapter.ContactListAdapter$ViewType;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import n0.f_2;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Pair;

public final class ContactRecyclerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ContactListFragment fragment;
    public final ContactActionHandler callbacks;
    public final boolean multiSelect;

    /**
     * Maps a drawable resource id, boxed as an Integer, to its loaded Drawable. It holds only ids
     * whose resource was found.
     */
    public final LinkedHashMap drawableCache;

    /**
     * The current rows. setItems clears and refills this same list instead of assigning a new one.
     */
    public ArrayList<ContactItem> items;

    public final ListenerList<ContactActionListener> headerCache;
    public final ListenerList footerCache;
    public final ListenerList<ContactActionListener> checkedCache;

    public ContactRecyclerAdapter(Context context, ContactListFragment fragment, ContactActionHandler callbacks, boolean multiSelect) {
        super();

        this.context = context;
        this.fragment = fragment;
        this.callbacks = callbacks;
        this.multiSelect = multiSelect;

        this.drawableCache = new LinkedHashMap();
        this.items = new ArrayList();
        this.headerCache = new ListenerList();
        this.footerCache = new ListenerList();
        this.checkedCache = new ListenerList();

        // Loads the three ids that onBindViewHolder later looks up for the star badge, so binding
        // a row never loads a resource. The finally block ends the trace section even if loading
        // throws.
        try {
            Trace.beginSection("Adapter init");

            cacheDrawables(
                    2131231131,
                    2131231129,
                    2131231130);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Each row's id comes from its contact entry. Any position outside 0..size-1 gets -1.
        return position > -1 && position < this.items.size() ?
                ((ContactItem) this.items.get(position)).entry.id : -1L;
    }

    @Override
    public final int getItemViewType(int position) {
        // A header item gives DIVIDER, then a search result gives SEARCH_RESULT, and anything else
        // gives CONTACT_ENTRY. A header that is also a search result still counts as a divider. An
        // out-of-range position gives UNKNOWN.
        return position > -1 && position < this.items.size() ?
                this.items.get(position).isHeader ?
                        ContactListAdapter$ViewType.DIVIDER.ordinal() : this.items.get(position).isSearchResult ?
                        ContactListAdapter$ViewType.SEARCH_RESULT.ordinal() : ContactListAdapter$ViewType.CONTACT_ENTRY.ordinal() : ContactListAdapter$ViewType.UNKNOWN.ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is cast without a bounds check, so the position must be valid. A DividerHolder
        // matches neither branch below and is left unbound.
        Object item = items.get(position);

        ContactItem contactItem = (ContactItem) item;
        ContactList.Entry entry = contactItem.entry;

        if (holder instanceof SearchResultHolder) {
            ToolbarActionBinding binding = ((SearchResultHolder) holder).binding;
            ContactRecyclerAdapter adapter = ((SearchResultHolder) holder).contactAdapter;

            // The activated state shows whether the row is selected. The close button's
            // ClickHandler of kind 8 takes the item out of the selection.
            binding.containerLayout.setActivated(contactItem.selected);
            String contactDisplay = ParticipantDisplay.getDisplayName(entry, false);

            // A contact whose display name is empty shows a fixed fallback string instead of a
            // blank title.
            if (contactDisplay.length() == 0) {
                contactDisplay = binding.root.getContext().getString(2131887423);
            }

            binding.titleText.setText(contactDisplay);
            binding.closeButton.setOnClickListener(new ClickHandler(adapter, 8, contactItem));
        } else {
            if (holder instanceof ContactViewHolder2) {
                ContactViewHolder2 gvHolder = (ContactViewHolder2) holder;

                CardBaseBinding binding = gvHolder.binding;
                ContactRecyclerAdapter adapter = gvHolder.contactAdapter;

                String contactName = ParticipantDisplay.getDisplayName(entry, false);
                binding.caption.setText(contactName.length() == 0 ?
                        adapter.context.getString(2131887423) : contactName);

                // The left image (the star badge) gets its own click handler, kind 0, which
                // carries the item and this holder.
                binding.leftImage.setOnClickListener(new ItemClickHandler(
                        adapter, contactItem, gvHolder, 0
                ));

                binding.root.setSelected(contactItem.selected);

                // Choose the presence icon and its tag. A blocked entry always gets the blocked
                // icon. An entry without presence whose level is not 2 gets the unavailable icon.
                // Everything else, including presence 2 with hasPresence false, takes its icon and
                // tag from the presence level.
                if (entry.blocked) {
                    Object presenceIcons = SnackBarIconResources.levelIconMap;

                    binding.rightImage.setBackgroundResource(2131231393);
                    String blockedTag = adapter.context.getString(2131887384);
                    binding.rightImage.setTag(blockedTag);
                } else if (!entry.hasPresence && entry.presence != 2) {
                    Object presenceIcons = SnackBarIconResources.levelIconMap;
                    binding.rightImage.setBackgroundResource(2131231394);
                    String unavailableTag = adapter.context.getString(2131887389);

                    binding.rightImage.setTag(unavailableTag);
                } else {
                    Object presenceIcons = SnackBarIconResources.levelIconMap;
                    SnackBarIconResources.setIconResource(binding.rightImage, entry.presence);
                    binding.rightImage.setTag(AudioLog.presenceText(adapter.context, entry.presence));
                }

                ContactActionHandler actionHandler = adapter.callbacks;
                actionHandler.fragment.getDefaultCalleeUseCase();
                List.Entry defaultContact = DefaultCalleeUseCase.getDefaultContact();

                // Contacts are matched by id. No default contact at all means no row counts as the
                // default.
                boolean isDefaultContact = defaultContact != null && defaultContact.id == entry.id;
                String favTag;
                Drawable favDrawable;

                // The default badge wins only outside multiSelect. In multiSelect a default
                // contact that is also a favorite gets the favorite badge, and one that is not
                // gets the plain badge.
                if (
                        isDefaultContact
                        && !adapter.multiSelect
                ) {
                    String defaultTag = binding.root.getContext().getResources().getString(2131887380);

                    Pair defaultFavBadge = new Pair<>(defaultTag, adapter.drawableCache.get(Integer.valueOf(2131231129)));
                    favTag = (String) defaultFavBadge.component1();
                    favDrawable = (Drawable) defaultFavBadge.component2();
                } else if (entry.favorite) {
                    String pair = binding.root.getContext().getResources().getString(2131887382);

                    Pair favBadge = new Pair<>(pair, adapter.drawableCache.get(Integer.valueOf(2131231131)));
                    favTag = (String) favBadge.component1();
                    favDrawable = (Drawable) favBadge.component2();
                } else {
                    String pair = binding.root.getContext().getResources().getString(2131887381);

                    Pair favBadge = new Pair<>(pair, adapter.drawableCache.get(Integer.valueOf(2131231130)));
                    favTag = (String) favBadge.component1();
                    favDrawable = (Drawable) favBadge.component2();
                }

                // The tag records which badge is shown, so the drawable is reset only when the
                // badge changes. That makes rebinding a recycled row with the same badge cheap.
                if (!Objects.equals(binding.leftImage.getTag(), favTag)) {
                    binding.leftImage.setTag(favTag);
                    // The drawable is null only if its resource was missing when the cache was
                    // filled. The tag is still updated, so this warning comes once per badge
                    // change and not on every bind.
                    if (favDrawable != null) {
                        binding.leftImage.setImageDrawable(favDrawable);
                    } else {
                        Debugger.w("CLA", "fav icon is null");
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ContactMenuViewHolder contextMenuViewHolder;

        try {
            Trace.beginSection("MultiTypeAdapter.onCreateViewHolder");

            // View types map to holders as follows: DIVIDER gets a DividerHolder on the root view,
            // SEARCH_RESULT gets a SearchResultHolder, and everything else, UNKNOWN included, gets
            // a ContactViewHolder2 card.
            if (viewType == ContactListAdapter$ViewType.DIVIDER.ordinal()) {
                f_2 binding = (ConstraintContainerBinding) f_2.L(
                        layoutInflater, 2131492976, parent, false, null
                );

                View root = binding.root;
                contextMenuViewHolder = new DividerHolder(this, root);
            } else if (viewType == ContactListAdapter$ViewType.SEARCH_RESULT.ordinal()) {
                ToolbarActionBinding binding = (ToolbarActionBinding) f_2.L(
                        layoutInflater, 2131492977, parent, false, null
                );

                contextMenuViewHolder = new SearchResultHolder(this, binding);
            } else {
                CardBaseBinding binding = (CardBaseBinding) f_2.L(
                        layoutInflater, 2131492918, parent, false, null
                );

                contextMenuViewHolder = new ContactViewHolder2(this, binding);
            }
        } finally {
            Trace.endSection();
        }

        return contextMenuViewHolder;
    }

    /**
     * Scans the rows in order and compares entry ids, not object identity. It returns the position
     * of the first match, or -1 when a non-empty list has no match.
     */
    public final int indexOfEntry(ContactList.Entry contactEntry) {
        int index = 0;
        if (!this.items.isEmpty()) {
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                if (((ContactItem) iterator.next()).entry.id == contactEntry.id) {
                    return index;
                }

                ++index;
            }

            index = -1;
        }
        return index;
    }

    /** Redraws the row at index; -1 (an entry indexOfEntry did not find) redraws nothing. */
    public final void refreshItem(int index) {
        if (index > -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Stops at the first selected item and returns true. A list with no selected item, or an empty
     * list, gives false.
     */
    public final boolean hasCheckedItems() {
        boolean hasChecked = false;
        if (this.items == null || !this.items.isEmpty()) {
            Iterator iterator = this.items.iterator();

            do {
                if (!iterator.hasNext()) {
                    return hasChecked;
                }
            } while (!((ContactItem) iterator.next()).selected);

            hasChecked = true;
        }
        return hasChecked;
    }

    /**
     * Ids already in the cache are skipped, so repeated calls load each drawable at most once. A
     * missing resource is logged and left out of the cache, and lookups of it later return null.
     */
    public final void cacheDrawables(int... ids) {
        for (int id : ids) {
            Integer intId = Integer.valueOf(id);

            if (!this.drawableCache.containsKey(intId)) {
                Drawable drawable = AppCompatResources.getDrawable(this.context, id);
                if (drawable != null) {
                    this.drawableCache.put(id, drawable);
                } else {
                    Debugger.e("MyAdapter", "Drawable resource not found: " + id);
                }
            }
        }
    }

    /**
     * The adapter stores copies made by each item's copy() rather than the caller's objects, and
     * the diff compares these with the rows it already shows.
     */
    public final void setItems(ArrayList newItems) {
        ArrayList copies = new ArrayList();

        for (Object newItem : newItems) {
            copies.add(((ContactItem) newItem).copy());
        }

        // The diff must run while this.items still holds the old rows. calculateDiff finishes
        // before returning, so clearing the list afterwards does not affect the result.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContactDiffCallback(
                copies, this.items
        ));
        this.items.clear();
        this.items.addAll(copies);

        // Updates are dispatched only after the list holds the new rows, so RecyclerView reads the
        // new data when it rebinds the changed positions.
        diffResult.dispatchUpdatesTo(this);
    }
}
