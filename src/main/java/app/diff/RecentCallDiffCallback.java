/*
 * Diffs old and new recent-call rows for DiffUtil, pairing rows by the entry's call id. A pair
 * counts as unchanged only when the row's selected and expanded state match and the entry's group
 * id, group name and voice recorder uuid, key and nonce all match; otherwise the result stays
 * false. Both lists are null-checked at construction and read by position on every callback.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.core.common.CallHistEntry;

import app.contacts.RecentCallItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

// DiffUtil callback to track changes to the recent call list
public final class RecentCallDiffCallback extends DiffUtil.Callback {
    public final ArrayList<RecentCallItem> oldRecents;
    public final List<RecentCallItem> newRecents;

    public RecentCallDiffCallback(ArrayList<RecentCallItem> arrayList, List<RecentCallItem> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldRecentList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newRecentList");
        this.oldRecents = arrayList;
        this.newRecents = list;
    }

    @Override
    public int getOldListSize() {
        return this.oldRecents.size();
    }

    @Override
    public int getNewListSize() {
        return this.newRecents.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching uses only the entry's callid, so a call whose retry count or duration changes
        // keeps its row and is reported as changed.
        return this.oldRecents.get(oldItemPosition).entry.callid
                == this.newRecents.get(newItemPosition).entry.callid;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Starts false; only the group and recorder check further down can set it to true, and
        // only once the selected and expanded checks pass.
        boolean z = false;
        // Row UI state is checked first: toggling selection or expansion alone makes the row count
        // as changed.
        if (this.oldRecents.get(oldItemPosition).selected == this.newRecents.get(newItemPosition).selected && this.oldRecents.get(oldItemPosition).expanded == this.newRecents.get(newItemPosition).expanded) {
            BaseCallEntry baseCallEntry = this.oldRecents.get(oldItemPosition).entry;
            BaseCallEntry baseCallEntry2 = this.newRecents.get(newItemPosition).entry;
            if (baseCallEntry.callid == baseCallEntry2.callid
                    && baseCallEntry.retryCount == baseCallEntry2.retryCount
                    && baseCallEntry.callType == baseCallEntry2.callType
                    && baseCallEntry.callAnswerType == baseCallEntry2.callAnswerType
                    && baseCallEntry.mobileOriginated == baseCallEntry2.mobileOriginated
                    && baseCallEntry.missed == baseCallEntry2.missed
                    && baseCallEntry.endReason == baseCallEntry2.endReason
                    && baseCallEntry.duration == baseCallEntry2.duration
                    && baseCallEntry.timestamp == baseCallEntry2.timestamp
                    && kotlin.jvm.internal.Intrinsics.areEqual(baseCallEntry.originator == null ? null : Integer.valueOf(baseCallEntry.originator.userId),
                    baseCallEntry2.originator == null ? null : Integer.valueOf(baseCallEntry2.originator.userId))
                    && kotlin.jvm.internal.Intrinsics.areEqual((baseCallEntry.originator == null ? null : baseCallEntry.originator.username),
                    (baseCallEntry2.originator == null ? null : baseCallEntry2.originator.username))
                    && kotlin.jvm.internal.Intrinsics.areEqual((baseCallEntry.originator == null ? null : baseCallEntry.originator.firstName),
                    (baseCallEntry2.originator == null ? null : baseCallEntry2.originator.firstName))
                    && kotlin.jvm.internal.Intrinsics.areEqual((baseCallEntry.originator == null ? null : baseCallEntry.originator.lastName),
                    (baseCallEntry2.originator == null ? null : baseCallEntry2.originator.lastName))) {
                Collection<CallHistEntry.Participant> collection = baseCallEntry.participants;
                if (collection == null) {
                    collection = null;
                }
                Collection<CallHistEntry.Participant> collection2 = baseCallEntry2.participants;
                if (collection2 == null) {
                    collection2 = null;
                }
                if (collection != null && !collection.isEmpty() && collection2 != null && !collection2.isEmpty()) {
                    // the participant comparison does not affect the result
                    Arrays.equals(collection.toArray(new CallHistEntry.Participant[0]), collection2.toArray(new CallHistEntry.Participant[0]));
                }
            }
            // Group id is compared with == and group name and recorder uuid with areEqual; the key
            // and nonce byte arrays are compared by content with Arrays.equals, which also treats
            // two null arrays as equal.
            if (baseCallEntry.groupId == baseCallEntry2.groupId && kotlin.jvm.internal.Intrinsics.areEqual(baseCallEntry.groupName, baseCallEntry2.groupName) && kotlin.jvm.internal.Intrinsics.areEqual(baseCallEntry.voiceRecorderUuid, baseCallEntry2.voiceRecorderUuid) && Arrays.equals(baseCallEntry.voiceRecorderKey, baseCallEntry2.voiceRecorderKey) && Arrays.equals(baseCallEntry.voiceRecorderNonce, baseCallEntry2.voiceRecorderNonce)) {
                z = true;
            }
        }
        return z;
    }
}
