/*
 * Shows call history rows in a RecyclerView: setListData diffs and replaces the rows, then
 * restores a selection, and onBindViewHolder builds each row's title, direction icon and date
 * subtitle. Rows are keyed by the call entry's timestamp, which ties together item ids, the view
 * model's selectedId, the activated row and the focused row. Selection flows through
 * toggleSelection, which updates the view model, tells the fragment and rebinds the previous and
 * new rows. selectedEntry and selectedPosition are read by binding and changed by selection, so
 * both must change together.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.binding.ImageTextBinding2;
import app.contacts.RecentCallItem;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.diff.RecentCallDiffCallback;
import app.ui.snackbar.RecentItemState;
import listeners.ListenerList;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.di.base.BaseRecentListFragment;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;

@SuppressWarnings("NullableProblems")
public final class RecentCallAdapter extends RecyclerView.Adapter {

    public final BaseRecentListFragment fragment;
    public final boolean useAltIcons;
    public final ContactListUseCase contactUseCase;
    public final ReceiveCapabilities recentCallUseCase;

    public final ListenerList listeners = new ListenerList();

    /**
     * The row list; setListData replaces its contents and then dispatches the diff, so the
     * adapter's notifications match it.
     */
    public final ArrayList<RecentCallItem> entries = new ArrayList<>();

    /**
     * Position of the row last drawn as selected; -1 until a first selection, and it is passed to
     * notifyItemChanged before being replaced.
     */
    public int selectedPosition = -1;
    /**
     * The selected call; onBindViewHolder marks a row activated when its timestamp equals this
     * entry's.
     */
    public BaseCallEntry selectedEntry;

    public BaseCallEntry pendingEntry;

    // direction icon resource -> tag value
    public final HashMap<Integer, Integer> directionIcons = kotlin.collections.MapsKt.hashMapOf(
            new Pair<>(2131230994, 0),
            new Pair<>(2131230996, 1),
            new Pair<>(2131230997, 2)
    );

    public RecentCallAdapter(
            BaseRecentListFragment fragment,
            boolean useAltIcons,
            ContactListUseCase contactUseCase,
            ReceiveCapabilities recentCallUseCase
    ) {
        this.fragment = fragment;
        this.useAltIcons = useAltIcons;
        this.contactUseCase = contactUseCase;
        this.recentCallUseCase = recentCallUseCase;
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final long getItemId(int position) {
        // Returns the entry's itemId, the same key used by indexOfId, selection, activation and
        // focus.
        // The key is the call's timestamp, as the call history, the d-pad list's focus
        // (DpadRecentFragment.selectRecentCall) and SELECTED_ITEM_ID have it; a call read back from
        // the recents database has no callid (all 0).
        return entries.get(position).entry.timestamp;
    }

    /**
     * Builds the title by entry type: a DefaultCallEntry uses the holder's display name, a
     * GroupCallEntry is resolved through group and contact lookups, and anything else gets the
     * unknown label. Empty results always fall back to the holder's display name, then the unknown
     * label.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentEntryViewHolder entryViewHolder = (RecentEntryViewHolder) holder;
        BaseCallEntry callEntry = entries.get(position).entry;
        ImageTextBinding2 binding = entryViewHolder.binding;
        binding.containerLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(
                binding.d.getContext(),
                useAltIcons ? 2131231325 : 2131231149
        ));
        String str;
        if (callEntry instanceof DefaultCallEntry) {
            str = entryViewHolder.getDisplayName(callEntry);
            if (str.length() == 0) {
                str = entryViewHolder.getUnknownLabel();
            }
        } else if (callEntry instanceof GroupCallEntry) {
            CallHistEntry histEntry = (GroupCallEntry) callEntry;
            String groupName = histEntry.groupName;
            // Group names starting with COCL take this branch; the others are resolved by the
            // group's networkType below.
            if (groupName != null && kotlin.text.StringsKt.startsWith(groupName, "COCL", false)) {
                GroupListUseCase groupListUseCase = fragment.groupListUseCase;
                ContactListUseCase contactListUseCase = fragment.contactListUseCase;
                int groupId = histEntry.groupId;
                // A positive groupId resolves to the group's name, plus ::alias when it has a
                // nonempty external alias; a missing group gives an empty string, and a zero or
                // negative id gives null.
                if (groupId > 0) {
                    GroupList.Entry group = groupListUseCase.getGroup(groupId);
                    String externalAlias = group != null ? group.externalAlias : null;
                    String aliasSuffix = externalAlias != null && externalAlias.length() != 0
                            ? "::" + externalAlias : "";
                    str = group != null ? group.getName() + aliasSuffix : "";
                } else {
                    str = null;
                }
                int atIndex = histEntry.groupName.indexOf('@');
                // If the lookup gave nothing, the id between the four-character prefix and the
                // first '@' is cut at '%' and parsed as a contact id. For example COCL42%x@h has
                // '@' at 8, so the part is 42%x, trimmed to 42, and contact 42's display name is
                // used.
                if (str == null || str.length() == 0) {
                    String cóclName = null;
                    String groupName2 = histEntry.groupName;
                    if (groupName2 != null && kotlin.text.StringsKt.startsWith(groupName2, "COCL", false) && atIndex > 4) {
                        // the contact id sits between the prefix and '@', cut at '%' or '@'
                        String idPart = histEntry.groupName.substring(4, atIndex);
                        int length = idPart.length();
                        if (kotlin.text.StringsKt.contains(idPart, "%", false)) {
                            length = idPart.indexOf('%');
                        } else if (kotlin.text.StringsKt.contains(idPart, "@", false)) {
                            length = idPart.indexOf('@');
                        }
                        String idText = idPart.substring(0, length);
                        if (idText.length() > 0) {
                            // A non-numeric part throws NumberFormatException, which is ignored
                            // and leaves str as it was, null or empty.
                            try {
                                str = ParticipantDisplay.getDisplayName(
                                        contactListUseCase.getContact(Integer.parseInt(idText)), false);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
                // Only null gets the string resource here; an empty result is handled by the
                // fallback after the branches.
                if (str == null) {
                    str = fragment.getString(2131887423);
                }
            } else {
                GroupList.Entry group = fragment.groupListUseCase.getGroup(histEntry.groupId);
                Integer networkType = group != null ? group.networkType : null;
                // A group whose networkType is not 0, or that is unknown, is named as in the COCL
                // lookup: name plus ::alias, or empty if the group is missing.
                if (networkType == null || networkType.intValue() != 0) {
                    GroupList.Entry group2 = fragment.groupListUseCase.getGroup(histEntry.groupId);
                    String externalAlias = group2 != null ? group2.externalAlias : null;
                    String aliasSuffix = externalAlias != null && externalAlias.length() != 0
                            ? "::" + externalAlias : "";
                    str = group2 != null ? group2.getName() + aliasSuffix : "";
                } else {
                    // For networkType 0 the label starts as a string resource and is replaced by
                    // the name parsed from groupName when that is nonempty.
                    String groupLabel = fragment.getString(2131887423);
                    String prefix = fragment.getString(2131886776);
                    ListHelper.EntryInfo info = ListHelper.parseName(histEntry.groupName, 0);
                    String name = info.name;
                    if (name != null && name.length() > 0) {
                        groupLabel = info.name;
                    }
                    CallHistEntry.Participant caller = histEntry.originator;
                    // An originator with a username gives username (label), or just the username
                    // when the label starts with COCL; for example u1 and label Ops give u1 (Ops).
                    // Without one, the prefix resource is joined with the label and, if parsed,
                    // the owner in parentheses.
                    if (caller != null && (str = caller.username) != null) {
                        if (!groupLabel.startsWith("COCL")) {
                            str = str + " (" + groupLabel + ")";
                        }
                    } else if (info.owner != null) {
                        str = prefix + " " + groupLabel + " (" + info.owner + ")";
                    } else {
                        str = prefix + " " + groupLabel;
                    }
                }
            }
            if (str.length() == 0) {
                str = entryViewHolder.getDisplayName(callEntry);
                if (str.length() == 0) {
                    str = entryViewHolder.getUnknownLabel();
                }
            }
        } else {
            str = entryViewHolder.getUnknownLabel();
        }
        binding.titleText.setText(str);
        ImageView iconImage = binding.iconImage;
        // mobileOriginated wins over missed; the chosen resource's tag comes from directionIcons,
        // so an originated call is tagged 0, a missed one 2 and any other 1.
        int ivResId = callEntry.mobileOriginated ? 2131230994 : callEntry.missed ? 2131230997 : 2131230996;
        Object tag = directionIcons.get(ivResId);
        iconImage.setTag(tag);
        iconImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), ivResId));
        StringBuilder subBuilder = new StringBuilder();
        CommonUseCase commonUseCase = fragment.commonUseCase;
        commonUseCase.getConfigurationManager();
        Configuration configuration = commonUseCase.configurationSource.getConfiguration();
        String myUserName;
        // With no configuration or username the own name is empty, so the self filter below
        // matches only participants whose username is empty.
        if (configuration == null || (myUserName = configuration.username) == null) {
            myUserName = "";
        }
        String originator = callEntry.originator != null ? callEntry.originator.username : null;
        // Only the row whose timestamp equals the view model's selectedId, and only with more than
        // two participants, lists the others: everyone except oneself and the originator,
        // comma-separated, then a line break even if nobody was left.
        if (callEntry.timestamp == fragment.getRecentsViewModel().selectedId) {
            List<CallHistEntry.Participant> participants = callEntry.participants;
            if (participants != null && participants.size() > 2) {
                Iterable<CallHistEntry.Participant> iterable = callEntry.participants;
                for (CallHistEntry.Participant participant : iterable) {
                    String receiverName = participant.username;
                    if (!myUserName.equals(receiverName) && !Objects.equals(originator, receiverName)) {
                        if (subBuilder.length() > 0) {
                            subBuilder.append(", ");
                        }
                        String formattedName = ParticipantDisplay.getDisplayName(receiverName,
                                participant.firstName, participant.lastName);
                        if (formattedName.length() == 0) {
                            formattedName = entryViewHolder.getUnknownLabel();
                        }
                        subBuilder.append(formattedName);
                    }
                }
                subBuilder.append("\n");
            }
        }
        long timestamp = callEntry.timestamp;
        Context bindingContext = binding.d.getContext();
        // The timestamp is multiplied by 1000 because Date takes milliseconds; for example 1700
        // becomes 1,700,000 ms. The skeleton picks 24- or 12-hour fields by the device setting,
        // and getBestDateTimePattern orders them for the default locale.
        subBuilder.append(DateFormat.format(DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                DateFormat.is24HourFormat(bindingContext) ? "dd MMM yyyy HH:mm:ss" : "dd MMM yyyy h:mm:ss"
        ), new Date(timestamp * 1000)));
        binding.subtitleText.setText(subBuilder);
        entryViewHolder.itemId = callEntry.timestamp;
        RecentCallItem item = entries.get(position);
        BaseCallEntry selected = selectedEntry;
        // Activation is derived from selectedEntry on each bind, so rebinding a row is enough to
        // set or clear it.
        entryViewHolder.itemView.setActivated(selected != null && selected.timestamp == item.entry.timestamp);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageTextBinding2 inflate = (ImageTextBinding2) n0.f_2.L(inflater, 2131493086, parent, false, null);
        return new RecentEntryViewHolder(this, inflate);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        RecentEntryViewHolder holderCast = (RecentEntryViewHolder) holder;
        // A newly attached row takes focus when it is the fragment's focused item, which keeps
        // focus on that call as rows are recycled while scrolling.
        if (holderCast.itemId == fragment.getFocusedItemId()) {
            holderCast.itemView.requestFocus();
        }
    }

    /**
     * Linear scan for the first row with this timestamp; -1 when none matches, and with duplicate
     * timestamps the earliest row wins.
     */
    public final int indexOfId(long id) {
        int counter = 0;
        for (RecentCallItem callItem : entries) {
            if (callItem.entry.timestamp == id) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    /**
     * Replaces the rows as setListData does (the diff is dispatched at once), then runs
     * commitCallback, so it sees the new list.
     */
    public final void submitList(List newEntries, Runnable commitCallback) {
        setListData(newEntries);
        commitCallback.run();
    }

    /**
     * Replaces the rows, then restores the view model's selected call or, if it holds -1, selects
     * the first row. With an empty new list nothing is selected and selectedEntry keeps its old
     * value.
     */
    public final void setListData(List newEntries) {
        Debugger.v("RLV", "setListData size=" + newEntries.size());
        // The diff is computed before entries is cleared, so it compares the old rows with the new
        // ones; removeAll of itself empties the list.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new RecentCallDiffCallback(entries, newEntries));
        entries.removeAll(entries);
        entries.addAll(newEntries);
        diff.dispatchUpdatesTo(this);

        if (!entries.isEmpty()) {
            long firstId = -1L;
            RecentCallItem firstEntry = kotlin.collections.CollectionsKt.firstOrNull(entries);
            if (firstEntry != null) {
                firstId = firstEntry.entry.timestamp;
            }
            long newSelection = fragment.getRecentsViewModel().selectedId;
            RecentItemState existingSelection = new RecentItemState(newSelection);
            if (newSelection != -1L) {
                Debugger.v("RLV", "select previous selection");
            } else {
                Debugger.v("RLV", "select first");
                newSelection = firstId;
            }
            Debugger.v("RLV", "updateRecentItemSelectionState first=" + firstId + ",state=" + existingSelection + ",newSelectionItemId=" + newSelection);
            // Both loops find the same first row with the target timestamp, one for the item and
            // one for its index; a selectedId missing from the new list only logs a warning.
            if (newSelection != -1L) {
                RecentCallItem selectItem = null;
                for (RecentCallItem testValue : entries) {
                    if (testValue.entry.timestamp == newSelection) {
                        selectItem = testValue;
                        break;
                    }
                }
                int indx = -1;
                int searchCounter = 0;
                for (RecentCallItem searchItem : entries) {
                    if (searchItem.entry.timestamp == newSelection) {
                        indx = searchCounter;
                        break;
                    }
                    searchCounter++;
                }
                // The row is replaced with a fresh item marked selected, so the list holds a new
                // object rather than a flag set on the old one.
                RecentCallItem newItem = selectItem == null ? null : new RecentCallItem(false, selectItem.entry, indx, 1);
                if (newItem != null) {
                    int tmp = newItem.position;
                    Debugger.v("RLV", "updateRecentItemSelectionState " + tmp);
                    newItem.selected = true;
                    entries.set(tmp, newItem);
                    selectedEntry = newItem.entry;
                    notifyItemChanged(selectedPosition);
                    selectedPosition = tmp;
                    notifyItemChanged(tmp);
                    long selectId = newItem.entry.timestamp;
                    // The view model gets the id here and again in toggleSelection, which also
                    // tells the fragment; for example with selectedId -1 and a first row at
                    // timestamp 500, row 0 is selected and the fragment receives its entry.
                    fragment.getRecentsViewModel().setSelected(selectId);
                    toggleSelection(newItem, tmp);
                } else {
                    Debugger.w("RLV", "no entry to select");
                }
            }
        } else {
            Debugger.v("RLV", "updateRecentItemSelectionState: empty list, do nothing");
        }
    }

    /** A row click (RecentEntryViewHolder): the clicked row becomes the selection (toggleSelection). */
    public final void onItemClicked(RecentCallItem item, int position) {
        toggleSelection(item, position);
    }

    /**
     * Makes the given row the selection: the view model and fragment learn of it first, then the
     * previous and new rows are rebound. A row already selected stays selected, since the selected
     * flag is set here and never cleared.
     */
    public final void toggleSelection(RecentCallItem selectItem, int tmp) {
        BaseCallEntry selectE = selectItem.entry;
        CallHistEntry.Participant originator = selectE.originator;
        Debugger.s("RLV", "toggleSelection pos=" + tmp + ",originator=" + (originator != null ? originator.username : null));
        long selectId = selectE.timestamp;
        BaseRecentListFragment baseRecentListFragment = fragment;
        baseRecentListFragment.getRecentsViewModel().setSelected(selectId);
        baseRecentListFragment.onCallEntrySelected(selectE);

        if (!selectItem.selected) {
            selectItem.selected = true;
        }
        notifyItemChanged(tmp);
        // selectedEntry changes before the old position is rebound, so that row binds as not
        // activated; then selectedPosition moves to the new row.
        selectedEntry = selectE;
        notifyItemChanged(selectedPosition);
        selectedPosition = tmp;
        notifyItemChanged(tmp);
    }

}
