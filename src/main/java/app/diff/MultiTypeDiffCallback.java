/*
 * A single DiffUtil callback for three lists, picked by mode: participants, permission items and
 * audio devices. The first constructor takes the mode from its caller and stores an ArrayList and
 * a List. The second serves audio devices, takes two CopyOnWriteArrayLists and fixes mode to 2.
 * Each callback switches on mode and casts the stored lists and their elements, so list and
 * element types must match the mode. The permission and audio-device branches check positions
 * against the list sizes and fall back to -1 or null, so they return a result instead of throwing
 * when a position is past a list's end.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.milalia.eptt.core.common.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.permission.PermissionItemData;

import v4.AudioDeviceItem;

// mode 0: participants, mode 1: permissions, mode 2: audio devices
public final class MultiTypeDiffCallback extends DiffUtil.Callback {
    /**
     * Typed as Object because modes 0 and 1 store an ArrayList and mode 2 a CopyOnWriteArrayList;
     * every read casts it according to mode.
     */
    public final Object oldItems;
    public final List newItems;
    public final int mode;

    public MultiTypeDiffCallback(ArrayList arrayList, List list, int m) {
        this.mode = m;
        switch (m) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newList");
                this.oldItems = arrayList;
                this.newItems = list;
                break;
            // Permission mode checks only the old list for null; the new list is stored unchecked.
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldList");
                this.oldItems = arrayList;
                this.newItems = list;
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "newList");
                this.oldItems = arrayList;
                this.newItems = list;
                break;
        }
    }

    /**
     * Audio-device constructor; mode is always 2 here.
     */
    public MultiTypeDiffCallback(CopyOnWriteArrayList<AudioDeviceItem> copyOnWriteArrayList, CopyOnWriteArrayList<AudioDeviceItem> copyOnWriteArrayList2) {
        this.mode = 2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(copyOnWriteArrayList, "oldList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(copyOnWriteArrayList2, "newList");
        this.oldItems = copyOnWriteArrayList;
        this.newItems = copyOnWriteArrayList2;
    }

    @Override
    public int getOldListSize() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.oldItems).size();
            case 1:
                return ((ArrayList) this.oldItems).size();
            default:
                // Every mode other than 0 and 1 casts to CopyOnWriteArrayList.
                return ((CopyOnWriteArrayList) this.oldItems).size();
        }
    }

    @Override
    public int getNewListSize() {
        switch (this.mode) {
            case 0:
                return this.newItems.size();
            case 1:
                return this.newItems.size();
            default:
                return ((CopyOnWriteArrayList) this.newItems).size();
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // Participants are matched by their index field, not by userId.
                return ((Participant) ((ArrayList) this.oldItems).get(oldItemPosition)).index
                        == ((Participant) this.newItems.get(newItemPosition)).index;
            case 1:
                List oldList = (List) this.oldItems;
                // Each side maps to its permission's ordinal, or to -1 when the position is past
                // that list's end. Items match only if both ordinals are equal and the old one is
                // not -1: old ordinal 3 and new ordinal 3 match, while two out-of-range positions
                // both give -1 and do not.
                return (oldList.size() > oldItemPosition ? ((PermissionItemData) oldList.get(oldItemPosition)).permissionId.ordinal() : -1)
                        == (this.newItems.size() > newItemPosition ? ((PermissionItemData) this.newItems.get(newItemPosition)).permissionId.ordinal() : -1)
                        && (oldList.size() > oldItemPosition ? ((PermissionItemData) oldList.get(oldItemPosition)).permissionId.ordinal() : -1) != -1;
            default:
                // Both positions must be in range before the device keys are compared with
                // areEqual; an out-of-range position gives false instead of an exception.
                return oldItemPosition < ((CopyOnWriteArrayList) this.oldItems).size()
                        && newItemPosition < ((CopyOnWriteArrayList) this.newItems).size()
                        && kotlin.jvm.internal.Intrinsics.areEqual(((CopyOnWriteArrayList<AudioDeviceItem>) this.oldItems).get(oldItemPosition).key,
                        ((CopyOnWriteArrayList<AudioDeviceItem>) this.newItems).get(newItemPosition).key);
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                Participant participant = (Participant) ((ArrayList) this.oldItems).get(oldItemPosition);
                Participant participant2 = (Participant) this.newItems.get(newItemPosition);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participant, "entry");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(participant2, "other");
                // index is compared again here and always holds for pairs matched by
                // areItemsTheSame; the other fields decide whether the row changed.
                return kotlin.jvm.internal.Intrinsics.areEqual(participant.name, participant2.name)
                        && participant.index == participant2.index
                        && participant.userId == participant2.userId
                        && kotlin.jvm.internal.Intrinsics.areEqual(participant.firstName, participant2.firstName)
                        && kotlin.jvm.internal.Intrinsics.areEqual(participant.lastName, participant2.lastName)
                        && participant.isEmergency == participant2.isEmergency
                        && participant.state == participant2.state
                        && participant.listenOnly == participant2.listenOnly;
            case 1:
                List oldList = (List) this.oldItems;
                // Out-of-range positions give null, so the comparisons below treat a missing item
                // as a value of its own.
                PermissionItemData oldPermission = oldList.size() > oldItemPosition ? (PermissionItemData) oldList.get(oldItemPosition) : null;
                PermissionItemData newPermission = this.newItems.size() > newItemPosition ? (PermissionItemData) this.newItems.get(newItemPosition) : null;
                // supported comes from the permission id and is null when the item or its id is
                // missing; two missing values compare equal under areEqual.
                Boolean oldSupported = oldPermission == null || oldPermission.permissionId == null ? null : oldPermission.permissionId.getSupported();
                Boolean newSupported = newPermission == null || newPermission.permissionId == null ? null : newPermission.permissionId.getSupported();
                // The row is unchanged only when supported, allowed and dismissed all match;
                // allowed and dismissed are boxed so that a missing item compares as null rather
                // than as false.
                return kotlin.jvm.internal.Intrinsics.areEqual(oldSupported, newSupported)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldPermission == null ? null : Boolean.valueOf(oldPermission.allowed),
                        newPermission == null ? null : Boolean.valueOf(newPermission.allowed))
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldPermission == null ? null : Boolean.valueOf(oldPermission.dismissed),
                        newPermission == null ? null : Boolean.valueOf(newPermission.dismissed));
            default:
                AudioDeviceItem oldItem;
                AudioDeviceItem newItem;
                // Bounds checks turn an invalid position into null instead of an exception.
                if (oldItemPosition < 0 || oldItemPosition >= ((CopyOnWriteArrayList) this.oldItems).size()) {
                    oldItem = null;
                } else {
                    oldItem = ((CopyOnWriteArrayList<AudioDeviceItem>) this.oldItems).get(oldItemPosition);
                }
                if (newItemPosition < 0 || newItemPosition >= ((CopyOnWriteArrayList) this.newItems).size()) {
                    newItem = null;
                } else {
                    newItem = ((CopyOnWriteArrayList<AudioDeviceItem>) this.newItems).get(newItemPosition);
                }
                // Each property reads as null when the item or its device is missing, so a device
                // that appears or disappears between the lists counts as a change unless both
                // sides are missing. Availability, in-use state, removability, position and name
                // must all match.
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem == null || oldItem.device == null ? null : oldItem.device.available, newItem == null || newItem.device == null ? null : newItem.device.available)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem == null || oldItem.device == null ? null : oldItem.device.inUse, newItem == null || newItem.device == null ? null : newItem.device.inUse)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem == null || oldItem.device == null ? null : oldItem.device.isRemoveable, newItem == null || newItem.device == null ? null : newItem.device.isRemoveable)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem == null ? null : Integer.valueOf(oldItem.position), newItem != null ? Integer.valueOf(newItem.position) : null)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem == null || oldItem.device == null ? null : oldItem.device.name, newItem != null && newItem.device != null ? newItem.device.name : null);
        }
    }
}
