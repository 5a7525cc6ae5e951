/*
 * Base class for view state objects. It supplies default handlers for key, list, file and database
 * callbacks, which subclasses override; the list, file and database defaults only log that the
 * call was ignored, tagged with getStateId(). It also holds static helpers that share one
 * connection state machine: requestConnectionStatus sets the state to 0 when a status request
 * cannot start, and getCurrentState moves a stale 2 or 3 back to 1. The other helpers gate call
 * actions, build a file Uri with several fallbacks, register receivers with checked export flags,
 * rethrow fatal JVM errors and compare strings by locale.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.Action;
import app.callbacks.Consumer2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;


import app.dispatch2.TypedAdapter;


import androidx.core.content.ContextCompat;


import app.wrapper2.TypedWrapper;

import streams.AudioLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.HttpTransaction;
import com.milalia.eptt.jcommon.NetworkProbe;

import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Collator;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subclasses must supply getStateId(), which every logging default below uses to identify the
 * state in the log. They override only the callbacks they handle.
 */
public abstract class BaseState {
    /**
     * Connection state shared by every caller of the static helpers. requestConnectionStatus
     * writes 0 when a request fails to start, and getCurrentState replaces a 2 or 3 with 1 once it
     * is older than 20 seconds.
     */
    public static int connectionState;
    /**
     * Time in epoch milliseconds of the last recorded state change; getCurrentState measures
     * staleness from it.
     */
    public static long lastStateChangeTime = 0;
    /**
     * getCurrentState sets this back to 0 whenever it expires a 2 or 3 state.
     */
    public static int retryCount = 0;
    /**
     * Whether the satellite terminal's model answer named a LINK model (1) or not (0), and when
     * that was last checked; written by the model query callbacks (TypedAdapter).
     */
    public static int linkState;
    public static long linkCheckTime;
    
    /**
     * Returns false so that the key event is left for other handlers unless a subclass consumes
     * it.
     */
    public boolean onKeyPressed(KeyEvent event) {
        return false;
    }

    public int getViewRange(View view) {
        return 0;
    }

    public void onItemSelected(View view, int index) {
    }

    public void onStateChanged(int index) {
    }

    public boolean consumesBackPress() {
        return false;
    }

    public void onRangeChanged(int start, int end) {
    }

    public void onListFetched(List list) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore listFetched");
    }

    public void onFileLoaded(byte[] bArr) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore loadFileComplete");
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Default refuses the fetch by returning false, logged at level 2 rather than 8 like the
     * passive completion callbacks.
     */
    public boolean onFetchList(int i, int i2) {
        PlatformLog.debug2(2, "LC: State(", getStateId(), ") ignore fetchList");
        return false;
    }

    public void onFileStored() {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore storeFileComplete");
    }

    public void onFetchError(int i, String str) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore fetchError");
    }

    public int getDefaultCount() {
        return 0;
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Logs both arguments so a refused load can be traced, and returns false so the caller knows
     * that nothing was started.
     */
    public boolean onLoadList(int i, int i2) {
        PlatformLog.debug5(2, "LC: State(", getStateId(), ") ignore loadList: ", i, ":", i2);
        return false;
    }

    public boolean onStoreList(List list) {
        PlatformLog.debug2(2, "LC: State(", getStateId(), ") ignore storeList");
        return false;
    }

    public void onDatabaseError(int i, String str) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore dbError");
    }

    public void onReset() {
    }

    public abstract int getStateId();
    /**
     * Because && binds tighter than ||, this is true either when the call is non-null, active and
     * connected, or when the action is one of 0, 3, 4, 5, 6 or 10 regardless of the call. For
     * example, action 7 with a null call gives false, and action 5 with a null call gives true.
     */
    public static final boolean isActionAllowed(ActiveCall call, int action) {
        if (call != null && call.isActive() && call.state.isConnected() || 
            action == 3 || action == 4 || action == 0 || action == 10 || action == 6 || action == 5) {
            return true;
        }
        return false;
    }

    public static final Uri getFileUri(Context context, File file) {
        // The authority is the package name plus a fixed suffix, so it only resolves if a provider
        // with exactly that authority is declared.
        String authority = context.getPackageName() + ".cropper.fileprovider";
        Uri uri;
        try {
            Log.i("AIC", "Try get URI for scope storage - content://");
            uri = FileProvider.getUriForFile(context, authority, file);
            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, authority, file)");
        } catch (Exception e) {
            try {
                Log.e("AIC", String.valueOf(e.getMessage()));
                Log.w("AIC", "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices");
                File cacheLocation = new File(new File(context.getCacheDir(), "CROP_LIB_CACHE"), file.getName());
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    try {
                        fis = new FileInputStream(file);
                        fos = new FileOutputStream(cacheLocation);
                        // Copies the whole file in 8192-byte chunks before a Uri is issued for the
                        // copy.
                        ByteStreamsKt.copyTo(fis, fos, 8192);
                        Log.i("AIC", "Completed Android N+ file copy. Attempting to return the cached file");
                        Uri uriForFile = FileProvider.getUriForFile(context, authority, cacheLocation);
                        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(context, authority, cacheLocation)");
                        return uriForFile;
                    } catch (Exception e2) {
                        // copying failed, so the content URI is built by hand
                        Log.e("AIC", String.valueOf(e2.getMessage()));
                        Log.i("AIC", "Trying to provide URI manually");
                        String path = "content://" + authority + "/files/my_images/";
                        Files.createDirectories(Paths.get(path));
                        Uri parse = Uri.parse(path + file.getName());
                        Intrinsics.checkNotNullExpressionValue(parse, "parse(\"$path${file.name}\")");
                        return parse;
                    }
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            } catch (Exception e3) {
                Log.e("AIC", String.valueOf(e3.getMessage()));
                Log.i("AIC", "Try get URI using file://");
                Uri fromFile = Uri.fromFile(file);
                Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(file)");
                return fromFile;
            }
        }
        return uri;
    }

    /**
     * Requires exactly one of the two export flag bits 2 and 4 in i. For example, i=2 or i=4
     * passes, while i=0 or i=6 throws IllegalArgumentException before any registration. The return
     * value is whatever ContextCompat.registerReceiver returns.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        if ((i & 2) == 0 && (i & 4) == 0) {
            throw new IllegalArgumentException("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        }
        if ((i & 2) != 0 && (i & 4) != 0) {
            throw new IllegalArgumentException("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, null, null, i);
        }
        return ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, null, null, i);
    }

    /**
     * Starts an asynchronous status request tied to networkProbe. It asks for JSON, supplies a
     * certificate stream from a raw resource and sets a TypedWrapper listener built on the probe
     * to receive the response. Only a failed start is handled here, by stamping the time and
     * setting connectionState to 0.
     */
    public static void requestConnectionStatus(ESChatService eSChatService, NetworkProbe networkProbe) {
        HttpTransaction transaction = new HttpTransaction(networkProbe);
        if (transaction.activeRequest != null) {
            PlatformLog.debug0(1, "HTTP: Already doing a transaction");
        } else {
            transaction.state = 0;
        }
        transaction.begin("https://portal.example:7998/connectionStatus");
        transaction.setHeader("ACCEPT", "application/json");
        transaction.certificateStream = eSChatService.getResources().openRawResource(2131820546);
        transaction.listener = new TypedWrapper(8, networkProbe);
        if (!transaction.start()) {
            Debugger.w("MLH", "Error starting transaction");
            lastStateChangeTime = System.currentTimeMillis();
            connectionState = 0;
        }
    }

    /**
     * Reads the state with a lazy timeout. A 2 or 3 recorded more than 20000 ms ago becomes 1, and
     * the retry count is cleared. For example, with the state set to 2 at time T, a call at
     * T+25000 returns 1, while a call at T+15000 still returns 2.
     */
    public static int getCurrentState() {
        int i = connectionState;
        if (i == 2 || i == 3) {
            if (System.currentTimeMillis() - lastStateChangeTime > 20000) {
                connectionState = 1;
                retryCount = 0;
            }
        }
        return connectionState;
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable,
     * including null, returns normally, so callers can call this first and then handle the rest
     * themselves.
     */
    public static void rethrowFatal(Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw ((VirtualMachineError) th);
        }
        if (th instanceof ThreadDeath) {
            throw ((ThreadDeath) th);
        }
        if (th instanceof LinkageError) {
            throw ((LinkageError) th);
        }
    }

    /**
     * Throws NullPointerException through Intrinsics if either argument is null. Strength 0 is
     * Collator.PRIMARY, which ignores case and accent differences. The strings are also lowercased
     * in the default locale before the comparison. The result is negative, zero or positive as
     * with Comparator.
     */
    public static final int compareIgnoreCaseLocale(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "text");
        Locale locale = Locale.getDefault();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(0);
        Intrinsics.checkNotNull(locale);
        String lowerCase = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String strToLowerCase = str2.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
        return collator.compare(lowerCase, strToLowerCase);
    }

}
