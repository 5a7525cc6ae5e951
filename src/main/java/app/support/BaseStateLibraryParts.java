/*
 * Library code that R8 merged into BaseState, moved here out of the app class: the unimplemented
 * abstract view/action-mode hooks and action-mode presenter, RxJava's blockingSubscribe helpers,
 * Kotlin's MapsKt.withDefault, the Play Services dynamite loader lookup, androidx customview's
 * pooling-container tag reset, ContextCompat's permission check, ResourcesCompat's ColorStateList
 * cache, NavDestination's deep-link/id-name helpers and a hex codec. Nothing in the app reaches
 * them; the file is left out of the build.
 */
package app.support;

import app.actionmode.ActionModeHandle;
import app.collections.CallHolder;
import app.color.ColorCache;
import app.color.ColorCacheEntry;
import app.color.ColorStateListDefaults;
import app.color.ColorStateListInflater;
import app.color.ResourcesKey;
import app.dynamite.DynamiteThread;
import app.functions.Mapper;
import app.notifications.NotificationChecker;
import app.notifications.NotificationManagerHelper;
import app.viewtags.ViewTagHolder;
import sequence.SequenceIterator;

import app.callbacks.Action;
import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.dispatch2.TypedAdapter;
import androidx.core.content.ContextCompat;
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
 * Subclasses must implement every abstract hook below; none of them is called from this class, and
 * the static helpers need no instance.
 */
abstract class BaseStateLibraryParts {
    /**
     * Stays null until a loader thread's context class loader has been read; while it is null each
     * call to getDynamiteClassLoader tries again.
     */
    public static ClassLoader dynamiteClassLoader = null;
    /**
     * The loader thread once found or started; later calls reuse it and skip the thread-group
     * search.
     */
    public static Thread loaderThread = null;

    /**
     * Returns null unless a subclass overrides it, so callers have to cope with no presenter.
     */
    public ActionModeHandle createPresenter(TypedAdapter typedAdapter) {
        return null;
    }

    public abstract void dismiss();

    public abstract void refresh();

    public abstract void setIcon(Drawable drawable);

    public abstract void setTitle(String str);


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
    
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * The three callbacks are checked before anything subscribes; the subscription callback is an
     * empty consumer, and the call then blocks the calling thread until the source ends.
     */
    public static void subscribeWithCallbacks(ObservableSource source, Consumer2 onNext, Consumer2 onError, Action onComplete) {
        NullChecks.requireNonNull("onNext is null", onNext);
        NullChecks.requireNonNull("onError is null", onError);
        NullChecks.requireNonNull("onComplete is null", onComplete);
        blockingSubscribe(source, new LambdaObserver(onNext, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * Events are delivered on the calling thread: the BlockingObserver queues them and this loop
     * hands each to observer until a terminal event, disposal or interruption. observer gets the
     * disposable through onSubscribe before the source starts, so it can cancel from the start.
     */
    public static void blockingSubscribe(ObservableSource source, Observer observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        BlockingObserver blockingObserver = new BlockingObserver(linkedBlockingQueue);
        observer.onSubscribe(blockingObserver);
        source.subscribe(blockingObserver);
        while (!blockingObserver.isDisposed()) {
            // poll takes a queued event without waiting; only an empty queue falls back to take,
            // which blocks.
            Object objPoll = linkedBlockingQueue.poll();
            if (objPoll == null) {
                try {
                    objPoll = linkedBlockingQueue.take();
                } catch (InterruptedException e) {
                    // On interruption the upstream is disposed and the InterruptedException
                    // reaches observer as onError, ending the call.
                    blockingObserver.dispose();
                    observer.onError(e);
                    return;
                }
            }
            // acceptFull delivers the event and returns true for onError or onComplete, so a
            // terminal event ends the loop; TERMINATED is what the BlockingObserver queues when it
            // is disposed, which wakes a waiting take.
            if (blockingObserver.isDisposed() || objPoll == BlockingObserver.TERMINATED || NotificationLite.acceptFull(objPoll, observer)) {
                return;
            }
        }
    }

    /**
     * The mapper must be non-null (checked under the name defaultValue); map and mapper go to
     * CallHolder, which is returned as the Map.
     */
    public static Map withDefaultValue(EnumMap enumMap, Mapper mapper) {
        Intrinsics.checkNotNullParameter(mapper, "defaultValue");
        return new CallHolder(enumMap, mapper);
    }

    /**
     * Synchronized on the class, so one caller at a time searches. The main thread's group is
     * searched for a subgroup named dynamiteLoader, made if absent, then for a thread named
     * GmsDynamite in it, started if absent; that thread's context class loader is cached and
     * returned.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = loaderThread;
            if (thread == null) {
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                Thread dynamiteThread = null;
                if (threadGroup != null) {
                    synchronized (Void.class) {
                        try {
                            // activeGroupCount and enumerate both include nested subgroups, so a
                            // dynamiteLoader group at any depth under the main group can be found.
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
                            if (threadGroup2 == null) {
                                // A missing group is made as a direct child of the main thread's
                                // group.
                                threadGroup2 = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int iActiveCount = threadGroup2.activeCount();
                            Thread[] threadArr = new Thread[iActiveCount];
                            // Threads are listed recursively as well, and the first one named
                            // GmsDynamite is taken.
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
                            if (dynamiteThread == null) {
                                // A new thread starts with a null context class loader; the loader
                                // cached below is whatever that thread holds when it is read.
                                dynamiteThread = new DynamiteThread(threadGroup2, "GmsDynamite");
                                dynamiteThread.setContextClassLoader(null);
                                dynamiteThread.start();
                            }
                        } catch (SecurityException e) {
                            // A SecurityException leaves dynamiteThread null, which makes the call
                            // return null below.
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                thread = dynamiteThread;
                loaderThread = thread;
                // With no thread, null is returned and loaderThread stays null, so the next call
                // searches again.
                if (loaderThread == null) {
                    ClassLoader classLoader = dynamiteClassLoader;
                    return classLoader;
                }
            }
            // A SecurityException here leaves the cache null; the next call skips the search,
            // since loaderThread is set, and reads the loader again.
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
     * Walks the views of the sequence androidx.core.view yields for this view and gives each one
     * without a ViewTagHolder under the fixed tag id a fresh one.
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
            // getLastIndex is -1 for an empty list, so a view whose holder has no items passes;
            // the walk returns once the iterator has no more views.
            int lastIndex = CollectionsKt.getLastIndex(values);
            if (-1 < lastIndex) {
                // a registered entry cannot be handled here
                values.get(lastIndex).getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * Returns 0 for granted and -1 for denied, matching PackageManager's PERMISSION_GRANTED and
     * PERMISSION_DENIED.
     */
    public static int checkPermissionGranted(Context context, String str) {
        if (str == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the answer comes from
        // whether notifications are enabled; any other permission or API level asks the context
        // for this process's pid and uid.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return NotificationChecker.areEnabled(new NotificationManagerHelper(context).manager) ? 0 : -1;
        }
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static String toDeepLinkUri(String str) {
        if (str != null) {
            return "android-app://androidx.navigation/".concat(str);
        }
        return "";
    }

    /**
     * Each pair of characters becomes one byte, high digit first, and Character.digit accepts both
     * letter cases; 0aFf gives 0x0a and 0xff. Odd length or a non-hex character throws
     * IllegalArgumentException, and the empty string gives an empty array.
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
            // The sum lies in 0 to 255; the cast keeps the low eight bits, so 255 is stored as -1.
            bArr[i] = (byte) ((iDigit * 16) + iDigit2);
        }
        return bArr;
    }

    /**
     * Writes two lower-case digits per byte, high digit first; masking with 0xff turns a byte of
     * -1 into 255, written as ff, and an empty array gives the empty string.
     */
    public static String bytesToHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            int b2 = b & 0xff;
            sb.append("0123456789abcdef".charAt(b2 / 16));
            sb.append("0123456789abcdef".charAt(b2 % 16));
        }
        return sb.toString();
    }

    /**
     * Returns the ColorStateList for resource id i under this context's Resources and Theme,
     * caching inflated lists per Resources and Theme pair.
     */
    public static ColorStateList getColorStateList(Context context, int i) {
        Resources theme = context.getResources();
        Resources.Theme theme2 = context.getTheme();
        ResourcesKey resourcesKey = new ResourcesKey(theme, theme2);
        ColorStateList colorStateList = null;
        synchronized (ColorCache.lock) {
            SparseArray sparseArray = (SparseArray) ColorCache.cache.get(resourcesKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry colorCacheEntry = (ColorCacheEntry) sparseArray.get(i);
                if (colorCacheEntry != null) {
                    // A cached entry is used only when its configuration equals the current one
                    // and its theme hash matches (0 standing for no theme); a stale entry is
                    // removed so it is rebuilt below.
                    if (colorCacheEntry.configuration.equals(theme.getConfiguration()) && ((theme2 == null && colorCacheEntry.themeHash == 0) || (theme2 != null && colorCacheEntry.themeHash == theme2.hashCode()))) {
                        colorStateList = colorCacheEntry.colorStateList;
                    } else {
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // One TypedValue is kept per thread and reused; getValue with true resolves references
            // down to the final value.
            ThreadLocal threadLocal = ColorCache.typedValueCache;
            TypedValue typedValue = (TypedValue) threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            theme.getValue(i, typedValue, true);
            // Types 28 to 31 are TypedValue's TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT, plain
            // color values, which are not inflated from XML.
            if (typedValue.type < 28 || typedValue.type > 31) {
                XmlResourceParser xml = theme.getXml(i);
                try {
                    colorStateList = ColorStateListInflater.inflate(theme, xml, theme2);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            // A failed inflation has left the list null, as has a plain color value; those go to
            // ColorStateListDefaults.loadDefault and are not cached.
            if (colorStateList != null) {
                synchronized (ColorCache.lock) {
                    WeakHashMap weakHashMap = ColorCache.cache;
                    SparseArray sparseArray2 = (SparseArray) weakHashMap.get(resourcesKey);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray();
                        weakHashMap.put(resourcesKey, sparseArray2);
                    }
                    // The entry is built from the configuration and theme that the lookup above
                    // compares against, so a later configuration or theme change makes it stale.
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
            // Ids above 0xFFFFFF are looked up as package:type/entry names; smaller ids, and ids
            // with no resource, come back as their decimal number.
            string = i > 16777215 ? context.getResources().getResourceName(i) : String.valueOf(i);
        } catch (Resources.NotFoundException unused) {
            string = String.valueOf(i);
        }
        Intrinsics.checkNotNullExpressionValue(string, "try {\n                co\u2026.toString()\n            }");
        return string;
    }
}
