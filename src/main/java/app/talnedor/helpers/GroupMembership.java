/*
 * Searches the bound chat service's active calls for one whose session is active and whose group
 * entry has the same id as the given group entry. It reads the shared ServiceBinder state on each
 * call, so the answer reflects the calls present at that moment.
 */
package app.talnedor.helpers;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

import app.injection.ServiceBinder;

/**
 * Returns whether one of the active calls has a running session for [this] group;
 * false when the service or manager is unavailable.
 */
public abstract class GroupMembership {
    public static final boolean isActiveGroupMember(GroupList.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "<this>");
        Boolean result = null;
        // Any missing link (not bound, no binder, no manager, no call array) leaves result null,
        // which the last line turns into false.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                ActiveCall[] activeCalls = eSChatManager != null ? eSChatManager.callManager.getActiveCalls() : null;
                if (activeCalls != null) {
                    int length = activeCalls.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            result = Boolean.FALSE;
                            break;
                        }
                        ActiveCall activeCall = activeCalls[i];
                        // A call whose session is not active is skipped even when its group
                        // matches, and a call with no group entry never matches.
                        if (activeCall.callSession.isActive()) {
                            List.Entry groupEntry = activeCall.getGroupEntry();
                            // Ids are compared with ==; the first match stops the scan, and
                            // reaching the end of the array without one sets FALSE.
                            if (groupEntry != null && groupEntry.id == entry.id) {
                                result = Boolean.TRUE;
                                break;
                            }
                        }
                        i++;
                    }
                }
            }
        }
        return result != null ? result.booleanValue() : false;
    }
}
