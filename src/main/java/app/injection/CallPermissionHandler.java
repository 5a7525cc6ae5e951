/*
 * Answers call-related intents and permission results for a screen host. It recognises four
 * request codes, queues a background audio-recording permission check, dismisses sign-in and
 * authentication dialogs by tag, and turns an intent's group and user receivers into calls. Six
 * collaborators arrive through the constructor and are kept in final public fields. The methods
 * hold no other state, so they may be called in any order. Call origination and session-state
 * reads go through static methods of CallManagerUseCase and CommonUseCase.
 */
package app.injection;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.core.CallManagerUseCase;
import app.core.CheckPermission;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.intent.IntentMessageData;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.permissions.PermissionIdEnum;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class CallPermissionHandler {

    public final CallManagerUseCase callManagementUseCase;

    public final CommonUseCase commonUseCase;

    public final ContactListUseCase contactListUseCase;

    public final DialogHelper dialogFactory;

    public final GroupListUseCase groupListUseCase;

    public final PermissionQueueUseCase permissionQueueUseCase;

    /**
     * Every argument passes the Kotlin intrinsic, which throws and names the parameter when it is
     * null, so all six fields are non-null once construction succeeds; commonUsc and callMngUsc
     * are stored under longer field names.
     */
    public CallPermissionHandler(DialogHelper dialogFactory, CommonUseCase commonUsc, CallManagerUseCase callMngUsc, GroupListUseCase groupListUseCase, ContactListUseCase contactListUseCase, PermissionQueueUseCase permissionQueueUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogFactory, "dialogFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUsc, "commonUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callMngUsc, "callMngUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupListUseCase, "groupListUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactListUseCase, "contactListUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionQueueUseCase, "permissionQueueUseCase");
        this.dialogFactory = dialogFactory;
        this.commonUseCase = commonUsc;
        this.callManagementUseCase = callMngUsc;
        this.groupListUseCase = groupListUseCase;
        this.contactListUseCase = contactListUseCase;
        this.permissionQueueUseCase = permissionQueueUseCase;
    }

    /**
     * The code is compared against four fixed values with no range test: 45 yields true, 46 yields
     * false.
     */
    public static boolean isCallRequestCode(int requestCode) {
        return requestCode == 20 || requestCode == 59 || requestCode == 50 || requestCode == 45;
    }

    public final void handlePermissionResult(String[] permissions, int requestCode, Context context, LifecycleCoroutineScope uiScope) {
        // Only uiScope is checked. A null permissions array is allowed and appears in the log as
        // perms=null, and context goes unchecked into CheckPermission.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiScope, "uiScope");
        ArrayList<String> permissionList;
        // The array is copied into a list only so the log line prints its elements, as in
        // perms=[a, b], rather than an array identity.
        if (permissions != null) {
            permissionList = new ArrayList<>(permissions.length);
            for (String permission : permissions) {
                permissionList.add(permission);
            }
        } else {
            permissionList = null;
        }
        Debugger.i("IUC", "permissionIntent rc=" + requestCode + " perms=" + permissionList);
        // Whatever the request code or permissions hold, the same RECORD_AUDIO_BG check is built
        // and handed to the permission queue on uiScope.
        CheckPermission checkPermission = new CheckPermission(context, PermissionIdEnum.RECORD_AUDIO_BG);
        PermissionQueueUseCase.sendInput(checkPermission, uiScope);
    }

    public final void dismissAuthDialogs(boolean failure) {
        // The three sign-in state tags are always dismissed. A true failure flag adds the second
        // batch, so a call with false leaves the failure, device and server trust dialogs on
        // screen.
        String[] tags = {"REACTIVATE_DIALOG", "SIGNING_IN", "SIGNING_OUT"};
        DialogHelper dialogHelper = this.dialogFactory;
        dialogHelper.dismissTags(tags);
        if (!failure) {
            return;
        }
        dialogHelper.dismissTags("AUTH_FAILURE_DIALOG", "DEVICE_UNTRUSTED_DIALOG", "SERVER_UNTRUSTED_DIALOG");
    }

    /**
     * A same-code reactivation while the session is stopped is allowed only when no reactivation is
     * recorded yet: the activity's marker holds Integer.MIN_VALUE ("no code", what it resets to
     * before starting over); any other value makes the intent a duplicate.
     */
    public final boolean isReactivationAllowed(int lastReactivationCode) {
        return lastReactivationCode == Integer.MIN_VALUE;
    }

    public final boolean isRecordingAllowed() {
        // True when the session state read from commonUseCase is 1. Otherwise the static lookup
        // with default -1 is consulted and must give 0; the short-circuit or makes that second
        // read happen only when the first test fails.
        return CommonUseCase.getSessionState(this.commonUseCase) == 1 || CommonUseCase.getSessionStateOrDefault(-1) == 0;
    }

    public final void handleMessageReceivers(IntentMessageData data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // A group receiver whose uid matches no group entry is skipped. When it does match, the
        // group call starts before the user receivers are looked at, so one intent can start both
        // a group call and an ad hoc call.
        MessageReceiver messageReceiver = data.group;
        if (messageReceiver != null) {
            GroupList.Entry groupEntryByGid = this.groupListUseCase.getGroupEntryByGid(messageReceiver.uid);
            if (groupEntryByGid != null) {
                CallManagerUseCase.originateGroupCall(groupEntryByGid, "intent start");
            }
        }
        Iterable users = data.users;
        ArrayList<ContactList.Entry> list = null;
        // Null receivers and uids with no contact entry are dropped, so three users of which one
        // is unknown give an ad hoc call with two entries. If none resolve, list stays null and no
        // ad hoc call is made.
        if (users != null) {
            ArrayList<ContactList.Entry> contactEntries = new ArrayList<>();
            for (MessageReceiver receiver : (Iterable<MessageReceiver>) users) {
                ContactList.Entry contactEntry;
                if (receiver != null) {
                    contactEntry = this.contactListUseCase.getContactEntry(receiver.uid);
                } else {
                    contactEntry = null;
                }
                if (contactEntry != null) {
                    contactEntries.add(contactEntry);
                }
            }
            if (!contactEntries.isEmpty()) {
                list = contactEntries;
            }
        }
        if (list != null) {
            ContactList.Entry[] entryArr = (ContactList.Entry[]) list.toArray(new ContactList.Entry[0]);
            CallManagerUseCase.originateAdhocCall(entryArr);
        }
    }
}
