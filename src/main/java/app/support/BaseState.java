package app.support;

import kotlin.jvm.internal.Intrinsics;

import app.actionmode.ActionModeHandle;

import app.callbacks.Action;
import app.callbacks.Consumer2;

import kotlin.jvm.internal.Intrinsics;

import app.collections.CallHolder;
import kotlin.collections.CollectionsKt;

import app.color.ColorCache;
import app.color.ColorCacheEntry;
import app.color.ColorStateListDefaults;
import app.color.ColorStateListInflater;
import app.color.ResourcesKey;

import app.dispatch2.TypedAdapter;

import app.dynamite.DynamiteThread;

import app.functions.Mapper;

import app.notifications.NotificationChecker;
import app.notifications.NotificationManagerHelper;

import androidx.core.content.ContextCompat;


import app.viewtags.ViewTagHolder;

import app.wrapper2.TypedWrapper;

import streams.AudioLog;

import sequence.SequenceIterator;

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
 * Base for list-style states. The static fields hold one connection state and one class loader,
 * shared by every instance. The default hooks below log an "ignore" line or return false, 0 or
 * null, so a subclass overrides only what it handles.
 */
public abstract class BaseState {
    /**
     * Values 2 and 3 fall back to 1 once they are more than 20 seconds old; see getCurrentState.
     */
    public static int connectionState;
    public static long lastStateChangeTime = 0;
    public static int retryCount = 0;
    /**
     * Whether the satellite terminal's model answer named a LINK model (1) or not (0), and when
     * that was last checked; written by the model query callbacks (TypedAdapter).
     */
    public static int linkState;
    public static long linkCheckTime;
    
    public static ClassLoader dynamiteClassLoader = null;
    public static Thread loaderThread = null;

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

    /**
     * This and the other default on* handlers only log the state id at the given level and change
     * nothing.
     */
    public void onListFetched(List list) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore listFetched");
    }

    public void onFileLoaded(byte[] bArr) {
        PlatformLog.debug2(8, "LC: State(", getStateId(), ") ignore loadFileComplete");
    }

    public boolean isSupported() {
        return false;
    }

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

    public ActionModeHandle createPresenter(TypedAdapter typedAdapter) {
        return null;
    }

    public abstract void dismiss();

    public abstract void refresh();

    public abstract void setIcon(Drawable drawable);

    public abstract void setTitle(String str);

    public abstract int getStateId();

    public abstract void setTitleRes(int i);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setRefreshing(boolean z);

    public abstract void setChecked(boolean z);

    public abstract void setEditable(boolean z);

    public abstract boolean isVisible();

    public abstract boolean onItemLongClick(View view, int i);

    public abstract boolean onKeyDown(int i, KeyEvent keyEvent);

    public abstract void setBackgroundColor(ColorDrawable colorDrawable);

    public abstract void setProgressVisible(boolean z);

    public abstract void setShowProgress(boolean z);

    public abstract void setTitleVisible(boolean z);

    public abstract void setSelectedIndex(int i);

    public abstract int getColumnCount();

    public abstract int getOffsetOf(View view, int i);

    public abstract int getPositionOf(View view, int i);

    public abstract Context getHostContext();

    public abstract boolean isEmpty();

    public abstract void onDragged(View view, float x, float y);

    public abstract void onScrolled(View view, int x, int y);
    
    /**
     * && binds tighter than ||, so either the whole call test passes or the action is one of 0, 3,
     * 4, 5, 6 or 10. Those actions pass even with a null call.
     */
    public static final boolean isActionAllowed(ActiveCall call, int action) {
        if (call != null && call.isActive() && call.session.isReady() || 
            action == 3 || action == 4 || action == 0 || action == 10 || action == 6 || action == 5) {
            return true;
        }
        return false;
    }

    public static final Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + ".cropper.fileprovider";
        Uri uri;
        try {
            Log.i("AIC", "Try get URI for scope storage - content://");
            // getUriForFile throws when the file lies outside the paths configured for this
            // authority. The authority string must match the provider declared for
            // "<package>.cropper.fileprovider".
            uri = FileProvider.getUriForFile(context, authority, file);
            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, authority, file)");
        } catch (Exception e) {
            try {
                Log.e("AIC", String.valueOf(e.getMessage()));
                Log.w("AIC", "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices");
                // The copy keeps the file name under CROP_LIB_CACHE in the cache dir, so the
                // provider can serve it from there. It runs on the calling thread, so a large file
                // blocks that thread for the whole copy.
                File cacheLocation = new File(new File(context.getCacheDir(), "CROP_LIB_CACHE"), file.getName());
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    try {
                        fis = new FileInputStream(file);
                        fos = new FileOutputStream(cacheLocation);
                        AudioLog.copy(fis, fos, 8192);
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
     * Null gives false. Both the scheme "content" and the authority "media" must match exactly.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Per the messages, bit 2 is RECEIVER_EXPORTED and bit 4 is RECEIVER_NOT_EXPORTED. Exactly
        // one of them must be set. For example, 2 passes, while 0 and 6 throw.
        if ((i & 2) == 0 && (i & 4) == 0) {
            throw new IllegalArgumentException("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        }
        if ((i & 2) != 0 && (i & 4) != 0) {
            throw new IllegalArgumentException("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        }
        // Registration is split by API level at 33. Both paths get the same receiver, filter and
        // flags.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, null, null, i);
        }
        return ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, null, null, i);
    }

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
        // When start fails, the connection state drops to 0 and the change time is stamped, so
        // getCurrentState reports 0 from then on.
        if (!transaction.start()) {
            Debugger.w("MLH", "Error starting transaction");
            lastStateChangeTime = System.currentTimeMillis();
            connectionState = 0;
        }
    }

    /**
     * All three callbacks are required, and a null one throws before anything subscribes. The call
     * blocks the current thread until blockingSubscribe returns.
     */
    public static void subscribeWithCallbacks(ObservableSource source, Consumer2 onNext, Consumer2 onError, Action onComplete) {
        NullChecks.requireNonNull("onNext is null", onNext);
        NullChecks.requireNonNull("onError is null", onError);
        NullChecks.requireNonNull("onComplete is null", onComplete);
        blockingSubscribe(source, new LambdaObserver(onNext, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * State 2 or 3 older than 20000 ms reads as 1, and retryCount resets to 0. For example, a
     * change at t=0 queried at t=20001 gives 1. Any other state is returned unchanged. This getter
     * writes the static fields.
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
     * Blocks the calling thread, handing queued items to the observer until a stop condition below
     * is met.
     */
    public static void blockingSubscribe(ObservableSource source, Observer observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        BlockingObserver blockingObserver = new BlockingObserver(linkedBlockingQueue);
        // The observer receives the BlockingObserver as its disposable before the source
        // subscribes, so it can dispose even during the first item.
        observer.onSubscribe(blockingObserver);
        source.subscribe(blockingObserver);
        while (!blockingObserver.isDisposed()) {
            // poll returns at once when an item is already queued. Only an empty queue falls
            // through to the blocking take.
            Object objPoll = linkedBlockingQueue.poll();
            if (objPoll == null) {
                try {
                    objPoll = linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    blockingObserver.dispose();
                    observer.onError(e);
                    return;
                }
            }
            // Returns on disposal, when the item is BlockingObserver.b, or when the
            // NotificationLite call returns true for the item.
            if (blockingObserver.isDisposed() || objPoll == BlockingObserver.TERMINATED || NotificationLite.acceptFull(objPoll, observer)) {
                return;
            }
        }
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
     * normally for the caller to handle.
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
     * Wraps the EnumMap and mapper in a CallHolder. The mapper must be non-null.
     */
    public static Map withDefaultValue(EnumMap enumMap, Mapper mapper) {
        Intrinsics.checkNotNullParameter(mapper, "defaultValue");
        return new CallHolder(enumMap, mapper);
    }

    /**
     * Synchronized on the class, so only one thread at a time searches for or starts the loader
     * thread. Once a loader is cached, it is returned with no lookup. The result is null when no
     * loader thread could be found or started.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = loaderThread;
            if (thread == null) {
                // The search starts from the main thread's group. If that group is null, nothing
                // is created and the method returns null.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                Thread dynamiteThread = null;
                if (threadGroup != null) {
                    synchronized (Void.class) {
                        try {
                            int iActiveGroupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroupArr = new ThreadGroup[iActiveGroupCount];
                            threadGroup.enumerate(threadGroupArr);
                            ThreadGroup threadGroup2 = null;
                            int i = 0;
                            while (true) {
                                if (i >= iActiveGroupCount) {
                                    break;
                                }
                                ThreadGroup threadGroup3 = threadGroupArr[i];
                                String name = threadGroup3.getName();
                                if ("dynamiteLoader".equals(name)) {
                                    threadGroup2 = threadGroup3;
                                    break;
                                }
                                i++;
                            }
                            // A group named "dynamiteLoader" is created only when none exists, so
                            // repeated calls reuse one group.
                            if (threadGroup2 == null) {
                                threadGroup2 = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int iActiveCount = threadGroup2.activeCount();
                            Thread[] threadArr = new Thread[iActiveCount];
                            threadGroup2.enumerate(threadArr);
                            int i2 = 0;
                            while (true) {
                                if (i2 >= iActiveCount) {
                                    break;
                                }
                                Thread thread2 = threadArr[i2];
                                String name2 = thread2.getName();
                                if ("GmsDynamite".equals(name2)) {
                                    dynamiteThread = thread2;
                                    break;
                                }
                                i2++;
                            }
                            // A newly started thread has its context class loader set to null. An
                            // existing "GmsDynamite" thread keeps whatever loader it already has.
                            if (dynamiteThread == null) {
                                dynamiteThread = new DynamiteThread(threadGroup2, "GmsDynamite");
                                dynamiteThread.setContextClassLoader(null);
                                dynamiteThread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                thread = dynamiteThread;
                // Stored even when null, so the next call repeats the search.
                loaderThread = thread;
                if (loaderThread == null) {
                    ClassLoader classLoader = dynamiteClassLoader;
                    return classLoader;
                }
            }
            // The context class loader is read while holding the loader thread's monitor.
            synchronized (thread) {
                try {
                    dynamiteClassLoader = loaderThread.getContextClassLoader();
                } catch (SecurityException e2) {
                    Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e2.getMessage());
                }
            }
        }
        return dynamiteClassLoader;
    }

    /**
     * For each view from androidx.core.view.b_2.a, an empty ViewTagHolder is attached under the
     * tag id when none exists yet.
     */
    public static final void resetViewTags(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator iterator = androidx.core.view.b_2.a(view).iterator();
        while (true) {
            SequenceIterator sequenceIterator = (SequenceIterator) iterator;
            if (!sequenceIterator.hasNext()) {
                return;
            }
            View view2 = (View) sequenceIterator.next();
            // each view keeps its holder under this tag id
            ViewTagHolder viewTagHolder = (ViewTagHolder) view2.getTag(2131296999);
            if (viewTagHolder == null) {
                viewTagHolder = new ViewTagHolder();
                view2.setTag(2131296999, viewTagHolder);
            }
            ArrayList values = viewTagHolder.items;
            int lastIndex = CollectionsKt.getLastIndex(values);
            if (-1 < lastIndex) {
                // a registered entry cannot be handled here
                values.get(lastIndex).getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * A null permission throws. Below API 33 POST_NOTIFICATIONS is not a runtime permission, so
     * whether notifications are enabled maps to 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
     */
    public static int checkPermissionGranted(Context context, String str) {
        if (str == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return NotificationChecker.areEnabled(new NotificationManagerHelper(context).manager) ? 0 : -1;
        }
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Strength 0 is Collator.PRIMARY, which ignores case and accent differences. Both sides are
     * also lowered in the default locale first. For example, "Apple" vs "apple" gives 0.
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

    public static String toDeepLinkUri(String str) {
        if (str != null) {
            return "android-app://androidx.navigation/".concat(str);
        }
        return "";
    }

    /**
     * Two hex digits per byte, high digit first, in either case. For example, "0aFF" gives {10,
     * -1}. An odd length or a non-hex character throws IllegalArgumentException, "" gives an empty
     * array, and null throws.
     */
    public static byte[] hexStringToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            int iDigit = Character.digit(str.charAt(i2), 16);
            int iDigit2 = Character.digit(str.charAt(i2 + 1), 16);
            if (iDigit == -1 || iDigit2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // For example, 'f','f' gives 15*16+15 = 255, which the cast stores as -1.
            bArr[i] = (byte) ((iDigit * 16) + iDigit2);
        }
        return bArr;
    }

    /**
     * Output is lowercase, two characters per byte. For example, {10, -1} gives "0aff", and an
     * empty array gives "".
     */
    public static String bytesToHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            // Masking turns byte -1 into 255. Without it, b2/16 would be negative and charAt would
            // throw.
            int b2 = b & 0xff;
            sb.append("0123456789abcdef".charAt(b2 / 16));
            sb.append("0123456789abcdef".charAt(b2 % 16));
        }
        return sb.toString();
    }

    /**
     * Results are cached per Resources and Theme pair in ColorCache, then per resource id.
     */
    public static ColorStateList getColorStateList(Context context, int i) {
        Resources theme = context.getResources();
        Resources.Theme theme2 = context.getTheme();
        ResourcesKey resourcesKey = new ResourcesKey(theme, theme2);
        ColorStateList colorStateList = null;
        // A cached entry is used only when its configuration equals the current one and its
        // themeHash matches the theme's hashCode (0 for a null theme). Otherwise it is removed so
        // it gets rebuilt.
        synchronized (ColorCache.lock) {
            SparseArray sparseArray = (SparseArray) ColorCache.cache.get(resourcesKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry colorCacheEntry = (ColorCacheEntry) sparseArray.get(i);
                if (colorCacheEntry != null) {
                    if (colorCacheEntry.configuration.equals(theme.getConfiguration()) && ((theme2 == null && colorCacheEntry.themeHash == 0) || (theme2 != null && colorCacheEntry.themeHash == theme2.hashCode()))) {
                        colorStateList = colorCacheEntry.colorStateList;
                    } else {
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // One TypedValue per thread, reused across calls.
            ThreadLocal threadLocal = ColorCache.typedValueCache;
            TypedValue typedValue = (TypedValue) threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            theme.getValue(i, typedValue, true);
            // Types 28 to 31 are TypedValue's color-int range (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT). A plain color has no XML, so it skips inflation and goes to
            // loadDefault.
            if (typedValue.type < 28 || typedValue.type > 31) {
                XmlResourceParser xml = theme.getXml(i);
                // Inflation runs outside the lock, so two threads that miss together can both
                // inflate. The later append overwrites the earlier entry.
                try {
                    colorStateList = ColorStateListInflater.inflate(theme, xml, theme2);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            // Only an inflated list is cached. A color int or a failed inflation goes through
            // loadDefault on every call.
            if (colorStateList != null) {
                synchronized (ColorCache.lock) {
                    WeakHashMap weakHashMap = ColorCache.cache;
                    SparseArray sparseArray2 = (SparseArray) weakHashMap.get(resourcesKey);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray();
                        weakHashMap.put(resourcesKey, sparseArray2);
                    }
                    sparseArray2.append(i, new ColorCacheEntry(colorStateList, resourcesKey.resources.getConfiguration(), theme2));
                }
            } else {
                colorStateList = ColorStateListDefaults.loadDefault(theme, i, theme2);
            }
        }
        return colorStateList;
    }

    public static String getResourceIdName(Context context, int i) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Ids up to 16777215 (0xFFFFFF) have no package byte, so they come back as decimal
            // with no lookup. 16777216 (0x01000000) and above are looked up by name. An unknown id
            // also falls back to decimal.
            string = i > 16777215 ? context.getResources().getResourceName(i) : String.valueOf(i);
        } catch (Resources.NotFoundException unused) {
            string = String.valueOf(i);
        }
        Intrinsics.checkNotNullExpressionValue(string, "try {\n                co\u2026.toString()\n            }");
        return string;
    }
}
