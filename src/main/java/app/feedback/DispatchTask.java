/*
 * Runs one of four unrelated jobs, picked by kind, on whatever thread executes it; owner and the
 * two arguments change type with the kind. Kind 1 builds a debug zip of messages, config, stored
 * files and logs under a timed wake lock. It queues the zip bytes on the call manager's event
 * queue, deletes the temporary file and posts a completion task for every registered listener.
 * Kind 3 turns on debug filtering, stores a URL and extra on the chat manager and posts one kind 2
 * task per listener. Each kind 2 task delivers a user-authentication-required event, and kind 4
 * asks a network probe to resolve a hostname.
 */
package app.feedback;


import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import app.callmanager.CoreManager;
import app.callmanager.SocketEventTask;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.android.service.DebugReportBuilder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ListenerEventTask;
import com.milalia.eptt.android.service.MembersFileFilter;
import com.milalia.eptt.android.service.NamedFile;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolveCallback;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;

import app.events2.UserAuthenticationRequiredEvent;


import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.TreeMap;
import java.util.zip.ZipOutputStream;

import app.data.messages.AndroidLogObserver;


import app.util2.ClassRegistry;

import app.helpers.AppHelpers;


import kotlin.collections.CollectionsKt;


// Runnable whose action is selected by kind.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 1 to 4 makes run do nothing, since the
     * switch has no default.
     */
    public final int kind;
    /**
     * Cast in run to DebugReportBuilder for kind 1, ESChatEventListener for kind 2,
     * ServiceNotifier2 for kind 3 or NetworkProbe for kind 4; a mismatch throws ClassCastException
     * only when the task runs.
     */
    public final Object owner;
    /**
     * A String in every kind: the support message for kind 1, the URL for kinds 2 and 3, the
     * hostname for kind 4.
     */
    public final Object firstArg;
    /**
     * A String for kinds 1 to 3 (written as app-info.txt for kind 1, the extra value for kinds 2
     * and 3), and a ResolveCallback for kind 4.
     */
    public final Object secondArg;

    /**
     * Stores the values without checking them; note that kind comes last in the parameter list.
     */
    public DispatchTask(Object owner, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Used only by the kind 3 listener loop.
        int index = 0;
        switch (this.kind) {
            case 1:
                DebugReportBuilder reportBuilder = (DebugReportBuilder) this.owner;
                String msg = (String) this.firstArg;
                String simLines = (String) this.secondArg;
                PowerManager.WakeLock wakeLock1;
                // May return null, in which case the report is built without a wake lock.
                PowerManager powerManager = (PowerManager) reportBuilder.service.getSystemService("power");
                if (powerManager != null) {
                    // Flag 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while
                    // the screen may turn off.
                    wakeLock1 = powerManager.newWakeLock(1, AndroidLogObserver.TAG.concat(":EmailSupportWakeLock"));
                } else {
                    wakeLock1 = null;
                }

                // Keep the wakeLock for 10 mins
                if (wakeLock1 != null) {
                    // 10 * 60 * 1000 = 600000 ms; with a timeout the lock lapses on its own if the
                    // release further down is never reached.
                    wakeLock1.acquire(10 * 60 * 1000L);
                }

                Debugger.i("ESCSM", "Acquire wakeLock " + wakeLock1);
                // Crash files are collected only when the builder has a log sink; otherwise this
                // stays null and the crash section adds nothing.
                ArrayList<String> crashPrefixes = null;
                if (reportBuilder.logSink != null) {
                    String[] prefixes = new String[]{"fatal-crash-"};
                    crashPrefixes = CollectionsKt.arrayListOf(prefixes);
                }

                // A null value still yields an app-info.txt entry, with empty content.
                if (simLines == null) {
                    simLines = "";
                }

                Context context = reportBuilder.service;
                ESChatManager core = reportBuilder.core;
                byte[] zipBytes = null;

                // The logcat snapshot is written first so that it exists when it is added to the
                // archive further down.
                reportBuilder.storeLogcatFile("logcat.txt");

                try {
                    // Mode 0 is Context.MODE_PRIVATE, so any earlier debug.zip is overwritten;
                    // closing this try block finishes the zip before it is read back below.
                    try (FileOutputStream fos = context.openFileOutput("debug.zip", 0);
                         ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos))) {
                        // getBytes uses the platform default charset for every text entry.
                        DebugReportBuilder.addBytesToZip("mesg.txt", zos, msg.getBytes());
                        DebugReportBuilder.addBytesToZip("sdk-info.txt", zos, reportBuilder.buildDebugInfo().getBytes());
                        DebugReportBuilder.addBytesToZip("app-info.txt", zos, simLines.getBytes());
                        // The config and provisioning entries are added only when their readers
                        // return non-null text.
                        String configText = core.configManager.readConfig();
                        if (configText != null) {
                            DebugReportBuilder.addBytesToZip("config.txt", zos, configText.getBytes());
                        }

                        String provisionText = core.configManager.readProvisionConfig();
                        if (provisionText != null) {
                            DebugReportBuilder.addBytesToZip("provsion.txt", zos, provisionText.getBytes());
                        }

                        reportBuilder.addStoredFile(zos, "contacts.txt");
                        reportBuilder.addStoredFile(zos, "groups.txt");
                        // listFiles returns null if the directory cannot be listed, which simply
                        // skips the member files.
                        File[] memberFiles = context.getFilesDir().listFiles(new MembersFileFilter());
                        if (memberFiles != null) {
                            for (File file : memberFiles) {
                                reportBuilder.addStoredFile(zos, file.getName());
                            }
                        }

                        Debugger eventLogger = Debugger.getInstance();
                        eventLogger.flush(true);
                        // Keyed by last-modified time, so files come out oldest first; for
                        // example, files stamped 2000 and 1000 are added in the order 1000, 2000.
                        // Two files with the same timestamp collide, and the later put replaces
                        // the earlier one.
                        TreeMap<Long, NamedFile> sortedEvents = new TreeMap<>();
                        // Slots whose file does not exist are skipped.
                        for (int i = 0; i < eventLogger.getMaxEventFiles(); i++) {
                            File eventFile = eventLogger.getEventFile(i);
                            if (eventFile.exists()) {
                                sortedEvents.put(eventFile.lastModified(), new NamedFile(eventFile, "event-"));
                            }
                        }

                        DebugReportBuilder.addLogFilesToZip(zos, sortedEvents);

                        TreeMap<Long, NamedFile> sortedDebugFiles = new TreeMap<>();
                        // Debug files use a fixed ten slots, 0 to 9, unlike the event files'
                        // logger-defined count.
                        for (int i = 0; i < 10; i++) {
                            File debugFile = eventLogger.getDebugFile(i);
                            if (debugFile.exists()) {
                                sortedDebugFiles.put(debugFile.lastModified(), new NamedFile(debugFile, "debug-"));
                            }
                        }

                        DebugReportBuilder.addLogFilesToZip(zos, sortedDebugFiles);
                        reportBuilder.addAppFileToZip(zos, "logcat.txt");
                        reportBuilder.addAppFileToZip(zos, "logcat-startcore.txt");
                        TreeMap<Long, NamedFile> sortedCrashFiles = new TreeMap<>();
                        if (crashPrefixes != null) {
                            Iterator<String> iterator = crashPrefixes.iterator();
                            while (iterator.hasNext()) {
                                String prefix = (String) iterator.next();
                                File file = eventLogger.getFile(prefix);
                                if (file.exists()) {
                                    long lastModified = file.lastModified();
                                    sortedCrashFiles.put(lastModified, new NamedFile(file, prefix));
                                }
                            }
                        }

                        DebugReportBuilder.addLogFilesToZip(zos, sortedCrashFiles);
                    }

                    // Reads the finished archive into memory one byte at a time; if this fails,
                    // zipBytes stays null and only a warning is logged.
                    try (FileInputStream fis = context.openFileInput("debug.zip");
                         ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                        int read = fis.read();
                        while (read >= 0) {
                            bos.write(read);
                            read = fis.read();
                        }
                        zipBytes = bos.toByteArray();
                    } catch (Exception loadError) {
                        Debugger.w("ESCSM", "Failed to load debug.zip: " + loadError);
                    }
                } catch (IOException e) {
                    Debugger.e("ESCSM", "Error creating debug.zip", e);
                    Debugger.e("ESCSM", "Failed to get debug.zip");
                    zipBytes = null;
                }

                CoreManager client = core.core;
                // Without a call manager nothing is sent; the message is only written to the logs.
                if (client != null) {
                    String report = null;
                    // The provisionUrl manifest metadata is attached only when no provisioning is
                    // present; otherwise null is passed.
                    if (core.getProvisioning() == null) {
                        report = AppHelpers.getMetaDataString(reportBuilder.service, "provisionUrl");
                    }

                    // The bytes are handed over in memory, so deleting debug.zip afterwards does
                    // not affect the queued task.
                    client.eventQueue.enqueue(new SocketEventTask(client, report, zipBytes, 0));

                } else {
                    Debugger.e("ESCSM", "Fail emailSupport: true");
                    Debugger.s("ESCSM", "Fail emailSupport: true, message: " + msg);
                }

                // Release wakeLock
                if (wakeLock1 != null) {
                    Debugger.i("ESCSM", "Release wakeLock " + wakeLock1);
                    wakeLock1.release();
                }

                // Delete temp file.
                try {
                    // Exceptions from the delete are ignored, so cleanup never stops the listener
                    // notification that follows.
                    reportBuilder.service.deleteFile("debug.zip");
                } catch (Exception ignored) {
                }

                ServiceNotifier2 callStateDebugger = reportBuilder.core.notifier;
                if (callStateDebugger != null) {
                    Debugger.i("MO", "onEmailSupportCompleted");
                    Object[] listenerArray;
                    ClassRegistry listeners = callStateDebugger.listeners;
                    ESChatEventListener[] eventListenersArr = new ESChatEventListener[0];
                    synchronized (listeners) {
                        // Copies the listeners while holding the registry's lock, then posts
                        // outside it; the zero-length array makes toArray return an
                        // ESChatEventListener[] at run time, so the cast below succeeds.
                        listenerArray = listeners.toList().toArray(eventListenersArr);
                    }

                    for (final ESChatEventListener listener : (ESChatEventListener[]) listenerArray) {
                        Handler handler = callStateDebugger.handler;
                        Objects.requireNonNull(listener);
                        // Each listener gets its own task, with code 4, posted to the notifier's
                        // handler, so the callbacks run on that handler's thread rather than this
                        // one.
                        handler.post(new ListenerEventTask(listener, 4));
                    }

                    return;
                }

                return;
            case 2:
                ESChatEventListener eventListener = (ESChatEventListener) this.owner;
                // Throws NullPointerException at once if owner is null.
                eventListener.getClass();
                String str = (String) this.firstArg;
                String str2 = (String) this.secondArg;
                UserAuthenticationRequiredEvent event = new UserAuthenticationRequiredEvent(str, str2);
                eventListener.dispatchEvent(event);
                return;
            case 3:
                ServiceNotifier2 callStateDebugger2 = (ServiceNotifier2) this.owner;
                String url = (String) this.firstArg;
                String extra = (String) this.secondArg;
                callStateDebugger2.context.prepareDebug();
                ESChatManager esChatManager = callStateDebugger2.context;
                esChatManager.getClass();
                PlatformLog.setFilter(31);
                // The same filter value goes to PlatformLog and to the playback context's debug
                // log, so both apply one setting.
                esChatManager.playbackContext.debugLog.setDebugFilter(31);
                esChatManager.debugUrl = url;
                esChatManager.debugExtra = extra;
                // OAuth sign-in is on exactly when a URL is given.
                esChatManager.isOauth = url != null;
                ClassRegistry registry = callStateDebugger2.listeners;
                ESChatEventListener[] emptyListeners = new ESChatEventListener[0];
                Object[] listenerObjects;
                synchronized (registry) {
                    // Same snapshot-under-lock pattern as in kind 1, so the posting loop runs
                    // without holding the registry lock.
                    listenerObjects = registry.toList().toArray(emptyListeners);
                }
                ESChatEventListener[] ESChatEventListenerArr = (ESChatEventListener[]) listenerObjects;
                int length = ESChatEventListenerArr.length;
                while (index < length) {
                    ESChatEventListener listener = ESChatEventListenerArr[index];
                    Handler handler = callStateDebugger2.handler;
                    // Each listener receives a kind 2 DispatchTask carrying the same URL and
                    // extra, delivered later on the handler's thread.
                    handler.post(new DispatchTask(listener, url, extra, 2));
                    index++;
                }
                return;
            case 4:
                NetworkProbe probe = (NetworkProbe) this.owner;
                String str3 = (String) this.firstArg;
                ResolveCallback resolveHandler = (ResolveCallback) this.secondArg;
                // Runs the resolve on whatever thread executes this task; the callback receives
                // the outcome.
                probe.resolveHostname(str3, resolveHandler);
                return;
        }
    }
}
