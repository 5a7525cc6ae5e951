/*
 * Adapts many unrelated objects to the app's listener and networking interfaces through one class.
 * Each instance holds an int kind and an untyped target, and most methods cast target to the type
 * that kind implies, then forward to it or handle a callback on its behalf. Socket, datagram, HTTP
 * connection and URL wrappers pass calls straight to the java.net objects. The transaction
 * callbacks parse webservice replies for list, location and messaging owners, report results into
 * those owners' state objects, and post tasks to move work along. Headset, emergency voice and
 * list-poller callbacks update their owners' fields and post tasks to listeners, so the kind
 * chosen at construction must match the target's real type.
 */
package app.wrapper2;

import messaging.MessageWebserviceCall;
import messaging.MessagingManager;
import messaging.DispatchTask;
import messaging.GetMessageListTask;
import messaging.GetMessageStatusListTask;
import app.callmanager.CallEventHandler;
import app.chat.task.ChatDispatchTask;
import app.data.messages.AndroidLogObserver;
import app.data.messages.TimerManager;
import app.listcontrol.ServiceEventTask;
import app.dispatch2.TypedAdapter;
import app.support.BaseState;
import app.socket.SocketSession;
import app.transaction.Transaction;
import app.transaction.TransactionErrorHandler;
import app.transaction.TransactionListener;
import app.transaction.TransactionProcessor;
import app.signaling.PacketRecord;
import audio.HeadsetState;
import audio.TwoPulseHandler;
import events.EventDispatcher;
import tasks.InitContext;
import location.tracking.LocationContext;
import location.tracking.LocationTracker;
import tls.TlsHandshakeListener;

import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.KeyEvent;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.common.EmergencyVoiceListener;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.android.service.CallNotifyTask;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.AppComponent;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.LocationManagerResponse;
import com.milalia.eptt.core.common.Message;
import com.milalia.eptt.core.common.MessageContent;
import com.milalia.eptt.core.common.MessageDeliveryStatus;
import com.milalia.eptt.core.common.MessageManagerResponse;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.core.common.MessageStatusMetaData;
import com.milalia.eptt.core.common.MessagingTransactionType;
import com.milalia.eptt.core.common.NamedLocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.TransactionProcessorError;
import com.milalia.eptt.core.platform.PacketListener;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.SupportContext;
import com.milalia.eptt.core.platform.WebserviceParser;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.ResponseListener;
import com.milalia.eptt.jcommon.socket.HttpConnection;
import com.milalia.eptt.jcommon.socket.TcpSocket;
import com.milalia.eptt.jcommon.socket.UdpSocket;
import com.milalia.eptt.jcommon.socket.Url;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One instance serves one role, chosen by kind. Calling a method meant for another kind casts
 * target to the wrong type and throws ClassCastException.
 */
public class TypedWrapper
        implements TransactionListener, com.milalia.eptt.core.platform.LocationListener, PacketListener, SupportContext,
        HttpConnection, TcpSocket, UdpSocket, Url, ObjectConstructor,
        ResponseListener, EmergencyVoiceListener, HeadsetState {

    // Selects which of the wrapped behaviours this instance provides.
    public final int kind;
    /**
     * The wrapped object or owner, whose runtime type must fit the kind: a Socket for 16, a
     * DatagramSocket for 17, an HttpURLConnection for 15, a URL for 18. It is public and not
     * final, so it can be replaced after construction.
     */
    public Object target;
    /**
     * Shared by all instances. When it is set before a secure socket is built, that constructor
     * takes its socket factory from it; otherwise it uses the platform default SSLSocketFactory.
     */
    public static SSLContext tlsContext;

    /**
     * Generic constructor for the callback roles, such as 1 for list syncing, 2 for location, 5,
     * 8, 9 and the messaging default. Here target is the owner whose state the callbacks update.
     */
    public TypedWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Returns the package's long version code, or -1 when TimerManager supplies no package info.
     * Example: a non-release build of the listed package with code 70000 yields 70000 & 0xffff =
     * 4464, while a release build returns 70000 unchanged. Other packages are never masked.
     */
    public static long getVersionCode(Context context, boolean release) {
        PackageInfo pkgInfo = TimerManager.getAppPackageInfo(context);
        if (pkgInfo != null) {
            long rc = pkgInfo.getLongVersionCode();

            // Non release builds of this package report only the lower 16 bits of the code.
            if (!release) {
                if (context.getPackageName().equals("com.milalia.eptt.android")) {
                    rc = rc & 0xffffL;
                }
            }

            return rc;
        }

        return -1L;
    }


    /**
     * Returns "Unknown" when no package info is found. With withBuild, it appends the version
     * code, masked to 16 bits for the listed package whatever the build type. For example,
     * versionName "2.0" with code 70000 gives "2.0 (Build 4464)".
     */
    public static String getVersionName(Context context, boolean withBuild) {
        PackageInfo pkgInfo = TimerManager.getAppPackageInfo(context);
        String version = "Unknown";
        if (pkgInfo != null) {
            if (withBuild) {
                // Append the build number to the version name.
                long build = pkgInfo.getLongVersionCode();

                // Only the lower 16 bits of the code are shown for this package.
                if (context.getPackageName().equals("com.milalia.eptt.android")) {
                    build = build & 0xffffL;
                }

                version = pkgInfo.versionName + " (Build " + build + ")";
            } else {
                version = pkgInfo.versionName;
            }
        }

        return version;
    }


    /**
     * Goes to Debugger's verbose log once a Debugger instance exists. Before that it falls back to
     * the Android info log under the observer's tag, with the caller's tag prefixed to the
     * message.
     */
    public static void logInfo(String tag, String msg) {
        if (Debugger.getInstance() != null) {
            Debugger.v(tag, msg);
        } else {
            Log.i(AndroidLogObserver.TAG, tag + " " + msg);
        }
    }


    private void doNothingEnd() {
    }


    private void doNothingStart() {
    }


    /**
     * Same fallback as logInfo, but at error level, with the fixed tag "ESCSERV" and the exception
     * attached for its stack trace.
     */
    public static void logError(String msg, Exception ex) {
        if (Debugger.getInstance() != null) {
            Debugger.e("ESCSERV", msg, ex);
        } else {
            Log.e(AndroidLogObserver.TAG, "ESCSERV ".concat(msg), ex);
        }
    }


    public boolean C(int msgId, int id, Bundle extra) {
        return false;
    }

    /**
     * Schedules serviceHandlerError on the TimerManager target at timestamp, whatever the method
     * name says; target must be a TimerManager. forwardToManager cancels such a timer.
     */
    public void forwardToManagerWithTime(ServiceBase serviceHandlerError, long timestamp) {
        ((TimerManager) target).scheduleTimer(serviceHandlerError, timestamp);
    }

    @Override
    public void enter() {
    }

    @Override
    public void processEvent(int key) {
        // Only the next, previous, headset hook and play/pause keys continue. Any other key code
        // is logged and ignored with no state change.
        if (key != KeyEvent.KEYCODE_MEDIA_NEXT &&
                key != KeyEvent.KEYCODE_MEDIA_PREVIOUS &&
                key != KeyEvent.KEYCODE_HEADSETHOOK &&
                key != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            Debugger.i("WHP.PRESS", "processEvent - dropped");
            return;
        }
        Debugger.i("WHP.PRESS", "got first release event");
        TwoPulseHandler tph = (TwoPulseHandler) target;
        InitContext needChangeActive = tph.listeners;
        // sameKey is written onto the shared context object before changeState, so the state
        // passed in already carries whether this key equals the key code held by the idle state.
        needChangeActive.sameKey = (tph.idleState.keyCode == key);
        tph.changeState(needChangeActive);
    }

    @Override
    public void leave() {
        // Clears the pressed flag. When the owner reached through ownerRef's TypedAdapter is
        // present, it posts that owner's stop-timer request with false; a null owner skips the
        // timer call.
        Debugger.i("WHP.PRESS", "leave");
        TwoPulseHandler tph = (TwoPulseHandler) target;
        tph.buttonPressed = false;
        PttBusyStateMachine proxyOwner = (PttBusyStateMachine) ((TypedAdapter) tph.ownerRef.target).second;
        if (proxyOwner != null) {
            proxyOwner.postStopTimer(false);
        }
    }

    /**
     * Valid for kind 11, where target is a ContentInfo.Builder. Builds the platform ContentInfo
     * and converts it to the androidx compat form.
     */
    public androidx.core.view.ContentInfoCompat build() {
        return androidx.core.view.ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) target).build());
    }

    /**
     * Kind 12 accessor. d, i and k read the same wrapped ContentInfo.
     */
    public int c() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void close() throws IOException {
        // Kind 16 closes the stream Socket, and every other kind is treated as a DatagramSocket,
        // so calling this on an HTTP or URL wrapper throws ClassCastException. isClosed,
        // isConnected, setTrafficClass and the address and port getters use the same
        // 16-versus-default split.
        switch (kind) {
        case 16: {
            ((Socket) target).close();
            break;
        }
        default: {
            ((DatagramSocket) target).close();
            break;
        }
        }
    }

    /**
     * Fixes the datagram socket's peer, so later sends and receives are limited to that address
     * and port.
     */
    @Override
    public void connect(InetAddress address, int port) {
        ((DatagramSocket) target).connect(address, port);
    }

    public ClipData d() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public void disconnect() {
        ((HttpURLConnection) target).disconnect();
    }

    @Override
    public void onError(int msgId, int extra, String msg) {
        switch (kind) {
            // Kind 8: a failed query resets the shared BaseState connection state to 0 and stamps
            // the change time. These are the same fields onData sets on success, so readers see 0
            // until a later answer arrives.
            case 8: {
                Debugger.i("MLH", "Error talking to Thales webervice: error=" + msgId + ", code=" + extra);
                BaseState.lastStateChangeTime = System.currentTimeMillis();
                BaseState.connectionState = 0;
                break;
            }

            default: {
                // Other kinds hand the error to a TransactionErrorHandler posted on the
                // processor's context, so it is handled by that task rather than inside this
                // callback.
                TransactionProcessor tp = (TransactionProcessor) target;
                tp.context.post(new TransactionErrorHandler(tp, msgId, extra, msg));
                break;
            }
        }
    }

    @Override
    public void onLocationUpdate(LocationInfo info) {
        PlatformLog.debug0(8, "LT: locationUpdate");

        LocationTracker lt = (LocationTracker) target;
        // Updates that arrive while locationService is null are dropped. Otherwise each is
        // appended and trimHistory runs right after, so trimming sees the new entry.
        if (lt.locationService != null) {  // Only queue the update while the service is running.
            lt.history.add(info);
            lt.trimHistory();
        }
    }

    @Override
    public void onFailed(Transaction tran, int error, String errStr) {
        // Reports a failed transaction to the owner selected by kind. The list, location and
        // messaging branches first log the error name together with the current network type.
        switch (kind) {
            case 1: {
                ListRequester refreshListTaskOwner = (ListRequester) target;
                PlatformLog.event("LIST_SYNCER ERROR=%s NETWORK=%s",
                        TransactionProcessorError.getName(error),
                        NetworkProbe.networkTypeName(refreshListTaskOwner.networkMonitor.getNetworkType()));

                // Only error 5 is passed on as a network failure (1); every other code is reported
                // as 0, with errStr as the detail.
                boolean networkError = (error == 5);
                refreshListTaskOwner.owner.currentState.onFetchError((networkError ? 1 : 0), errStr);

                break;
            }

            case 2: {
                PlatformLog.debug3(1, "LOCMv2: error=", error, ", extra=", errStr);

                String typeName;
                // The names only label the log line; 8192 is the same id that onResponse treats as
                // a location fetch. The errorSink receives 34 whatever the type.
                switch (tran.transactionId) {
                case 8192:
                    typeName = "GET_LOCATIONS";
                    break;
                case 8193:
                    typeName = "BULK_UPLOAD";
                    break;
                default:
                    typeName = "UNKNOWN";
                    break;
                }

                LocationContext lc = (LocationContext) target;
                PlatformLog.event("LOCATION_MANAGER ERROR=%s TYPE=%s NETWORK=%s",
                        TransactionProcessorError.getName(error),
                        typeName,
                        NetworkProbe.networkTypeName(lc.permissionChecker.getNetworkType()));

                lc.errorSink.onError(34, errStr);
                break;
            }

            case 5: {
                // Kind 5 reaches its CallEventHandler through the target's d field.
                CallEventHandler cm = (CallEventHandler) ((android.support.v4.media.session.s_2) target).d;
                PlatformLog.debug3(1, "CM: SM error=", error, ", extra=", errStr);
                // Example: error 7 with errStr "timeout" gives "error=7, detail=timeout"; with a
                // null errStr the text is just "error=7".
                String err = "error=" + error + (errStr != null ? ", detail=".concat(errStr) : "");
                cm.owner.uiNotifier.reportError(58, err);
                break;
            }

            default: {
                PlatformLog.debug3(8, "MMv2: error: ", error, ":", errStr);

                // seq stays -1 unless the transaction is a MessageWebserviceCall. In that case its
                // index identifies the message in the result callback and in the MID log field.
                int seq = -1;
                int tranType = tran.transactionId;
                if (tran instanceof MessageWebserviceCall) {
                    MessageWebserviceCall mwc = (MessageWebserviceCall) tran;
                    seq = mwc.index;
                }

                MessagingManager mm = (MessagingManager) target;
                PlatformLog.event("MESSAGE_MANAGER ERROR=%s TYPE=%s MID=%d NETWORK=%s",
                        TransactionProcessorError.getName(error),
                        MessagingTransactionType.getName(tranType),
                        seq,
                        NetworkProbe.networkTypeName(mm.settings.getNetworkType()));

                // Maps error 5 to result 100, errors 3, 4 or 7 to 1, error 6 to no result at all,
                // and anything else to 101. Whatever the code, a DispatchTask with 1 is posted
                // afterwards, including when error 6 reported nothing.
                if (error == 5) {
                    mm.state.onTransactionResult(seq, tranType, 100);
                } else if (error == 4 || error == 3 || error == 7) {
                    mm.state.onTransactionResult(seq, tranType, 1);
                } else if (error != 6) {
                    mm.state.onTransactionResult(seq, tranType, 101);
                }

                // Get next transaction.
                mm.owner.post(new DispatchTask(this, 1));
                break;
            }
        }
    }

    @Override
    public void onResponse(Transaction t, byte[] data) {
        switch (kind) {
            case 1: {
                ListRequester syncer = (ListRequester) target;
                WebserviceParser jp = syncer.parser;
                try {
                    String parseMe = new String(data, "UTF-8");
                    // List transaction ids are offset by 12288, so id 12290 asks the parser for
                    // list type 2.
                    int listType = t.transactionId - 12288;
                    List list = jp.parseListResponse(parseMe, listType);
                    // A parsed list is delivered, and break leaves the switch, skipping the error
                    // report below. A null list, or any exception while decoding or parsing, falls
                    // through to that report.
                    if (list != null) {
                        syncer.owner.currentState.onListFetched(list);
                        break;
                    }
                } catch (Exception e) {
                    PlatformLog.exception(e);
                }

                // Defaults to error 1; only when the parser's last failure has code 2 is 2
                // reported instead. No detail string is passed.
                int listErrorCode = 1;
                if (jp.getLastError() != null) {
                    WebserviceFailureResponse.Failure err = jp.getLastError();
                    if (err.code == 2) {
                        listErrorCode = 2;
                    }
                }

                syncer.owner.currentState.onFetchError(listErrorCode, null);
                break;
            }
            case 2: {
                LocationContext lc = (LocationContext) target;
                WebserviceParser jp = lc.jsonParser;
                String jsonResults = new String(data);
                PlatformLog.debug1(32, "LOCMv2: parseResults: ", jsonResults);
                LocationManagerResponse lmr = null;
                String exception = null;
                try {
                    lmr = jp.parseLocationManagerResponse(jsonResults);
                } catch (Exception e) {
                    PlatformLog.exception(e);
                    exception = e.toString();
                }

                // A null response, whether from an exception or from the parser returning null,
                // logs the parser's failure code (3 when none was recorded) and reports error 34
                // with no detail.
                if (lmr == null) {
                    WebserviceFailureResponse.Failure fail = jp.getLastError();
                    PlatformLog.debug3(1, "LOCMv2: code: ",
                            fail != null ? fail.code : 3,
                            ": ", exception);

                    // Send error with no locations.
                    lc.errorSink.onError(34, null);

                } else if (t.transactionId == 8192) {
                    // Only the location fetch (8192) delivers results. A successful reply to any
                    // other id, such as the bulk upload, triggers no callback here.
                    NamedLocationInfo[] info = lmr.results;
                    PlatformLog.debug2(8, "LOCMv2: Got ", info.length, " results.");
                    for (LocationInfo result : info) {
                        // Mark which fields hold valid values.
                        result.valid = 0;
                        // valid is reset to 0 first, so flags from earlier use of the object do
                        // not survive. Each field then sets its bit only when it is below the
                        // bound it is compared with here.
                        if (result.longitude < Integer.MAX_VALUE) result.valid |= LocationInfo.IS_VALID_LONGITUDE;
                        if (result.latitude < Integer.MAX_VALUE) result.valid |= LocationInfo.IS_VALID_LATITUDE;
                        if (result.altitude < 12) result.valid |= LocationInfo.IS_VALID_ALTITUDE;
                        if (result.heading < 17) result.valid |= LocationInfo.IS_VALID_HEADING;
                        if (result.speed < 17) result.valid |= LocationInfo.IS_VALID_SPEED;
                        if (result.accuracy < 17) result.valid |= LocationInfo.IS_VALID_ACCURACY;
                    }

                    // Make data available to listeners.
                    lc.errorSink.onLocations(info);
                }

                break;
            }
            case 5:
                // Kind 5 only logs; the reply is not parsed.
                PlatformLog.debug0(8, "SM: email support upload complete");
                break;

            default: {
                MessagingManager mm = (MessagingManager) target;

                // Parse the response and set data.
                WebserviceParser jp = mm.jsonParser;
                String jsonResults = new String(data);
                PlatformLog.debug1(32, "MMv2: parseResults: ", jsonResults);
                MessageManagerResponse mmr = null;
                String exception = null;
                try {
                    mmr = jp.parseMessageManagerResponse(jsonResults);
                } catch (Exception e) {
                    PlatformLog.exception(e);
                    exception = e.toString();
                }

                if (mmr == null) {
                    WebserviceFailureResponse.Failure fail = jp.getLastError();
                    // With no failure recorded, error defaults to 4, which has no case below and
                    // so maps to 101. For example, failure code 8 maps to 3 and code 2 maps to 5.
                    int error = (fail != null ? fail.code : 4);
                    MessageWebserviceCall mwc = (MessageWebserviceCall) t;
                    PlatformLog.debug3(1, "MMv2: code: ", error, ": ", exception);

                    int listErrorCode;
                    switch (error) {
                    case 0:
                        listErrorCode = 100;
                        break;
                    case 1:
                    case 8:
                        listErrorCode = 3;
                        break;
                    case 2:
                        listErrorCode = 5;
                        break;
                    case 3:
                        listErrorCode = 4;
                        break;
                    case 5:
                        listErrorCode = 102;
                        break;
                    case 6:
                        listErrorCode = 103;
                        break;
                    case 7:
                        listErrorCode = 104;
                        break;
                    case 9:
                        listErrorCode = 105;
                        break;
                    default:
                        listErrorCode = 101;
                        break;
                    }

                    // A failed first message sync is retried once.
                    int tranType = t.transactionId;
                    // The retry happens only while mm.active is set, and the flag is cleared
                    // first, so a second failure reports normally. A mapped code of 5 (failure
                    // code 2) is never retried; any other code asks for the list again from the
                    // stored sync point.
                    if (tranType == 0 && mm.active) {
                        mm.active = false;
                        if (listErrorCode != 5) {
                            PlatformLog.debug0(2, "MM: Failure during first time mesg sync. Try it once more.");
                            long mid = mm.state.getSyncPoint();
                            mm.owner.post(new GetMessageListTask(mm, mid));
                        } else {
                            mm.state.onTransactionResult(mwc.index, tranType, listErrorCode);
                        }
                    } else {
                        mm.state.onTransactionResult(mwc.index, tranType, listErrorCode);
                    }
                } else {
                    // Handle the message based on what type of transaction it was.
                    int tranType = t.transactionId;
                    // Type 0 is the message list. Each entry's metadata is copied into a new
                    // MessageMetaData, and l stays null when the reply has no entries.
                    if (tranType == 0) {
                        int total = mmr.total;
                        int unopened = mmr.unopened;
                        MessageManagerResponse.MetaData[] meta = mmr.messages;
                        boolean more = mmr.hasMore;

                        // Re-organize and store the data to use outside of this task.
                        MessageMetaData[] l = null;
                        if (meta != null && meta.length > 0) {
                            l = new MessageMetaData[meta.length];
                            for (int i=0; i < meta.length; i++) {
                                l[i] = new MessageMetaData();
                                l[i].mid = meta[i].mid;

                                l[i].sender = new MessageParticipant();
                                l[i].sender.uid = meta[i].fromUid;
                                l[i].sender.username = meta[i].from;
                                l[i].sender.first = meta[i].fromFirst;
                                l[i].sender.last = meta[i].fromLast;
                                l[i].sender.customer = meta[i].fromCustomer;
                                l[i].senderNotReceiver = meta[i].senderNotReceiver;

                                l[i].gid = meta[i].toGid;
                                l[i].group = meta[i].toGroup;
                                // Timestamps arrive in seconds; multiplying by 1000L in long
                                // arithmetic gives milliseconds, so 90 becomes 90000.
                                l[i].timestamp = new Date(meta[i].timestamp * 1000L);
                                l[i].status = meta[i].status;
                                l[i].summary = meta[i].summary;

                                l[i].total = meta[i].total;
                                l[i].received = meta[i].received;
                                l[i].opened = meta[i].opened;

                                // Set message recipients, ensuring no more than 128
                                // recipients get processed.
                                MessageParticipant[] rec = meta[i].receivers;
                                // The copy keeps the first 128 in order, so 200 receivers become
                                // entries 0 to 127. With 128 or fewer, or null, the parsed array
                                // is shared as is.
                                if (rec != null && rec.length > 128) {
                                    PlatformLog.debug2(2, "MMv2: message has too many receivers=", rec.length, ". Cutting to max allowed.");
                                    l[i].receivers = new MessageParticipant[128];
                                    System.arraycopy(meta[i].receivers, 0, l[i].receivers, 0, 128);
                                } else {
                                    l[i].receivers = rec;
                                }

                                // Determine if the message has text and/or an image.
                                if (meta[i].content != null) {
                                    // type gathers bits across all content parts: 1 for any
                                    // text/plain part and 2 for any image/jpeg, so 3 means both.
                                    // Other types add nothing.
                                    for (int j=0; j < meta[i].content.length; j++) {
                                        if ("text/plain".equals(meta[i].content[j].type)) {
                                            l[i].type |= 1;
                                        } else if ("image/jpeg".equals(meta[i].content[j].type)) {
                                            l[i].type |= 2;
                                        }
                                    }
                                }
                            }
                        }

                        // This is checked before active is cleared below, so the status list is
                        // requested only right after the first list fetch, and only while
                        // statusReady is set.
                        if (mm.active && mm.statusReady) {
                            mm.owner.post(new GetMessageStatusListTask(mm));
                        }

                        mm.active = false;
                        mm.state.onMessageList(total, unopened, more, l);
                    } else if (tranType == 1) {
                        int mid = mmr.mid;
                        MessageContent[] content = mmr.content;

                        // Re-organize response into a Message and store it.
                        Message msg = new Message();
                        msg.mid = mid;

                        // Extract the text and image content.
                        int parts = 0;
                        if (content != null) {
                            // When several parts share a type, the last one's data wins. parts
                            // records which types appeared even if their data was empty, which the
                            // check below relies on.
                            for (int i=0; i < content.length; i++) {
                                if ("text/plain".equals(content[i].type)) {
                                    parts |= 1;
                                    msg.text = content[i].data;
                                } else if ("image/jpeg".equals(content[i].type)) {
                                    parts |= 2;
                                    msg.image = content[i].data;
                                }
                            }
                        }

                        // Log messages whose announced content is empty.
                        boolean empty = false;
                        if ((parts & 1) == 1) {
                            if (msg.text == null || msg.text.length() == 0) {
                                empty = true;
                            }
                        }

                        if ((parts & 2) == 2) {
                            if (msg.image == null || msg.image.length() == 0) {
                                empty = true;
                            }
                        }

                        if (empty) {
                            PlatformLog.event("EMPTY_MESSAGE MID=%d", mid);
                        }

                        // Notify.
                        mm.state.onMessage(msg);
                    } else if (tranType == 6) {
                        // Statuses are passed on unchanged, null included.
                        MessageStatusMetaData[] update = mmr.statuses;

                        // Notify.
                        mm.state.onMessageStatuses(update);
                    } else if (tranType == 7) {
                        int mid = mmr.mid;
                        MessageManagerResponse.RecipientInfo[] ri = mmr.receivers;

                        // Re-organize data to handle max receiver size.
                        MessageDeliveryStatus status = new MessageDeliveryStatus();
                        status.mid = mid;

                        // The receivers array is sized to at most 128, and only those entries are
                        // copied. A null receiver list leaves status.receivers unset.
                        if (ri != null) {
                            if (ri.length > 128) {
                                status.receivers = new MessageDeliveryStatus.RecipientInfo[128];
                            } else {
                                status.receivers = new MessageDeliveryStatus.RecipientInfo[ri.length];
                            }

                            for (int i=0; i < status.receivers.length; i++) {
                                status.receivers[i] = new MessageDeliveryStatus.RecipientInfo();
                                status.receivers[i].uid = ri[i].uid;
                                status.receivers[i].received = ri[i].received;
                                status.receivers[i].receivedTimestamp = new Date(ri[i].receivedTimestamp);
                                status.receivers[i].opened = ri[i].opened;
                                status.receivers[i].openedTimestamp = new Date(ri[i].openedTimestamp);
                            }
                        }

                        mm.state.onDeliveryStatus(status);
                    } else if (tranType == 2 || tranType == 3) {
                        // Types 2 and 3 report success (0) for the reply's mid; type 5 reports an
                        // empty list; type 4 reports success with mid -1. Other types produce no
                        // callback.
                        int mid = mmr.mid;
                        mm.state.onTransactionResult(mid, tranType, 0);
                    } else if (tranType == 5) {
                        mm.state.onMessageList(0, 0, false, null);
                    } else if (tranType == 4) {
                        mm.state.onTransactionResult(-1L, tranType, 0);
                    }
                }

                // Get next transaction.
                mm.owner.post(new DispatchTask(this, 0));
                // The next-transaction DispatchTask above is posted on every path of this branch,
                // parsed or not, with 0 where onFailed uses 1.
                break;
            }
        }
    }

    /**
     * Target must be an EventDispatcher whose chatManager is an ESChatManager;
     * onEmergencyButtonPress follows the same path.
     */
    @Override
    public void onEmergencyCancel() {
        ((ESChatManager) ((EventDispatcher) target).chatManager).cancelEmergencyTimer();
    }

    /**
     * Exposes the wrapped ContentInfo for kind 12; toString uses it.
     */
    public ContentInfo i() {
        return (ContentInfo) target;
    }

    @Override
    public boolean isClosed() {
        switch (kind) {
        case 16: {
            return ((Socket) target).isClosed();
        }
        default: {
            return ((DatagramSocket) target).isClosed();
        }
        }
    }

    @Override
    public boolean isConnected() {
        switch (kind) {
        case 16: {
            return ((Socket) target).isConnected();
        }
        default: {
            return ((DatagramSocket) target).isConnected();
        }
        }
    }

    /**
     * Kind 11 builder setter, like o and setExtras.
     */
    public void j(Uri uri) {
        ((ContentInfo.Builder) target).setLinkUri(uri);
    }

    public int k() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void onPacket(Packet packet) {
    }

    @Override
    public void onEmergencyButtonPress() {
        ((ESChatManager) ((EventDispatcher) target).chatManager).emergencyButtonPress();
    }


    public void o(int flags) {
        ((ContentInfo.Builder) target).setFlags(flags);
    }


    @Override
    public HttpConnection openConnection() throws IOException {
        // Target must be a URL (kind 18). The connection is cast to HttpURLConnection, so only
        // HTTP-style URLs work. The result is a new kind 15 wrapper whose HTTP methods forward to
        // that connection.
        return new TypedWrapper(15, (HttpURLConnection) ((URL) target).openConnection());
    }

    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat w(int msgId) {
        return null;
    }

    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat z(int msgId) {
        return null;
    }

    /**
     * target must be the list poller (CallStateMachine): the list's end is acknowledged by its
     * retry timer once the list controller has processed the rows.
     */
    public void notifyListCompleted(int status, int listId) {
        PlatformLog.debug3(8, "LP: listCompleteMsgInd: ", status, ":", listId);
        CallStateMachine lp = (CallStateMachine) target;
        // pendingListId is stored before the timer is scheduled with zero delay, so the retry
        // timer sees the finished list's id.
        lp.pendingListId = listId;
        lp.scheduler.scheduleTimer(lp.retryTimer, 0L);
    }

    @Override
    public Object construct() {
        // Target must be a no-argument Constructor; passing null as the varargs array means no
        // arguments. A failure inside the constructor is wrapped by its cause rather than by the
        // InvocationTargetException.
        Constructor<?> constructor = (Constructor<?>) target;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args",
                    e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
    }

    public void notifyListRowBundle(int listId, PacketRecord[] info) {
        // listId is only logged; rows go to the same processAdhocRows as the ad hoc variant. A
        // null info array throws when its length is logged.
        PlatformLog.debug3(8, "LP: listRowBundleMsgInd: ", listId, ":", info.length);
        ((CallStateMachine) target).listener.processAdhocRows(info);
    }

    /**
     * Blocks until a datagram arrives, unless a timeout is set on the socket.
     */
    @Override
    public void receive(DatagramPacket packet) throws IOException {
        ((DatagramSocket) target).receive(packet);
    }

    public void notifyListRowBundleAdhoc(PacketRecord[] info) {
        PlatformLog.debug1(8, "LP: listRowBundleAdhocIeInd: ", info.length);
        ((CallStateMachine) target).listener.processAdhocRows(info);
    }

    @Override
    public void send(DatagramPacket packet) throws IOException {
        ((DatagramSocket) target).send(packet);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        ((HttpURLConnection) target).setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        ((HttpURLConnection) target).setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        ((HttpURLConnection) target).setDoInput(newValue);
    }

    /**
     * HttpURLConnection rejects this with IllegalStateException once connected, as it does
     * setDoInput and setRequestProperty.
     */
    @Override
    public void setDoOutput(boolean newValue) {
        ((HttpURLConnection) target).setDoOutput(newValue);
    }

    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) target).setExtras(extras);
    }

    @Override
    public void setInstanceFollowRedirects(boolean newValue) {
        ((HttpURLConnection) target).setInstanceFollowRedirects(newValue);
    }

    /**
     * Stream socket options, valid for kind 16 only, like setTcpNoDelay.
     */
    @Override
    public void setKeepAlive(boolean enable) throws SocketException {
        ((Socket) target).setKeepAlive(enable);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        ((HttpURLConnection) target).setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        ((HttpURLConnection) target).setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        ((HttpURLConnection)target).setRequestProperty(field, newValue);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        ((Socket)target).setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        switch(kind) {
        case 16: {
            ((Socket) target).setTrafficClass(value);
            break;
        }
        default: {
            ((DatagramSocket) target).setTrafficClass(value);
            break;
        }
        }
    }

    @Override
    public void setUseCaches(boolean newValue) {
        ((HttpURLConnection) target).setUseCaches(newValue);
    }

    /**
     * Cancels serviceHandlerError on the TimerManager target; pairs with forwardToManagerWithTime.
     */
    public void forwardToManager(ServiceBase serviceHandlerError) {
        ((TimerManager) target).cancelTimer(serviceHandlerError);
    }

    /**
     * Kind 23 wraps the chat manager's bleButton.
     */
    public TypedWrapper(ESChatManager esChatManager) {
        kind = 23;
        this.target = esChatManager.bleButton;
    }

    public TypedWrapper(ContentInfo contentInfo) {
        kind = 12;
        // getClass() on a null argument throws NullPointerException, so a null ContentInfo is
        // rejected here.
        contentInfo.getClass();
        this.target = (ContentInfo)(contentInfo);
    }

    /**
     * Kind 11: starts a ContentInfo.Builder from the clip and source, for the setters and build
     * above.
     */
    public TypedWrapper(ClipData clip, int source) {
        kind = 11;
        this.target = new ContentInfo.Builder(clip, source);
    }

    /**
     * Opens the HTTP connection; the request setters must be called before this.
     */
    @Override
    public void connect() throws IOException {
        ((HttpURLConnection) target).connect();
    }

    @Override
    public void connect(SocketAddress socketAddress, int timeoutMs) throws IOException {
        ((Socket)target).connect(socketAddress, timeoutMs);
    }

    public TypedWrapper(boolean secure) throws IOException {
        // Kind 16: creates an unconnected stream socket, so connect(SocketAddress, int) must be
        // called before its streams are used.
        kind = 16;
        if (secure) {
            if (tlsContext != null) {
                Debugger.i("DTS", "Doing TLS socket (our SSL context)");
                SocketFactory factory = tlsContext.getSocketFactory();
                target = factory.createSocket();
            } else {
                Debugger.i("DTS", "Doing TLS socket (default SSL context)");
                SocketFactory factory = SSLSocketFactory.getDefault();
                target = factory.createSocket();
            }

            // Socket factories from an SSLContext or SSLSocketFactory return SSLSockets, so this
            // cast holds on the secure path.
            SSLSocket ssl = (SSLSocket)(Socket)target;

            boolean is13 = false;
            for (String proto : ssl.getSupportedProtocols()) {
                if ("TLSv1.3".equalsIgnoreCase(proto))
                    is13 = true;
            }

            // Exactly one protocol is enabled: TLSv1.3 when the socket lists it as supported,
            // otherwise TLSv1.2. No older version is offered.
            String[] protos = { (is13? "TLSv1.3" : "TLSv1.2") };
            ssl.setEnabledProtocols(protos);
            ssl.addHandshakeCompletedListener(new TlsHandshakeListener());
        } else {
            target = SocketFactory.getDefault().createSocket();
        }
    }

    @Override
    public void onSocketError(String str) {
        Debugger.e("SP", "socket error=0. extra=" +str);
        // Shuts the session socket down and nulls it, so code using socketSession.socket
        // afterwards must handle null.
        SocketSession socketSession = (SocketSession) target;
        socketSession.socket.shutdown();
        socketSession.socket = null;
    }

    @Override
    public void onData(byte[] packet) {
        switch (kind) {
        case 8: {
            Debugger.i("MLH", "Got answer: ".concat(new String(packet)));
            int carriers = 0;
            try {
                JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(packet), StandardCharsets.UTF_8));
                reader.beginObject();
                // Parsing stops as soon as ul_carriers is read, so any later fields are skipped.
                // dl_carriers is only logged, and other names are skipped.
                boolean done = false;
                while (!done && reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("ul_carriers")) {
                        BaseState.retryCount = reader.nextInt();
                        Debugger.i("MLH", "Got ul_carriers: " + BaseState.retryCount);
                        // Maps a count of 8 or more to 3, 1 to 7 to 2, and exactly 0 to 1; a
                        // negative count leaves 0. For example, ul_carriers 5 gives 2.
                        if (BaseState.retryCount >= 8) {
                            carriers = 3;
                        } else if (BaseState.retryCount > 0) {
                            carriers = 2;
                        } else if (BaseState.retryCount == 0) {
                            carriers = 1;
                        }
                        done = true;
                    } else if (name.equals("dl_carriers")) {
                        Debugger.i("MLH", "Got dl_carriers: " + reader.nextInt());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.close();
            } catch(Exception e) {
                Debugger.e("MLH", "Exception talking to Thales webservice", e);
            }

            // These run even after a parse exception or a missing field, in which case the state
            // becomes 0.
            BaseState.lastStateChangeTime = System.currentTimeMillis();
            BaseState.connectionState = carriers;
            break;
        }
        case 9: {
            // The satellite primer's connection only has to carry traffic; what the server
            // answers on it is not used.
            Debugger.v("SP", "socket data len=" + packet.length);
            break;
        }
        default: {
            // Other kinds post the raw bytes to the transaction processor as a ServiceEventTask
            // with 2, leaving their handling to that task.
            TransactionProcessor tp1 = (TransactionProcessor) target;
            tp1.context.post(new ServiceEventTask(tp1, 2, packet));
            break;
        }
        }
    }

    /**
     * Kind 27 builds an accessibility provider bound to this wrapper. Kind 17 opens a
     * DatagramSocket bound to an ephemeral port. Any other value sets kind but leaves target null.
     */
    public TypedWrapper(int afLocationSocket) {
        try {
            kind = afLocationSocket;
            switch (afLocationSocket) {
            case 27:
                target = new androidx.core.view.accessibility.AccessibilityNodeProviderCompat(this);
                break;
            case 17:
                target = new DatagramSocket();
                break;
            }
        } catch (Throwable th) {
            // rethrow lets the checked SocketException escape without a throws clause. Writing
            // throw before the call tells the compiler the block ends here.
            throw rethrow(th);
        }
    }

    /**
     * Returns -1 when the length is unknown.
     */
    @Override
    public int getContentLength() {
        return ((HttpURLConnection)target).getContentLength();
    }


    @Override
    public InputStream getInputStream() throws IOException {
        // Kind 15 reads from the HTTP connection and every other kind is cast to Socket, so this
        // suits kinds 15 and 16 only; getOutputStream splits the same way.
        switch (kind) {
        case 15: {
            return ((HttpURLConnection) target).getInputStream();
        }
        default: {
            return ((Socket) target).getInputStream();
        }
        }
    }

    @Override
    public InetAddress getLocalAddress() {
        switch (kind) {
        case 16: {
            return ((Socket) target).getLocalAddress();
        }
        default: {
            return ((DatagramSocket) target).getLocalAddress();
        }
        }
    }


    @Override
    public int getLocalPort() {
        switch (kind) {
        case 16: {
            return ((Socket) target).getLocalPort();
        }
        default: {
            return ((DatagramSocket) target).getLocalPort();
        }
        }
    }


    /**
     * Fixed name, independent of kind.
     */
    @Override
    public String getName() {
        return "Press";
    }


    @Override
    public OutputStream getOutputStream() throws IOException {
        switch (kind) {
        case 15: {
            return ((HttpURLConnection) target).getOutputStream();
        }
        default: {
            return ((Socket) target).getOutputStream();
        }
        }
    }

    @Override
    public String getProtocol() {
        return ((URL) target).getProtocol();
    }

    @Override
    public InetAddress getRemoteAddress() {
        // Socket.getInetAddress returns null until connected; the datagram form returns null
        // unless connect set a peer.
        switch (kind) {
        case 16: {
            return ((Socket) target).getInetAddress();
        }
        default: {
            return ((DatagramSocket) target).getInetAddress();
        }
        }
    }

    @Override
    public int getRemotePort() {
        // An unconnected Socket reports 0 and an unconnected DatagramSocket reports -1.
        switch (kind) {
        case 16: {
            return ((Socket) target).getPort();
        }
        default: {
            return ((DatagramSocket) target).getPort();
        }
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        // Connects if needed, and returns -1 when the reply carries no valid HTTP status.
        return ((HttpURLConnection)target).getResponseCode();
    }

    @Override
    public void voiceDeliveryComplete() {

        Debugger.i("ESCCallMan", "Emergency voice delivery complete. Release floor");

        // Target must be an EmergencyCallManager. With an emergency call present, the floor is
        // released, any AMR voice session is stopped and unlinked from the audio controller, and
        // the call is marked AMR_DELIVERED. Without a call, only the audio mode refresh and
        // listener notification run.
        EmergencyCallManager manager1 = ((EmergencyCallManager)target);
        if (manager1.emergencyCall != null) {
            manager1.emergencyCall.releaseFloor();

            if (manager1.amrVoiceSession != null) {
                manager1.amrVoiceSession.stop();
                manager1.audioController.emergencyDelivery = null;
                manager1.amrVoiceSession = null;
            }

            manager1.emergencyCall.emergencyMode = EmergencyMode.AMR_DELIVERED;
        }

        // Runs in both cases, so the audio controller picks up the manager's current emergency
        // mode.
        manager1.audioController.setEmergencyMode(manager1.getEmergencyMode());

        CallEventDispatcher cmo1 = ((EmergencyCallManager)target).callEventSink;
        ActiveCall in = ((EmergencyCallManager)(target)).emergencyCall;

        cmo1.emergencyActive = false;
        AppComponent[] s;
        // The listener list is copied under its lock and tasks are posted afterwards, so the lock
        // is not held while posting, and changes to the list meanwhile do not affect this round.
        synchronized (cmo1.listeners) {
            s = (AppComponent[]) cmo1.listeners.toList().toArray(new AppComponent[0]);
        }
        boolean delivered = false;
        Debugger.i("CMO", "deliver to "+s.length);
        if (s.length > 0) {
            for (AppComponent a : s) {
                // Each listener gets its own CallNotifyTask with the emergency call read above,
                // which is null when there was none.
                CallNotifyTask notifyCall1 = new CallNotifyTask(a, in, 0);
                cmo1.handler.post(notifyCall1);
                delivered = true;
            }
        }

        // Nobody to notify yet, so remember the pending delivery.
        if (!delivered) {
            cmo1.recordingActive = true;
        }

    }


    @Override
    public void voiceRecordComplete() {

        Debugger.i("ESCCallMan", "voiceRecordComplete");

        CallEventDispatcher cmo2 = ((EmergencyCallManager)target).callEventSink;
        // Clears adhocActive, then notifies each listener with a ChatDispatchTask using 21,
        // copying the list under its lock as voiceDeliveryComplete does.
        cmo2.adhocActive = false;

        ChatDispatchTask task;
        AppComponent[] s;
        synchronized (cmo2.listeners) {
            s = (AppComponent[]) cmo2.listeners.toList().toArray(new AppComponent[0]);
        }
        boolean delivered = false;
        Debugger.i("CMO", "deliver to "+s.length);
        if (s.length > 0) {
            for (AppComponent l : s) {
                task = new ChatDispatchTask(cmo2, 21, l);
                cmo2.handler.post(task);
                delivered = true;
            }
        }

        if (!delivered) {
            Debugger.i("CMO", "amrEmergencyRecordCompletePending pending");
            // With no listeners to reach, pttActive records the completion as pending.
            cmo2.pttActive = true;
        }
    }


    @Override
    public void voiceRecordError(int error) {
        // Only logs; a recording error changes no state.
        Debugger.w("ESCCallMan", "voiceRecordError: " +error);
    }




    public TypedWrapper(String str) throws MalformedURLException {
        // Kind 18: a malformed string throws MalformedURLException from the URL constructor,
        // before the wrapper is usable.
        kind = 18;
        this.target = new URL(str);
    }

    public TypedWrapper(Context context, GestureDetector.OnGestureListener ol1) {
        kind = 13;
        // Kind 13. A null Handler makes GestureDetector use the calling thread's Looper, so this
        // must run on a thread that has one.
        target = new GestureDetector(context, ol1, null);
    }




    @Override
    public String toString() {
        // Kind 12 prints the wrapped ContentInfo inside ContentInfoCompat{...}; other kinds use
        // Object's default.
        switch (kind) {
        case 12:
            return "ContentInfoCompat{" + i() + "}";
        default:
            return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is,
        // checked or not. The RuntimeException return type is never actually produced.
        throw (T) th;
    }
}
