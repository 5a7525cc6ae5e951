/*
 * Decides whether two group list entries match in every compared field, and a null second entry
 * never matches. The long condition stops at the first field that differs. Reference fields such
 * as name, description and customer go through Intrinsics.areEqual, which is null-safe and treats
 * two nulls as equal, while the other fields use ==.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;


import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageTemplate;

import java.util.Arrays;

public abstract class GroupListEntryUtil {

    // Compares the displayed and behavioural properties of two group entries
    public static final boolean isSameEntry(final GroupList.Entry entry, final GroupList.Entry other) {
        // Only entry is checked for null here; a null other is caught by the first test of the
        // condition and gives false.
        Intrinsics.checkNotNullParameter(entry, "entry");
        boolean same = false;
        if (other != null && Intrinsics.areEqual(entry.name, other.name) && entry.groupType == other.groupType
                && Intrinsics.areEqual(entry.description, other.description)
                && Intrinsics.areEqual(entry.customer, other.customer)
                && entry.priority == other.priority && entry.initiateType == other.initiateType
                && entry.canInitiate == other.canInitiate && entry.editorOption == other.editorOption
                && entry.visibilityOption == other.visibilityOption
                && entry.alertGroupMembers == other.alertGroupMembers
                && entry.cleanupCallCondition == other.cleanupCallCondition
                && entry.floorTakenDuration == other.floorTakenDuration
                && entry.callIdleTimeout == other.callIdleTimeout && entry.networkType == other.networkType
                && Intrinsics.areEqual(entry.networkDisplayName, other.networkDisplayName)
                && Intrinsics.areEqual(entry.externalAlias, other.externalAlias)
                && entry.rxMessages == other.rxMessages
                && entry.hasLocation == other.hasLocation && entry.viewGroupAllowed == other.viewGroupAllowed
                && entry.listenOnly == other.listenOnly && entry.blockable == other.blockable
                && entry.blocked == other.blocked && entry.favorite == other.favorite
                && entry.channelNumber == other.channelNumber) {
            // Templates are compared element by element with Arrays.equals only when entry has a
            // non-null array; if entry's array is null, this test passes whatever other holds.
            final MessageTemplate[] messageTemplates = entry.messageTemplates;
            if ((messageTemplates != null ? Arrays.equals(messageTemplates, other.messageTemplates) : true)
                    && entry.presence == other.presence && entry.uid == other.uid) {
                // Reached only when every field matched, with presence and uid checked last.
                same = true;
            }
        }
        return same;
    }
}
