/*
 * Builds display titles for ended and active calls, checks whether an active call is a valid group
 * call, and cancels a pending alert timer. A group title comes from the call's group entry: its
 * name, then "::" joined with the external alias when that alias is non-empty. Other calls get one
 * of two string resources, chosen by whether exactly two participants take part. The static
 * alertTimeout field is shared state that stopAlertTimer cancels through the bound service's timer
 * manager and then clears.
 */
package app.talnedor.helpers;

import app.call.CallInstance;

import app.util.StringUtils;

import app.data.messages.TimerManager;

import android.content.Context;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;

import app.contacts.CallEndedEvent;


import java.util.List;

public abstract class CallUtilsKt {
    /**
     * Alert timer kept so stopAlertTimer can cancel it; it is reset to null only when the service,
     * binder and chat manager are all present, otherwise it keeps its value.
     */
    public static TimeoutTask alertTimeout;

    /**
     * For a group with name "Ops" and alias "North" the result is "Ops" followed by the
     * concatenation of "::" and "North"; a null or empty alias gives just the name, and a missing
     * group entry gives an empty title.
     */
    public static final String getDisplayTitle(CallEndedEvent event, Context ctx) {
        String title;
        if (event.isGroupCall) {
            GroupList.Entry group = event.group;
            CharSequence externalAlias;
            if (group != null) {
                externalAlias = group.externalAlias;
            } else {
                externalAlias = null;
            }
            title = "";
            String groupTitle = externalAlias != null && externalAlias.length() != 0
                    ? StringUtils.concat("::", group != null ? group.externalAlias : null) : "";
            if (group != null) {
                title = StringUtils.concat(group.getName(), groupTitle);
            }
        } else {
            List participants = event.participants;
            // A list of exactly two participants selects the first resource; a null list or any
            // other size selects the second.
            title = ctx.getString(participants != null && participants.size() == 2 ? 2131887192 : 2131886169);
        }
        return title;
    }

    public static final String getCallTitle(ActiveCall call, Context ctx) {
        String title;
        // The adhoc title check runs before the group check, so an adhoc-titled call that is also
        // a group call still gets a participant-count title.
        if (call.getTitle().equals("Adhoc")) {
            // Workaround for remote alert for group in adhoc
            Participant[] participants = call.getParticipants();
            title = ctx.getString(participants != null && participants.length == 2 ? 2131887192 : 2131886169);
        } else if (call.callSession.isGroupCall()) {
            GroupList.Entry groupEntry = call.getGroupEntry();
            String externalAlias;
            if (groupEntry != null) {
                externalAlias = groupEntry.externalAlias;
            } else {
                externalAlias = null;
            }
            String groupTitle = externalAlias != null && externalAlias.length() != 0
                    ? StringUtils.concat("::", groupEntry != null ? groupEntry.externalAlias : null) : "";
            if (groupEntry != null) {
                title = StringUtils.concat(groupEntry.getName(), groupTitle);
            } else {
                title = "";
            }
        } else {
            // Calls that are neither adhoc-titled nor group calls all share one fixed string
            // resource.
            title = ctx.getString(2131887423);
        }
        return title;
    }

    /**
     * Returns false for every non-adhoc call; an adhoc non-group call is always valid, while an
     * adhoc group call also needs a group entry of type 6 whose uid is above zero, so a missing
     * entry fails both checks.
     */
    public static final boolean isValidGroupCall(ActiveCall call) {
        CallInstance callSession = call.callSession;
        if (callSession.isAdhocCall()) {
            if (callSession.isGroupCall()) {
                GroupList.Entry groupEntry = call.getGroupEntry();
                if (groupEntry == null || groupEntry.groupType != 6) {
                    return false;
                }
                GroupList.Entry currentEntry = call.getGroupEntry();
                if ((currentEntry != null ? currentEntry.uid : -1) <= 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final void stopAlertTimer() {
        // If the service is unbound or any link in the chain is null, nothing is cancelled and
        // alertTimeout keeps its value.
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    Debugger.i("ESCCallExt", "stopAlertCalltimer " + alertTimeout);
                    TimerManager util = manager.timerManager;
                    util.cancelTimer(alertTimeout);
                    alertTimeout = null;
                }
            }
        }
    }
}
