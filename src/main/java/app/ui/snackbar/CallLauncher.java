package app.ui.snackbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Starts a cellular (circuit-switched) voice call to a contact's phone number. The app asks for
 * CALL_PHONE, so the call is placed directly rather than through the dial pad.
 */
public final class CallLauncher {
    private CallLauncher() {
    }

    public static void placeCall(ContactList.Entry entry, Context context) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entry.phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No dialer or no CALL_PHONE grant: the call is not placed and only logged.
            Debugger.w("CallLauncher", "Fail startCsCall: " + e);
        }
    }

    /** The recent-calls key path. */
    public static void startCsCall(ContactList.Entry entry, Context context) {
        placeCall(entry, context);
    }

    /** The "voice call" action of the contact and recents lists. */
    public static void startVoiceCall(ContactList.Entry entry, Context context) {
        placeCall(entry, context);
    }
}
