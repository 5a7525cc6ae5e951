/*
 * Applies group member presence answers to stored member lists, and decides when the app should
 * read its location. An answer is applied only when pendingGroupFetches holds a request for the
 * gid, the group is known, and the stored member list has the same version. Presences are matched
 * to list entries by index. A fully applied answer clears the pending request and pushes the list
 * to the UI, while a version mismatch marks the request stale and leaves it in the map.
 */
package app.callmanager;

import com.milalia.eptt.android.common.LocationTask;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Presence;
import com.milalia.eptt.core.platform.PlatformLog;

public final class GroupPresenceListener {
    public final CoreManager cm;

    public GroupPresenceListener(CoreManager cm) {
        this.cm = cm;
    }

    public final void onGroupMemberPresence(int gid, int version, int[] presences) {
        PlatformLog.debug5(8, "CM: GroupMemberPresence: count=", presences.length, ", version=", version, ", gid=", gid);
        GroupPresenceRequest pendingRequest = (GroupPresenceRequest) cm.pendingGroupFetches.get(gid);
        if (pendingRequest == null) {
            PlatformLog.debug1(8, "CM: groupPresenceFailureInd could not find request for gid=", gid);
            cm.uiNotifier.notifyGroupMemberPresenceFailure(gid);
        } else {
            List.Entry entry = cm.groupList.getEntryByGid(gid);
            if (entry == null) {
                PlatformLog.debug1(2, "CM: Could not find group, gid=", gid);
                cm.uiNotifier.notifyGroupMemberPresenceFailure(gid);
            } else {
                // The fetch is marked with the received version before the version check, so it is
                // recorded even when the presences are not applied.
                cm.listController.markFetched(3, gid, version);

                GroupMemberList list = cm.listController.getMemberList(entry.id);
                // A list with version 0 is treated like a missing one, so it never takes
                // presences.
                if (list != null && list.version == 0) {
                    PlatformLog.debug0(2, "LC: skip fake list");
                    list = null;
                }

                if (list == null || list.version != version) {
                    PlatformLog.debug6(2, "CM: No group member list gid=", entry.id, ", or wrong version ", (list!=null? list.version: 0), " vs ", version, ", to populate. re-fetch later");
                    pendingRequest.stale = true;
                } else {
                    // Presences past the end of the list only log a mismatch, and list entries
                    // beyond the array keep their old presence.
                    for (int gmi = 0; gmi < presences.length; gmi++) {
                        GroupMemberList.Entry listEntry = list.getEntry(gmi);
                        if (listEntry == null) {
                            PlatformLog.debug1(2, "CM: OtherList presence mismatch at index ", gmi);
                        } else {
                            int presence = presences[gmi];
                            listEntry.presence = presence;
                            PlatformLog.debug5(32, "CM: GroupMemberPresence: ", gmi, ": ", listEntry.username, "=", Presence.getName(listEntry.presence));
                        }
                    }
                    // Only a fully applied answer removes the pending request; stale requests stay
                    // in the map.
                    cm.pendingGroupFetches.remove(Integer.valueOf(list.id));

                    cm.uiNotifier.notifyGroupListUpdate(list);
                }
            }
        }
    }

    public final void setNeedLocationUpdating(boolean value) {
        if (cm.location != null) {
            PlatformLog.debug1(8, "CM: setNeedLocationUpdating: value=", value);
            // When value is true, a location task is posted only if feature key 27 is on.
            // Otherwise, with no isolated call and no location request outstanding from the
            // reporter, getCurrentLocation(true) is called.
            if (value && cm.config != null && cm.config.featureKeys[27]) {
                ActivityHelper location = cm.location;
                location.handler.post(new LocationTask(location, 0));
            } else if (!cm.callManager.hasIsolatedCall() && (cm.locationReporter == null || !cm.locationReporter.locationRequested)) {
                cm.location.getCurrentLocation(true);
            }
        } else {
            PlatformLog.debug0(2, "CM: location is null in setNeedLocationUpdating");
        }
    }

}
