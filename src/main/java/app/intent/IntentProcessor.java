/*
 * Turns an incoming Android Intent into at most one call on the IntentCallbacks listener.
 * processIntent branches on the action: a VIEW link whose host is activate yields an activation
 * code, and the custom SEND_MSG action and the system SEND and SEND_MULTIPLE actions yield
 * sendMessage. Other intents, including null-action intents and VIEW intents that are not activate
 * links, fall through to processIntentExtras, which acts on the first set flag in a fixed priority
 * order. parseMessageData decodes recipients for both SEND_MSG and START_CALL. While listener is
 * null, nothing is dispatched.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.jcommon.Debugger;

import app.talnedor.helpers.ApiCompat;
import app.injection.TextHelpers;

import java.io.Serializable;
import java.util.ArrayList;

public final class IntentProcessor {
    /**
     * Read at each dispatch and may be null; it must be set before processIntent for any intent to
     * have an effect.
     */
    public IntentCallbacks listener;

    /**
     * Chooses recipients by the type extra: 0, which is also the default when the extra is
     * missing, reads a contacts list; 1 reads one group; any other value yields no recipients.
     * Each result carries requestCode, or -1 if it is absent, while text and imageUri start as
     * null for callers to fill in.
     */
    public static IntentMessageData parseMessageData(Intent intent) {
        ArrayList arrayList;
        ArrayList arrayList2 = null;
        int intExtra = intent.getIntExtra("type", 0);
        int intExtra2 = intent.getIntExtra("requestCode", -1);
        if (intExtra != 0) {
            MessageReceiver messageReceiver = null;
            if (intExtra == 1) {
                // From API 33 on, the typed ApiCompat getter is used; older releases use the
                // untyped getter and keep the value only if it is a MessageReceiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    messageReceiver = (MessageReceiver) ApiCompat.getGroupExtra(intent);
                    return new IntentMessageData(null, messageReceiver, null, null, intExtra2);
                }
                Serializable serializableExtra = intent.getSerializableExtra("group");
                if (serializableExtra instanceof MessageReceiver) {
                    messageReceiver = (MessageReceiver) serializableExtra;
                }
                return new IntentMessageData(null, messageReceiver, null, null, intExtra2);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                Serializable contactsExtra = ApiCompat.getContactsExtra(intent);
                // A contacts extra of any other type is dropped, leaving users null rather than
                // failing.
                if (contactsExtra instanceof ArrayList) {
                    arrayList = (ArrayList) contactsExtra;
                } else {
                    arrayList = null;
                }
                return new IntentMessageData(arrayList, null, null, null, intExtra2);
            }
            Serializable serializableExtra2 = intent.getSerializableExtra("contacts");
            if (serializableExtra2 instanceof ArrayList) {
                arrayList2 = (ArrayList) serializableExtra2;
            }
            return new IntentMessageData(arrayList2, null, null, null, intExtra2);
        }
        // Reached for any type other than 0 or 1; for example, type 2 gives all-null fields and
        // keeps the request code.
        return new IntentMessageData(null, null, null, null, intExtra2);
    }

    public final void processIntent(Intent intent) {
        // A null intent is logged and ignored rather than treated as an error.
        if (intent == null) {
            Debugger.i("IPR", "process skip");
            return;
        }
        Debugger.s("IPR", "intent.uri: " + intent.toUri(0));
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.VIEW": {
                    Bundle extras = intent.getExtras();
                    // A VIEW intent flagged as a permission request skips link parsing and goes
                    // straight to the extras handler, which checks that flag first.
                    if (extras != null ? extras.getBoolean("com.milalia.eptt.android.REQUEST_PERMISSION", false) : false) {
                        Bundle extras2 = intent.getExtras();
                        if (extras2 != null) {
                            processIntentExtras(intent, extras2);
                        }
                    } else {
                        Uri data = intent.getData();
                        // Only links whose host is exactly activate are parsed here; any other
                        // VIEW intent, including one with no data, is handled through its extras.
                        if (data != null && "activate".equals(data.getHost())) {
                            String host = data.getHost();
                            if (host != null && kotlin.text.StringsKt.equals(host, "activate", false)) {
                                String path = data.getPath();
                                String str = null;
                                // Drops the path's first character, normally the slash, and trims
                                // the rest, so path /ABC123 gives code ABC123; an empty or missing
                                // path gives no code.
                                String substring = (path != null && !path.isEmpty()) ? path.substring(1) : null;
                                if (substring != null) {
                                    str = kotlin.text.StringsKt.trim((CharSequence) substring).toString();
                                }
                                // A blank code, as from a path of just /, is ignored without
                                // calling activate.
                                if (str != null && str.length() != 0) {
                                    IntentCallbacks intentCallbacks = this.listener;
                                    if (intentCallbacks != null) {
                                        intentCallbacks.activate(str);
                                    }
                                }
                            }
                        } else {
                            Bundle extras3 = intent.getExtras();
                            if (extras3 != null) {
                                processIntentExtras(intent, extras3);
                            }
                        }
                    }
                    return;
                }
                // Recipients come from parseMessageData, and the text and stream extras are laid
                // over them before dispatch; nothing is parsed while listener is null.
                case "com.milalia.eptt.android.intent.action.SEND_MSG": {
                    IntentCallbacks intentCallbacks2 = this.listener;
                    if (intentCallbacks2 != null) {
                        IntentMessageData parseMessageData = parseMessageData(intent);
                        parseMessageData.text = intent.getStringExtra("android.intent.extra.TEXT");
                        parseMessageData.imageUri = Build.VERSION.SDK_INT >= 33 ? (Uri) ApiCompat.getStreamUriExtra(intent) : (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                        intentCallbacks2.sendMessage(parseMessageData);
                    }
                    return;
                }
                default:
                    // Every other action, SEND and SEND_MULTIPLE included, continues below the
                    // switch.
                    break;
            }
            // Shared text or stream from another app
            if (action.equals("android.intent.action.SEND") || action.equals("android.intent.action.SEND_MULTIPLE")) {
                String type = intent.getType();
                CharSequence charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.TEXT");
                String obj = charSequenceExtra != null ? charSequenceExtra.toString() : null;
                Uri uri = null;
                // For both actions only one stream Uri is read; before API 33, a parcelable that
                // is not a Uri is ignored.
                if (Build.VERSION.SDK_INT >= 33) {
                    uri = (Uri) ApiCompat.getStreamUriExtra(intent);
                } else {
                    Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
                    if (parcelableExtra instanceof Uri) {
                        uri = (Uri) parcelableExtra;
                    }
                }
                String action2 = intent.getAction();
                if (action2 != null && action2.equals("android.intent.action.SEND_MULTIPLE")) {
                    kotlin.jvm.internal.Intrinsics.areEqual(type, "image/");
                }
                // A share with neither text nor stream is dropped; either one alone is enough to
                // dispatch.
                if (obj == null && uri == null) {
                    return;
                }
                IntentCallbacks intentCallbacks3 = this.listener;
                if (intentCallbacks3 != null) {
                    // Shared content is dispatched with no recipients and request code -1.
                    intentCallbacks3.sendMessage(new IntentMessageData(null, null, obj, uri, -1));
                }
                return;
            }
        }
        // Reached for a null action and for any action other than VIEW, SEND_MSG, SEND and
        // SEND_MULTIPLE; an intent without extras does nothing.
        Bundle extras4 = intent.getExtras();
        if (extras4 != null) {
            processIntentExtras(intent, extras4);
        }
    }

    /**
     * Acts on the first set flag in this priority order: permission request, contacts, groups,
     * map, messages, recents, start call, view message, launch service. Once one flag matches, the
     * rest are ignored, even if listener is null. Every key is logged first.
     */
    public final void processIntentExtras(Intent intent, Bundle bundle) {
        for (String str : bundle.keySet()) {
            TextHelpers.logDebugString("processIntentExtras key=", str, "IPR");
        }
        if (bundle.getBoolean("com.milalia.eptt.android.REQUEST_PERMISSION", false)) {
            String[] stringArray = bundle.getStringArray("com.milalia.eptt.android.EXTRA_PERMISSIONS");
            int i = bundle.getInt("com.milalia.eptt.android.EXTRA_PERMISSIONS_REQUEST_CODE", -1);
            // Needs a non-empty permission list and a request code of at least 0; otherwise the
            // request is dropped, and lower-priority flags are still not checked.
            if (stringArray != null && stringArray.length != 0 && i >= 0) {
                IntentCallbacks intentCallbacks = this.listener;
                if (intentCallbacks != null) {
                    intentCallbacks.requestPermissions(stringArray, i);
                    return;
                }
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.CONTACTS")) {
            IntentCallbacks intentCallbacks2 = this.listener;
            if (intentCallbacks2 != null) {
                intentCallbacks2.showContacts();
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.GROUPS")) {
            IntentCallbacks intentCallbacks3 = this.listener;
            if (intentCallbacks3 != null) {
                intentCallbacks3.showGroups();
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.MAP")) {
            IntentCallbacks intentCallbacks4 = this.listener;
            if (intentCallbacks4 != null) {
                intentCallbacks4.showMap();
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.MESSAGES")) {
            IntentCallbacks intentCallbacks5 = this.listener;
            if (intentCallbacks5 != null) {
                intentCallbacks5.showMessages();
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.RECENTS")) {
            IntentCallbacks intentCallbacks6 = this.listener;
            if (intentCallbacks6 != null) {
                intentCallbacks6.showRecents();
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.START_CALL")) {
            IntentCallbacks intentCallbacks7 = this.listener;
            if (intentCallbacks7 != null) {
                // START_CALL reads the same type, contacts, group and requestCode extras as
                // SEND_MSG.
                intentCallbacks7.startCall(parseMessageData(intent));
                return;
            }
            return;
        }
        if (bundle.getBoolean("com.milalia.eptt.android.intent.extra.VIEW_MSG")) {
            IntentCallbacks intentCallbacks8 = this.listener;
            if (intentCallbacks8 != null) {
                // The mid comes from the intent itself and is -1 when absent.
                intentCallbacks8.viewMessageByMid(intent.getLongExtra("mid", -1L));
                return;
            }
            return;
        }
        // Any int of 0 or more counts as a launch request; -1 is the default when the key is
        // missing or is not an int.
        if (bundle.getInt("com.milalia.eptt.android.LAUNCH_SERVICE", -1) > -1) {
            IntentCallbacks intentCallbacks9 = this.listener;
            if (intentCallbacks9 != null) {
                // Only the value 1 passes true; 0 or 2, for example, pass false. The fallback 1
                // cannot apply, because the check above already found an int under this key.
                intentCallbacks9.launchService(bundle.getInt("com.milalia.eptt.android.LAUNCH_SERVICE", 1) == 1);
            }
        }
    }
}
