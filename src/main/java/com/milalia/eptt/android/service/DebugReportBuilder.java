/*
 * Builds the material for a support report. The main piece is a long plain-text dump of core
 * protocol state, configuration, device, OS, audio, call and install details. The other helpers
 * copy logs, private files and decrypted stored files into a caller-owned ZipOutputStream.
 * buildDebugInfo first gathers core component values into LinkedHashMaps whose null values mark
 * headings, renders them through formatStatusSection, and appends the remaining sections in a
 * fixed order, ending with getExitReasons and getInstallerInfo. Each zip helper opens and closes
 * its own entry, logs I/O failures instead of throwing, and leaves closing the stream to the
 * caller. storeLogcatFile hands a running logcat process to a handler-posted LogcatStoreTask, and
 * sendSupportEmail runs a DispatchTask on its own thread.
 */
package com.milalia.eptt.android.service;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.ui.ServiceResourcesReal;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FeatureKey;
import com.milalia.eptt.core.common.FeatureKeyInt;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.core.common.TransactionProcessorState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import audio.AudioController;
import compat.ExitReasonsCompat;
import app.callmanager.CoreManager;
import events.CallContext;
import tasks.Task;
import app.feedback.DispatchTask;
import app.dispatch2.TypedAdapter;
import app.keystore.KeyStoreHelper;
import app.listcontrol.GroupStore;
import app.wrapper2.CallStateMachine;
import app.wrapper2.TypedWrapper;
import logging.LogHelpers;
import app.helpers.AppHelpers;
import preference.PreferenceActionListener;
import app.signaling.PacketSender;
import app.rp.state.RegistrationProtocol;
import app.transaction.TransactionProcessor;
import app.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds only the manager, its service and logSink. The static zip and formatting helpers need no
 * instance, while the instance methods read live state through core each time they run.
 */
public final class DebugReportBuilder {

    /**
     * Tag for every log call here except the post failure in storeLogcatFile, which logs under a
     * different tag.
     */
    private static final String TAG = "ESCSM";

    /**
     * The same object as core.service, copied once in the constructor. It supplies the files
     * directory, private file streams, system services and the package manager used throughout.
     */
    public final ESChatService service;
    public final ESChatManager core;
    public PreferenceActionListener logSink = null;

    /**
     * Locale.US keeps the numeric output independent of the device language. The pattern carries
     * milliseconds and the zone name, and this one shared instance formats both the report header
     * and every usage-event time.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS z", Locale.US);

    /**
     * core must be non-null and already hold its service, because service is read from it here and
     * never reassigned.
     */
    public DebugReportBuilder(ESChatManager esCore) {
        core = esCore;
        service = core.service;
    }

    /**
     * Writes data as one complete entry named name. Failures of putNextEntry or write are only
     * logged, including the ZipException thrown for a name already used in this stream. closeEntry
     * is still attempted so the stream can accept the next entry. data must be non-null.
     */
    public static void addBytesToZip(String name, ZipOutputStream out, byte[] data) {
        Debugger.i(TAG, "add " + name + " to debug.zip");
        ZipEntry entry = new ZipEntry(name);

        try {
            out.putNextEntry(entry);
            out.write(data);
        } catch (IOException e) {
            Debugger.e(TAG, "Failed to write data to zip for " + name + ": ", e);
        }

        try {
            // Reached on both success and failure paths. When putNextEntry failed there is no open
            // entry and the call does nothing; errors here are ignored.
            out.closeEntry();
        } catch (IOException ignored) {
        }
    }

    /**
     * Replaces any existing file at filepath with the whole builder content in one write, since
     * FileWriter opens it without append. The writer is closed by try-with-resources. Any I/O
     * error is logged, not thrown, so the caller cannot tell whether the file was written.
     */
    public static void writeLogcatToFile(StringBuilder lines, String filepath) {
        LogHelpers.logWarnString("writeLogCatToFile: path =", filepath, TAG);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filepath))) {
            // Start writing logcat to a file
            writer.write(lines.toString());
            writer.flush();
        } catch (IOException exc) {
            Debugger.e(TAG, "Fail writeLogCatToFile", exc);
        }
    }

    /**
     * Copies an already opened stream into a new entry named filename. The stream is wrapped in a
     * BufferedInputStream inside try-with-resources, so it is closed here when copying ends.
     * Callers that also close it in their own try block close it a second time, which
     * FileInputStream allows. The caller keeps ownership of out.
     */
    public static void addStreamToZip(ZipOutputStream out, FileInputStream fileOut, String filename) {
        // A null or empty name and a null stream are rejected before any entry is created, so
        // nothing is added to the zip for them.
        if (filename == null || filename.length() <= 0 || fileOut == null) {
            Debugger.w(TAG, "Skip addFileToZipfile: invalid file: " + filename);
            return;
        }

        Debugger.i(TAG, "add " + filename + " to debug.zip");
        try {
            // If the entry cannot be started, for example because the name was already added, the
            // method returns before reading the stream or calling closeEntry.
            out.putNextEntry(new ZipEntry(filename));
        } catch (IOException e) {
            Debugger.e(TAG, "Failed to add file to zip (entry): " + filename + ": ", e);
            return;
        }

        // The same 8192-byte size serves as the BufferedInputStream buffer and as the copy array.
        final int BUF_SZ = 8 * 1024; // 8KB
        byte[] data = new byte[BUF_SZ];
        int len;

        try (BufferedInputStream in = new BufferedInputStream(fileOut, BUF_SZ)) {
            // read returns -1 only at end of stream, so the loop runs on any non-negative count
            // and writes only non-empty chunks. A 20,000-byte file is copied as 8192, 8192 and
            // 3616 bytes before -1 ends it.
            while ((len = in.read(data)) >= 0) {
                if (len > 0)
                    out.write(data, 0, len);
            }
        } catch (FileNotFoundException ex) {
            Debugger.w(TAG, "Skip addFileToZipfile: file open failed: " + filename + ": ", ex);
        } catch (IOException e) {
            Debugger.e(TAG, "Failed to add file to zip (stream): " + filename + ": ", e);
        }

        // Runs after success or after a mid-copy failure, finishing a possibly partial entry so
        // later entries can still be written; exceptions here are ignored.
        try {
            out.closeEntry();
        } catch (Exception ign) {
        }
    }

    /**
     * Adds every existing file from logfiles in the map's key order. Each entry is named by its
     * NamedFile name plus a running number and ".txt". The number counts only files that exist and
     * is shared across all names. Values named "log" for keys 1, 2, 3 where file 2 is missing give
     * log0.txt and log1.txt, and names "a" then "b" give a0.txt and b1.txt. Map values and their
     * files must be non-null.
     */
    public static void addLogFilesToZip(ZipOutputStream out, TreeMap<?, NamedFile> logfiles) {
        int count = 0;
        for (Map.Entry<?, NamedFile> entry : logfiles.entrySet()) {
            File file = entry.getValue().file;
            if (file.exists()) {
                String filename = entry.getValue().name + count + ".txt";
                // Opens the file here; addStreamToZip closes it through its wrapper, and this
                // try-with-resources closes it again harmlessly.
                try (FileInputStream fileStream = new FileInputStream(file)) {
                    addStreamToZip(out, fileStream, filename);
                } catch (FileNotFoundException ex) {
                    // FileInputStream also throws this for a file that exists but cannot be opened
                    // for reading; such a file is skipped with a warning.
                    Debugger.w(TAG, "Skip addFileToZipfile: file open failed: " + filename);
                } catch (IOException e) {
                    Debugger.e(TAG, "Failed to add file to zip: " + filename);
                }

                // Incremented even when opening failed, so each existing file still consumes its
                // number.
                count++;
            }
        }
    }

    /**
     * Dumps recent logcat output toward targetName in the app files directory, but only when the
     * log filter allows it. The command "logcat -d -t 10000" asks for the latest 10000 lines and
     * then exits instead of following the log. The process, an empty builder, the absolute path
     * and targetName are handed to a LogcatStoreTask posted 100 ms later on core.handler. This
     * method itself reads nothing from the process.
     */
    public void storeLogcatFile(String targetName) {
        final int filter = PlatformLog.getFilter();
        // logcat is only collected when filter bit 0x8 is set
        if ((filter & 8) != 8) {
            Debugger.w(TAG, "skip storeLogcatFile because filter=" + filter);
            return;
        }

        try {
            // The absolute path is computed before the process starts so it can be logged and
            // passed on.
            final String tmp = new File(service.getFilesDir(), targetName).getAbsolutePath();
            Debugger.s(TAG, "storeLogcatFile: path=" + tmp);
            final StringBuilder lines = new StringBuilder();
            Process process = Runtime.getRuntime().exec("logcat -d -t 10000");
            Debugger.s(TAG, "storeLogcatFile: exec path=" + tmp);
            LogcatStoreTask task = new LogcatStoreTask(this, tmp, process, lines, targetName);
            // postDelayed returns false when the handler's looper is quitting; that failure is
            // only logged.
            if (!core.handler.postDelayed(task, 100L)) {
                Debugger.w("ESCMan", "postEvent fail event=" + task);
            }
        } catch (IOException e) {
            // An IOException from exec, such as when the command cannot be run, is logged and
            // nothing is posted.
            Debugger.e(TAG, "Fail storeLogcatFile: " + targetName, e);
        }
    }

    /**
     * A list file the app stored encrypted (contacts.txt, groups.txt, the member lists), added to
     * the debug report decrypted (DispatchTask) = addDbFileToZip.
     */
    public void addStoredFile(ZipOutputStream out, String fileName) {
        addDbFileToZip(out, fileName);
    }

    /**
     * Reads the whole private file named fileName into memory, decrypts it with the key-store
     * entry "dbkey" and writes the plaintext as an entry with the same name. Nothing is added when
     * the name is null or empty, the key is absent, the file cannot be opened, or decryption
     * returns null; each case is only logged. Both the encrypted and the decrypted arrays are held
     * at once, so memory use is about twice the file size.
     */
    public void addDbFileToZip(ZipOutputStream out, String fileName) {
        final int BUF_SZ = 8 * 1024;
        byte[] data = new byte[BUF_SZ];
        int length;

        if (fileName == null || fileName.length() <= 0) {
            Debugger.w(TAG, "Skip addDbFileToZipfile: invalid file: " + fileName);
            return;
        }

        // Checked before opening the file, so without the key no file is read.
        if (!KeyStoreHelper.hasKey("dbkey")) {
            Debugger.w(TAG, "AES key for DB not in key store");
            return;
        }

        Debugger.i(TAG, "add " + fileName + " to debug.zip");

        // openFileInput opens from the app's private files directory. A missing file raises
        // FileNotFoundException, handled below without creating an entry.
        try (BufferedInputStream dbFileBuffStream = new BufferedInputStream(service.openFileInput(fileName));
             ByteArrayOutputStream data_stream = new ByteArrayOutputStream()) {

            // Read db file byte buffer into data_stream
            while ((length = dbFileBuffStream.read(data)) >= 0) {
                // Same end-of-stream rule as addStreamToZip: -1 ends the loop and zero-length
                // reads write nothing.
                if (length > 0)
                    data_stream.write(data, 0, length);
            }
            data_stream.flush();

            // Get final decrypted file byte array
            final byte[] dbFile_bytes_decrypted = KeyStoreHelper.decryptBytes("dbkey", data_stream.toByteArray());

            // The entry is started only after decryption succeeds, so a failed decrypt leaves no
            // empty entry behind.
            if (dbFile_bytes_decrypted != null) {
                Debugger.i(TAG, "addToZipFIle bytes len = " + dbFile_bytes_decrypted.length);
                out.putNextEntry(new ZipEntry(fileName));

                out.write(dbFile_bytes_decrypted);
            } else {
                Debugger.e(TAG, "Failed to decrypt " + fileName);
            }

        } catch (FileNotFoundException ex) {
            Debugger.w(TAG, "Skip addFileToZipfile: file open failed: " + fileName);
        } catch (IOException e) {
            Debugger.e(TAG, "Failed to add file to zip: " + fileName + ": ", e);
        }

        // Also finishes the entry after a write error; exceptions from closeEntry are ignored.
        try {
            out.closeEntry();
        } catch (Exception ign) {
        }
    }

    /**
     * Assembles the full report text in a fixed order. It runs through header and versions,
     * platform info, configuration, service states, meta-data, discovered phone and email, Build
     * fields, tunables and the Android version. Then come core status, lower-layer and error
     * flags, call stats, local addresses, channel selection, recent calls, BLE button, message
     * cache, audio devices, exit reasons, usage events and installer info. Optional sections are
     * skipped when their field is null. platformInfo, statesPrefs, networkStateManager,
     * locationTracker, realLocation and audioRouteManager are dereferenced without checks and must
     * be set.
     */
    public String buildDebugInfo() {
        // dynamic states
        final Configuration config = core.getConfiguration();
        final PlatformInfo pinfo = core.platformInfo;
        final ServiceStates sstates = core.statesPrefs.states;
        // productName heads most section titles; "EPTT" is used when core.resources is null.
        final String productName = core.resources != null ? core.resources.getApplicationName() : "EPTT";

        // Status of the core components; each component adds its own section
        final LinkedHashMap<String, String> coreStats;
        // When the CoreManager is absent, coreStats stays null and formatStatusSection prints a
        // single "No ... status information available." line in place of the section.
        final CoreManager coreMain = core.core;
        if (coreMain != null) {
            coreStats = new LinkedHashMap<>(64);

            final LinkedHashMap<String, String> mainStats = new LinkedHashMap<>(2);
            // A null value marks a heading: formatStatusSection puts a blank line before such a
            // key and prints no value after it.
            mainStats.put("CoreMain", null);
            mainStats.put("State", SessionState.getName(coreMain.sessionState));
            coreStats.putAll(mainStats);

            // The registration module and both of its connections must be non-null here; only
            // their tcpConnection targets are null-checked.
            final RegistrationProtocol registerProc = coreMain.registrationModule;
            final LinkedHashMap<String, String> registerStats = new LinkedHashMap<>(15);
            registerStats.put("RegisterProc", null);
            registerStats.put("lowerLayerUp", String.valueOf(registerProc.lowerLayerUp));
            registerStats.put("redundancyType", String.valueOf(registerProc.redundancyType));
            registerStats.put("Primary Server", null);
            registerStats.put("pName", registerProc.primaryServerName);

            // The main socket's local address is used when it is open and reports one, otherwise
            // the backup's when the backup is open, otherwise null. The port is picked separately
            // below by which socket is open, else 0. Example: main closed and backup open at
            // address A with local port 51000 gives "A:51000". No tcpConnection, or neither socket
            // open, gives "null:0".
            ChannelSelectorTarget sockets = registerProc.primaryConnection.tcpConnection;
            ResolvedAddress address;
            if (sockets != null) {
                if (!sockets.main.isOpen() || (address = sockets.main.getLocalAddress()) == null) {
                    address = sockets.backup.isOpen() ? sockets.backup.getLocalAddress() : null;
                }
            } else {
                address = null;
            }
            // addressToString from the network monitor formats the chosen address, and the literal
            // text "null" is printed when none was found.
            StringBuilder endpoint = new StringBuilder()
                    .append(address != null ? registerProc.networkMonitor.addressToString(address) : "null").append(":");
            sockets = registerProc.primaryConnection.tcpConnection;
            int port;
            if (sockets != null) {
                if (sockets.main.isOpen()) {
                    port = sockets.main.getLocalPort();
                } else if (sockets.backup.isOpen()) {
                    port = sockets.backup.getLocalPort();
                } else {
                    port = 0;
                }
            } else {
                port = 0;
            }
            registerStats.put("pLocal IP:Port", endpoint.append(port).toString());

            // Same main-then-backup choice as above, applied to the remote address and remote port
            // of the primary connection.
            sockets = registerProc.primaryConnection.tcpConnection;
            if (sockets != null) {
                if (!sockets.main.isOpen() || (address = sockets.main.getRemoteAddress()) == null) {
                    address = sockets.backup.isOpen() ? sockets.backup.getRemoteAddress() : null;
                }
            } else {
                address = null;
            }
            endpoint = new StringBuilder()
                    .append(address != null ? registerProc.networkMonitor.addressToString(address) : "null").append(":");
            sockets = registerProc.primaryConnection.tcpConnection;
            if (sockets != null) {
                if (sockets.main.isOpen()) {
                    port = sockets.main.getRemotePort();
                } else if (sockets.backup.isOpen()) {
                    port = sockets.backup.getRemotePort();
                } else {
                    port = 0;
                }
            } else {
                port = 0;
            }
            registerStats.put("pRemote IP:Port", endpoint.append(port).toString());
            registerStats.put("pState", String.valueOf(registerProc.primaryConnection.state));
            // State and last transmit time are printed raw through String.valueOf, with no name
            // lookup or date formatting.
            registerStats.put("pLast Use", String.valueOf(registerProc.primaryConnection.lastTxTime));

            registerStats.put("Secondary Server", null);
            registerStats.put("sName", registerProc.secondaryServerName);

            // The secondary connection repeats the selection used for the primary, giving sLocal
            // and sRemote in the same "address:port" form.
            sockets = registerProc.secondaryConnection.tcpConnection;
            if (sockets != null) {
                if (!sockets.main.isOpen() || (address = sockets.main.getLocalAddress()) == null) {
                    address = sockets.backup.isOpen() ? sockets.backup.getLocalAddress() : null;
                }
            } else {
                address = null;
            }
            endpoint = new StringBuilder()
                    .append(address != null ? registerProc.networkMonitor.addressToString(address) : "null").append(":");
            sockets = registerProc.secondaryConnection.tcpConnection;
            if (sockets != null) {
                if (sockets.main.isOpen()) {
                    port = sockets.main.getLocalPort();
                } else if (sockets.backup.isOpen()) {
                    port = sockets.backup.getLocalPort();
                } else {
                    port = 0;
                }
            } else {
                port = 0;
            }
            registerStats.put("sLocal IP:Port", endpoint.append(port).toString());

            // Remote side of the secondary connection, chosen by the same main-then-backup rule.
            sockets = registerProc.secondaryConnection.tcpConnection;
            if (sockets != null) {
                if (!sockets.main.isOpen() || (address = sockets.main.getRemoteAddress()) == null) {
                    address = sockets.backup.isOpen() ? sockets.backup.getRemoteAddress() : null;
                }
            } else {
                address = null;
            }
            endpoint = new StringBuilder()
                    .append(address != null ? registerProc.networkMonitor.addressToString(address) : "null").append(":");
            sockets = registerProc.secondaryConnection.tcpConnection;
            if (sockets != null) {
                if (sockets.main.isOpen()) {
                    port = sockets.main.getRemotePort();
                } else if (sockets.backup.isOpen()) {
                    port = sockets.backup.getRemotePort();
                } else {
                    port = 0;
                }
            } else {
                port = 0;
            }
            registerStats.put("sRemote IP:Port", endpoint.append(port).toString());
            registerStats.put("sState", String.valueOf(registerProc.secondaryConnection.state));
            registerStats.put("sLast Use", String.valueOf(registerProc.secondaryConnection.lastTxTime));
            coreStats.putAll(registerStats);

            // listPoller is read as a CallStateMachine. Its State comes from the timer's state,
            // and SessionToken is always reported as 0.
            final CallStateMachine listProc = coreMain.listPoller;
            final LinkedHashMap<String, String> listStats = new LinkedHashMap<>(3);
            listStats.put("ListProc", null);
            listStats.put("State", listProc.timer.getState().toString());
            listStats.put("SessionToken", Integer.toString(0));
            coreStats.putAll(listStats);

            final GroupStore listCache = coreMain.listController;
            final LinkedHashMap<String, String> cacheStats = new LinkedHashMap<>(4);
            cacheStats.put("ListCache", null);
            // The list cache reports its state as a numeric id rather than a name, along with the
            // current list type and id.
            cacheStats.put("State", String.valueOf(listCache.currentState.getStateId()));
            cacheStats.put("CurrentType", Integer.toString(listCache.currentType));
            cacheStats.put("CurrentGid", Integer.toString(listCache.currentId));
            coreStats.putAll(cacheStats);

            final PacketSender protocol = coreMain.mediaNetwork;
            final LinkedHashMap<String, String> protocolStats = new LinkedHashMap<>(3);
            protocolStats.put("EpttProtocol", null);
            // The labels are fixed strings: UID shows sessionId, VocoderFormat shows deviceFlags
            // and ProtocolVersion shows protocolVersion.
            protocolStats.put("UID", Integer.toString(protocol.sessionId));
            protocolStats.put("VocoderFormat", Integer.toString(protocol.deviceFlags));
            protocolStats.put("ProtocolVersion", Integer.toString(protocol.protocolVersion));
            coreStats.putAll(protocolStats);

            final TransactionProcessor transactionProcessor = coreMain.pushManagerPrimary;
            final LinkedHashMap<String, String> transactionStats = new LinkedHashMap<>(3);
            transactionStats.put("TransactionProcessor", null);
            // TransactionProcessorState.getName turns the numeric state into text. QueueSize is
            // the count of pending entries at the moment of reading.
            transactionStats.put("State", TransactionProcessorState.getName(transactionProcessor.state));
            transactionStats.put("QueueSize", Integer.toString(transactionProcessor.pending.size()));
            coreStats.putAll(transactionStats);

            final CallContext eventQueue = coreMain.eventQueue;
            final LinkedHashMap<String, String> queueStats;
            // Vector methods synchronize on the vector itself. Holding its monitor therefore keeps
            // the size and every elementAt below consistent, because other threads' Vector calls
            // wait until the copy ends.
            synchronized (eventQueue.tasks) {
                final int size = eventQueue.tasks.size();
                // Capacity covers the six fixed keys plus one per queued event.
                queueStats = new LinkedHashMap<>(size + 6);
                queueStats.put("EventQueue", null);
                final String queueState;
                // States 1 to 3 have names; any other value, including 0, is printed as the text
                // "null".
                switch (eventQueue.state) {
                    case 1:
                        queueState = "STARTUP";
                        break;
                    case 2:
                        queueState = "RUNNING";
                        break;
                    case 3:
                        queueState = "DIED";
                        break;
                    default:
                        queueState = "null";
                        break;
                }
                queueStats.put("State", queueState);
                // TestMode is always reported as false.
                queueStats.put("TestMode", String.valueOf(false));
                final Task currentEvent = eventQueue.current;
                queueStats.put("Current Event", currentEvent != null ? currentEvent.toString() : "None");
                final String procTime;
                // Elapsed milliseconds since currentEventStart, computed only while an event is
                // running. A start of 1000 read at 1250 prints "250"; with no current event the
                // value is "N/A".
                if (eventQueue.current != null) {
                    procTime = Long.toString(System.currentTimeMillis() - eventQueue.currentEventStart);
                } else {
                    procTime = "N/A";
                }
                queueStats.put("Current Proc Time", procTime);
                queueStats.put("QueueSize", Integer.toString(size));
                // Each queued event gets its own key, from "Event 0" upward in queue order, so
                // every entry stays distinct in the map.
                for (int i = 0; i < size; i++) {
                    Task event = (Task) eventQueue.tasks.elementAt(i);
                    queueStats.put("Event " + i, event.toString());
                }
            }
            coreStats.putAll(queueStats);
        } else {
            coreStats = null;
        }

        StringBuilder debugInfo = new StringBuilder();

        // The single timestamp used for the "Generated on" header.
        final Date now = Calendar.getInstance().getTime();

        // - App overview -

        debugInfo.append("Generated on: ").append(TIMESTAMP_FORMAT.format(now));
        // The filter is printed in uppercase hex without padding, so a filter of 12 appears as
        // "Log filter 0xC".
        debugInfo.append("\nLog filter 0x").append(Integer.toHexString(PlatformLog.getFilter()).toUpperCase(Locale.getDefault()));
        debugInfo.append("\n").append(productName).append(" Android v").append(TypedWrapper.getVersionName(service, true)).append("\n");
        debugInfo.append(core.getDebugInfo()); // Build info
        debugInfo.append("\nSDK Version:  3.6.2.2456");
        debugInfo.append("\nCore Version: 3.6.2.2456");

        debugInfo.append("\n\nPlatform Info:");
        debugInfo.append("\nSoftware Version: ").append(pinfo.softwareVersion);
        debugInfo.append("\nPlatform ID: ").append(pinfo.platformId);
        debugInfo.append("\nMake: ").append(pinfo.make);
        debugInfo.append("\nModel: ").append(pinfo.model);
        debugInfo.append("\nOS: ").append(pinfo.os);
        debugInfo.append("\nOS Ver: ").append(pinfo.osVer);
        debugInfo.append("\nBrand: ").append(pinfo.brand);
        debugInfo.append("\nLocation OS Driven: ").append(pinfo.locationOsDriven);
        debugInfo.append("\nClient ID: ").append(pinfo.clientId);
        debugInfo.append("\nMax Calls: ").append(pinfo.maxCalls);
        debugInfo.append("\nForce SCI: ").append(pinfo.forceSingleChanelIsolation);
        debugInfo.append("\nClassic on Channel: ").append(pinfo.classicModeOnChannelScreen);
        debugInfo.append("\nForce Group or Channel: ").append(pinfo.forceGroupOrChannelMode);
        debugInfo.append("\nAllow Adhoc in SCI: ").append(pinfo.allowAdhocInSingleChannelIsolation);

        // dynamic states
        if (config != null) {
            // The whole configuration section, including the feature-key tables, is omitted when
            // no Configuration is available.
            debugInfo.append("\n\n").append(productName).append(" Configuration:");
            debugInfo.append("\nUsername: ").append(config.username);
            debugInfo.append("\nFirst Name: ").append(config.firstname);
            debugInfo.append("\nLast Name: ").append(config.lastname);
            // Enterprise Server comes from getServerName, which can differ from the raw serverName
            // field printed just below.
            debugInfo.append("\nEnterprise Server: ").append(getServerName());

            debugInfo.append("\nserverName: ").append(config.serverName);
            debugInfo.append("\nserverPort: ").append(config.serverPort);
            debugInfo.append("\ntlsServerPort: ").append(config.tlsServerPort);
            debugInfo.append("\nserverUrl: ").append(config.serverUrl);
            debugInfo.append("\nlistUrl: ").append(config.listUrl);
            debugInfo.append("\nconfigUrl: ").append(config.configUrl);

            debugInfo.append("\nuserToken: ").append(config.userToken);
            debugInfo.append("\nglobalToken: ").append(config.globalToken);

            debugInfo.append("\ncertificate: ").append(config.certificate);
            debugInfo.append("\ncertbundle: ").append(config.certBundle);

            debugInfo.append("\ncallPriority: ").append(config.callPriority != null ? config.callPriority : "null");

            // Fixed bounds: featureKeys must hold at least 30 entries and featureKeyInts at least
            // 7. Each line pairs the name for index i with the value at i.
            for (int i = 0; i < 30; i++) {
                debugInfo.append("\n").append(FeatureKey.getName(i)).append(": ");
                debugInfo.append(config.featureKeys[i]);
            }
            for (int i = 0; i < 7; i++) {
                debugInfo.append("\n").append(FeatureKeyInt.getName(i)).append(": ");
                debugInfo.append(config.featureKeyInts[i]);
            }
        }

        // Stays -1 when the global setting does not exist, because SettingNotFoundException is
        // swallowed.
        int zenMode = -1;
        try {
            zenMode = Settings.Global.getInt(service.getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException ignored) {
        }

        final NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // -1 is printed when the NotificationManager cannot be obtained.
        final int interruptionFilter = (nm != null) ? nm.getCurrentInterruptionFilter() : -1;

        debugInfo.append("\n\n").append(productName).append(" Service States:");
        debugInfo.append("\nUser DnD Mode: ").append(sstates.dnd);
        debugInfo.append("\nSilent Mode: ").append(sstates.silent);
        debugInfo.append("\nDuty Mode: ").append(sstates.dutyMode);
        debugInfo.append("\nLocation State: ").append(sstates.location);
        // Read through the location component's own service content resolver. The value is printed
        // as returned, so an unset setting appears as "null".
        debugInfo.append("\nLocation Providers Allowed: ").append(Settings.Secure.getString(core.realLocation.service.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        debugInfo.append("\nLocation Providers All: ").append(core.locationTracker.getAllProviders());
        debugInfo.append("\nAndroid Ringer Mode: ");

        final AudioController audioController = core.audioController;
        // -1 is reported in place of a ringer mode when there is no audio controller.
        final int ringerMode = (audioController != null) ? audioController.audioManager.getRingerMode() : -1;

        StringUtils.appendFourParts(debugInfo, ringerMode,
                "\nAndroid CurrentInterruptionFilter: ", interruptionFilter,
                "\nAndroid zen_mode: ");
        debugInfo.append(zenMode);
        debugInfo.append("\nApp Suspended: ").append(service.getPackageManager().isPackageSuspended());

        // tones, activities
        debugInfo.append("\n\n").append(productName).append(" Client meta-data:");
        debugInfo.append("\nrxNewMessageTone: ").append(AppHelpers.getMetaDataString(service, "rxNewMessageTone"));
        debugInfo.append("\nfloorDenyTone: ").append(AppHelpers.getMetaDataString(service, "floorDenyTone"));
        debugInfo.append("\nprovisionActivity: ").append(AppHelpers.getMetaDataString(service, "provisionActivity"));

        // 1st discovered values
        final String detectedPhoneNumber = core.networkStateManager.getPhoneNumber();
        // Printed only when a number was detected; unlike buildEmailBody, no "UNKNOWN" text is
        // written here.
        if (detectedPhoneNumber != null)
            debugInfo.append("\n\nDetectedPhoneNumber: ").append(detectedPhoneNumber);

        final Vector<String> emailAddresses = core.getEmailAddresses();
        // Only the first address is shown, and an empty vector omits the line; getEmailAddresses
        // must not return null.
        final String detectedEmailAddress = emailAddresses.isEmpty() ? null : emailAddresses.elementAt(0);
        if (detectedEmailAddress != null)
            debugInfo.append("\n\nDetectedEmails: ").append(detectedEmailAddress);

        android.content.res.Resources r = service.getResources();
        // Falls back to -1 when resources or display metrics are unavailable.
        DisplayMetrics metrics = (r != null) ? r.getDisplayMetrics() : null;
        int densityDpi = (metrics != null) ? metrics.densityDpi : -1;

        // build values
        debugInfo.append("\n\nPlatform Build:");
        debugInfo.append("\nMANUFACTURER: ").append(Build.MANUFACTURER);
        debugInfo.append("\nMODEL: ").append(Build.MODEL);
        debugInfo.append("\nBRAND: ").append(Build.BRAND);
        debugInfo.append("\nDEVICE: ").append(Build.DEVICE);
        debugInfo.append("\nHARDWARE: ").append(Build.HARDWARE);
        debugInfo.append("\nFINGERPRINT: ").append(Build.FINGERPRINT);
        debugInfo.append("\nID: ").append(Build.ID);
        debugInfo.append("\nTAGS: ").append(Build.TAGS);
        debugInfo.append("\nProduct: ").append(Build.PRODUCT);
        debugInfo.append("\nBoard: ").append(Build.BOARD);
        debugInfo.append("\nBOOTLOADER: ").append(Build.BOOTLOADER);
        debugInfo.append("\nCPU_ABI: ").append(Build.CPU_ABI);
        debugInfo.append("\nCPU_ABI2: ").append(Build.CPU_ABI2);
        debugInfo.append("\nDISPLAY: ").append(Build.DISPLAY);
        debugInfo.append("\nHOST: ").append(Build.HOST);
        debugInfo.append("\nRADIO: ").append(Build.RADIO);
        debugInfo.append("\nTIME: ").append(Build.TIME);
        debugInfo.append("\nTYPE: ").append(Build.TYPE);
        debugInfo.append("\nUSER: ").append(Build.USER);
        debugInfo.append("\nRadio version: ").append(Build.getRadioVersion());

        // others
        debugInfo.append("\ndensityDpi: ").append(densityDpi);

        debugInfo.append("\nSERIAL: ").append(core.getSerialNumber());

        // Class.toString prints "class " plus the fully qualified name, identifying which tunables
        // implementation is active.
        debugInfo.append("\n\nTunables: ").append(PlatformTunablesHelper.tunables().getClass());
        debugInfo.append("\n\nPlatform Android Version:");
        debugInfo.append("\nRelease: ").append(Build.VERSION.RELEASE);
        debugInfo.append("\nCodename: ").append(Build.VERSION.CODENAME);
        debugInfo.append("\nIncremental: ").append(Build.VERSION.INCREMENTAL);

        // SDK is the string form of the API level, SDK_INT the integer form.
        debugInfo.append("\nSDK: ").append(Build.VERSION.SDK);
        debugInfo.append("\nAPI Level: ").append(Build.VERSION.SDK_INT);

        // Renders the core status gathered at the start, or the "No ... available" line when the
        // CoreManager was absent.
        debugInfo.append(formatStatusSection(productName, "CoreMain", coreStats));
        final NetworkProbe lowerLayer = core.networkStateManager.httpClient;
        // With no HTTP probe the && short-circuits to false and updateConnectedState is not
        // called.
        debugInfo.append("IsLowerLayerUp: ").append(lowerLayer != null && lowerLayer.updateConnectedState(false));
        debugInfo.append("ServerError: ").append(core.serverError);
        // Integer.toHexString prints lowercase digits without padding, and a negative value as its
        // 32-bit two's complement. 26 gives "0x1a" and -1 gives "0xffffffff".
        String errHex = Integer.toHexString(core.errorBits);
        debugInfo.append("ErrorBits: 0x").append(errHex);
        debugInfo.append("DisplayFailureNotification: ").append(core.showFailure);

        // Call statistics appear only when the call manager exists. The map holds four fixed keys
        // plus one per end reason, 22 in all.
        final EmergencyCallManager callManager = core.callManager;
        if (callManager != null) {
            final LinkedHashMap<String, String> callStats = new LinkedHashMap<>(22);
            callStats.put("Call Stats", null);
            callStats.put("MO Calls", Integer.toString(callManager.moCalls));
            callStats.put("MT Calls", Integer.toString(callManager.mtCalls));
            callStats.put("Call End Reasons", null);
            // Indexes 0 through 17 inclusive, so endReasonCounts must have at least 18 entries;
            // each count is keyed by its reason's name.
            for (int i = 0; i <= 17; i++) {
                callStats.put(CallEndReason.getName(i), Integer.toString(callManager.endReasonCounts[i]));
            }
            debugInfo.append(formatStatusSection(productName, "Call Stats", callStats));
        }

        // DynamicNetwork
        final InetAddress[] allAddresses = (core.networkStateManager.lastCallInfo != null)
                ? NetworkChangeReceiver.getLocalAddresses()
                : null;
        if (allAddresses != null) {
            debugInfo.append("\n\nESChat Network status information:");
            for(int i = 0; i < allAddresses.length; i++) {
                // InetAddress.toString gives "hostname/literal address", with the hostname part
                // empty when none was resolved.
                debugInfo.append("\nLocalIP[").append(i).append("]: ").append(allAddresses[i].toString());
            }
        }

        // Shown only when a channel selection manager exists and reports an available receiver. A
        // missing current group prints an empty name, and a missing group list prints a count of
        // 0.
        if (core.channelSelectionManager != null && core.channelSelectionManager.isAnyReceiverAvailable()) {
            debugInfo.append("\n\nChannel Selection:");
            debugInfo.append("\ncurrentSelectedChannel: ").append(core.channelSelectionManager.getCurrentChannelNumber());
            GroupList.Entry currentGroup = core.channelSelectionManager.getCurrentChannelIfAvailable();
            debugInfo.append("\ncurrentGroupName: ").append(currentGroup != null ? currentGroup.name : "");
            GroupList groupList = core.groups;
            debugInfo.append("\nchannelCount: ").append((groupList != null) ? groupList.getChannelCount() : 0);
        }

        // A null array from the adapter prints a count of 0 and no entries, and null entries in
        // the array are skipped.
        final TypedAdapter callHistory = core.recentCallsAdapter;
        if (callHistory != null) {
            BaseCallEntry[] recentCalls = callHistory.getRecentCalls();
            debugInfo.append("\n\nRecent Calls:");
            debugInfo.append("\nCall count: ").append(recentCalls != null ? recentCalls.length : 0);
            if (recentCalls != null) {
                for (BaseCallEntry e : recentCalls) {
                    if (e != null) {
                        debugInfo.append("\nCall id=").append(e.voiceRecorderUuid);
                        // timestamp holds seconds. The cast applies before the multiply, so the
                        // product is computed in long: 1,700,000,000 seconds times 1000 is far
                        // beyond the int maximum of about 2.1 billion.
                        debugInfo.append(", date=").append(new Date((long) e.timestamp * 1000));
                        debugInfo.append(", dur= ").append(e.duration).append(" sec, type=").append(e.getKind());
                        debugInfo.append(", end=").append(CallEndReason.getName(e.endReason));
                        debugInfo.append(", missed=").append(e.missed).append(", mo=").append(e.mobileOriginated);
                        // A missing originator prints "null(null)" in place of a name and id.
                        debugInfo.append(", orig=").append(e.originator != null ? e.originator.username : null);
                        debugInfo.append("(").append(e.originator != null ? e.originator.userId : null).append(")");
                        debugInfo.append(", parts=");
                        // Each non-null participant is written as "name(id), ", so the list ends
                        // with a trailing separator.
                        if (e.participants != null)
                            for (CallHistEntry.Participant p : e.participants)
                                if (p != null)
                                    debugInfo.append(p.username).append("(").append(p.userId).append("), ");

                        // Also add our call recordings if we had one
                        if (core.recorder != null) {
                            // Recordings are looked up per call entry through the recorder's
                            // player. A null list prints no recordings header, and null bursts are
                            // skipped.
                            List<RecordedTalkBurst> callTalkBursts = core.recorder.player.getRecordedTalkBursts(e);
                            if (callTalkBursts != null) {
                                debugInfo.append("\nCall Recordings (count=").append(callTalkBursts.size()).append("):");
                                // print out talk burst file names
                                for (RecordedTalkBurst burst : callTalkBursts) {
                                    if (burst != null) {
                                        debugInfo.append("\n").append(burst.getFilename());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The BLE section needs a bleButton. getSavedAddress must return non-null, and an empty
        // address is shown as "N/A".
        if (core.bleButton != null) {

            RxBleDevice boundDevice = core.bleButton.currentDevice;
            String address = core.bleButton.getSavedAddress();

            debugInfo.append("\n\n").append("Connected BLE button: ");

            // Without a bound device only "N/A" is printed. Otherwise its name, MAC address and
            // connection state follow one another, separated by spaces.
            if (boundDevice != null) {
                debugInfo.append(boundDevice.getName()).append(" ");
                debugInfo.append(boundDevice.getMacAddress()).append(" ");
                debugInfo.append(boundDevice.getConnectionState());
            } else {
                debugInfo.append("N/A");
            }

            debugInfo.append("\n").append("Preferred address=").append(address.isEmpty() ? "N/A" : address);
            debugInfo.append("\n").append("State=").append(core.bleButton.rxBleClient.getState().name());
            debugInfo.append("\n").append("Scan state=").append(core.bleButton.state.name());
            // The recommended scan permissions are printed with Arrays.toString, so an empty array
            // appears as "[]".
            debugInfo.append("\n").append("Scan Permissions Recommended (Needed)=")
                    .append(Arrays.toString(core.bleButton.rxBleClient.getRecommendedScanRuntimePermissions()));
        }

        // - Push Registration Engine Information -

        if (core.messageCache != null) {
            // The message-cache database contributes its own debug text only when the cache
            // exists.
            debugInfo.append("\n\n");
            debugInfo.append(core.messageCache.database.db.getDebugInfo());
        }

        debugInfo.append("\n\n");

        // Lists the manager's current AudioDevice entries, then every output and input device the
        // platform reports. audioRouteManager and its audioController must be non-null, while a
        // null device list leaves only the heading.
        final AudioRouteManager arm = core.audioRouteManager;
        final StringBuilder armi = new StringBuilder("Audio Devices (current)");

        final ArrayList<AudioDevice> currentDevices = arm.devices;
        if (currentDevices != null)
            for (AudioDevice d : currentDevices)
                armi.append("\n").append(d.toString());

        armi.append("\n\nAudio Devices (device)");

        final AudioController host = arm.audioController;
        final AudioDeviceInfo[] outputs = host.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

        // Outputs are numbered from 0 and the counter restarts at 0 for inputs. Each line reads
        // "OutputN: product(type:id)", with the type text from AudioDevice.typeStr.
        int ridx = 0;
        for (AudioDeviceInfo d : outputs) {
            armi.append("\n").append("Output").append(ridx).append(": ");
            armi.append(d.getProductName()).append("(");
            armi.append(AudioDevice.typeStr(d.getType())).append(":");
            armi.append(d.getId()).append(")");
            ridx++;
        }

        final AudioDeviceInfo[] inputs = host.audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        ridx = 0;
        for (AudioDeviceInfo d : inputs) {
            armi.append("\n").append("Input").append(ridx).append(": ");
            armi.append(d.getProductName()).append("(");
            armi.append(AudioDevice.typeStr(d.getType())).append(":");
            armi.append(d.getId()).append(")");
            ridx++;
        }

        debugInfo.append(armi.toString());

        // - Android Exit Information -

        debugInfo.append("\n\n").append("Extra Android Information:").append("\n");
        // getExitReasons returns an empty string when no ActivityManager is available, leaving
        // only this heading.
        debugInfo.append(getExitReasons());

        // - Android Usage Events -

        final StringBuilder ue = new StringBuilder();
        // queryEventsForSelf returns only this app's events, here for the last 24 hours. When the
        // manager is null, nothing is appended for this section.
        UsageStatsManager m = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);

        if (m != null) {

            long endTime = System.currentTimeMillis();
            // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int before being subtracted from
            // the long end time.
            long beginTime = endTime - (1000 * 60 * 60 * 24); // 24 hours
            UsageEvents usageEvents = m.queryEventsForSelf(beginTime, endTime);

            ue.append("StandbyBucket:").append(m.getAppStandbyBucket()).append("\n");

            // One Event object is reused: getNextEvent overwrites its fields on each call, and a
            // false return is reported as "Event empty".
            UsageEvents.Event event = new UsageEvents.Event();

            while (usageEvents.hasNextEvent()) {
                if (usageEvents.getNextEvent(event)) {
                    final String additional;
                    // Only configuration changes and standby-bucket changes carry extra detail;
                    // every other event type prints just its time and numeric type.
                    switch (event.getEventType()) {
                        case UsageEvents.Event.CONFIGURATION_CHANGE:
                            additional = ", Configuration:" + event.getConfiguration();
                            break;
                        case UsageEvents.Event.STANDBY_BUCKET_CHANGED:
                            additional = ", StandbyBucket:" + event.getAppStandbyBucket();
                            break;

                        default:
                            additional = "";
                    }

                    ue.append("Event Time:").append(TIMESTAMP_FORMAT.format(new Date(event.getTimeStamp()))).append(", Type:").append(event.getEventType()).append(additional);
                    ue.append("\n");

                } else {
                    ue.append("Event empty\n");
                }
            }
        }

        debugInfo.append(ue.toString());

        // Installer details always end the report.
        debugInfo.append(getInstallerInfo());

        return debugInfo.toString();
    }

    /**
     * Copies a file from the app's private directory into the zip under its own name. filename
     * must be non-null, because length() is called on it before any check. A missing file is
     * logged and no entry is created. The opened stream is closed by addStreamToZip and again
     * here.
     */
    public void addAppFileToZip(ZipOutputStream out, String filename) {
        if (filename.length() <= 0) {
            Debugger.w(TAG, "Skip addFileToZipfile: invalid file: " + filename);
            return;
        }

        try (FileInputStream fileOut = service.openFileInput(filename)) {
            addStreamToZip(out, fileOut, filename);
        } catch (FileNotFoundException ex) {
            Debugger.w(TAG, "Skip addFileToZipfile: file open failed: " + filename + ": ", ex);
        } catch (IOException e) {
            Debugger.e(TAG, "Failed to add file to zip: " + filename + ": ", e);
        }
    }

    /**
     * Reports whether the device is a low-RAM device. On API 30 and later it adds whether
     * low-memory kill reports are supported, plus each historical exit record with its trace text.
     * Without an ActivityManager it returns an empty string.
     * ExitReasonsCompat.getHistoricalReasons must return a non-null list.
     */
    public String getExitReasons() {
        StringBuilder exitReasons = new StringBuilder();
        ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null)
            return exitReasons.toString();

        exitReasons.append("isLowRamDevice: ").append(activityManager.isLowRamDevice()).append("\n");

        // Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            exitReasons.append("isLowMemoryKillReportSupported: ").append(ActivityManager.isLowMemoryKillReportSupported()).append("\n");

            List<ApplicationExitInfo> historicalReasons = ExitReasonsCompat.getHistoricalReasons(activityManager);

            if (!historicalReasons.isEmpty()) {
                exitReasons.append("Historical Process Exit Reasons:" + "\n");
                for (ApplicationExitInfo e : historicalReasons) {
                    exitReasons.append(e.toString()).append("\n");
                    // An IOException while opening or reading a trace is logged, and the loop
                    // moves on to the next record.
                    try (InputStream is = e.getTraceInputStream()) {
                        // A null resource in try-with-resources is permitted and skipped at close.
                        // Together with the b != null guard, a record without a trace gets only
                        // its summary line.
                        try (BufferedReader b = is != null ? new BufferedReader(new InputStreamReader(is)) : null) {
                            String s = "";
                            while (b != null && ((s = b.readLine()) != null)) {
                                exitReasons.append(s).append("\n");
                            }
                        }
                    } catch (IOException ex) {
                        Debugger.w(TAG, "skip getHistoricalProcessExitReasons getTraceInputStream e=" + ex);
                    }
                    // A blank line separates consecutive exit records.
                    exitReasons.append("\n");
                }
            }
        }
        return exitReasons.toString();
    }

    /**
     * Reports how the app was installed, querying getInstallSourceInfo once per field on API 30
     * and later. Seven recognised installer package names get a label and all others get
     * "Unknown". The raw name follows in parentheses, so a missing installer prints "Unknown
     * (null)". API 33 and later also map the package source. Older versions print the raw
     * installer name. Any exception, such as a missing package, is appended to the text and
     * logged, keeping lines written before it.
     */
    public String getInstallerInfo() {
        StringBuilder installerInfoStringBuilder = new StringBuilder();

        Context context = service;
        PackageManager packageManager = context.getPackageManager();

        try {
            // Android 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String installerPackageName = packageManager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();

                String installerPackageNameString = "Unknown";
                if (installerPackageName != null) {
                    switch (installerPackageName) {
                        case "com.android.vending":
                            installerPackageNameString = "Google Android Play Store";
                            break;
                        case "com.android.chrome":
                            installerPackageNameString = "Google Chrome";
                            break;
                        case "org.mozilla.firefox":
                            installerPackageNameString = "Firefox";
                            break;
                        case "com.sec.android.app.samsungapps":
                            installerPackageNameString = "Samsung";
                            break;
                        case "com.amazon.venezia":
                            installerPackageNameString = "Amazon App Store";
                            break;
                        case "com.google.android.packageinstaller":
                            installerPackageNameString = "Package Installer";
                            break;
                        case "com.whatsapp":
                            installerPackageNameString = "Whatsapp";
                            break;
                        default:
                            break;
                    }
                }

                installerInfoStringBuilder.append("InstallerPackageName: ").append(installerPackageNameString).append(" (").append(installerPackageName).append(")").append("\n");

                String installerInitiatingPackageNameString = packageManager.getInstallSourceInfo(context.getPackageName()).getInitiatingPackageName();
                installerInfoStringBuilder.append("InitiatingPackageName: ").append(installerInitiatingPackageNameString).append("\n");

                // Android 13+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String packageSource = "Unspecified";
                    // PACKAGE_SOURCE_UNSPECIFIED and any value without a case keep the default
                    // "Unspecified".
                    switch (packageManager.getInstallSourceInfo(context.getPackageName()).getPackageSource()) {
                        case PackageInstaller.PACKAGE_SOURCE_UNSPECIFIED:
                            break;
                        case PackageInstaller.PACKAGE_SOURCE_STORE:
                            packageSource = "Store";
                            break;
                        case PackageInstaller.PACKAGE_SOURCE_LOCAL_FILE:
                            packageSource = "Local File";
                            break;
                        case PackageInstaller.PACKAGE_SOURCE_DOWNLOADED_FILE:
                            packageSource = "Downloaded";
                            break;
                        case PackageInstaller.PACKAGE_SOURCE_OTHER:
                            packageSource = "Other";
                            break;
                    }
                    installerInfoStringBuilder.append("PackageSource: ").append(packageSource).append("\n");
                }
            } else {
                // getInstallerPackageName is the call used before API 30; when no installer is
                // recorded, the line prints "null".
                String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
                installerInfoStringBuilder.append("InstallerPackageName: ").append(installerPackageName).append("\n");
            }
        } catch (Exception e) {
            installerInfoStringBuilder.append("InstallerInformation failure: ").append(e).append("\n");
            Debugger.w(TAG, "Fail getInstallerInformation e=" + e);
        }

        return installerInfoStringBuilder.toString();
    }

    /**
     * Starts a new thread named "EmailSupport" that runs a DispatchTask with this builder, the
     * subject, the recipient and the value 1. The method returns at once without waiting for it.
     */
    public void sendSupportEmail(String subject, String emailTo) {
        new Thread(new DispatchTask(this, subject, emailTo, 1), "EmailSupport").start();
    }

    /**
     * Builds the header text of a support email, ending with "Message: " for the user's text. A
     * missing server name or phone number becomes "UNKNOWN" before being passed to
     * getDebugSubject, and sdkEnv is used only there. Without resources, a fixed subject and
     * "Unknown" product and brand are written. Customer and department lines appear only when a
     * configuration exists.
     */
    public String buildEmailBody(boolean sdkEnv) {
        final Configuration conf = core.getConfiguration();
        String serverName = getServerName();

        if (serverName == null)
            serverName = "UNKNOWN";

        String phoneNumber = core.networkStateManager.getPhoneNumber();
        if (phoneNumber == null)
            phoneNumber = "UNKNOWN";

        final ServiceStates sst = core.statesPrefs.states;

        StringBuilder sb = new StringBuilder();
        sb.append("Subject: ");

        final ServiceResourcesReal resources = core.resources;

        final String debugSubject = (resources != null)
                ? resources.getDebugSubject(sdkEnv, conf, serverName, phoneNumber)
                : "Unknown Android Debug:";

        sb.append(debugSubject);

        if (conf != null)
            sb.append("\nCustomer: ").append(conf.customer);

        if (conf != null)
            sb.append("\nDepartment: ").append(conf.department);

        sb.append("\nproductName: ");
        sb.append(resources != null ? resources.getApplicationName() : "Unknown");

        sb.append("\nbrandName: ");
        sb.append(resources != null ? resources.getBrandName() : "Unknown");

        sb.append("\nOSVersion: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")");
        sb.append("\nHardware: ").append(Build.MANUFACTURER);
        sb.append(" ").append(Build.MODEL);
        sb.append("\nClient Version: ").append(TypedWrapper.getVersionName(service, true));
        sb.append("\nSDK Version: 3.6.2.2456");
        sb.append("\nCore Version: 3.6.2.2456");
        sb.append("\nServiceStates: ");
        // Each state prints "Yes" only for the value 1 and "No" for anything else, so dnd 2 prints
        // "DnD:No". The text "null" appears when the states object is missing.
        sb.append("DnD:").append(sst == null ? "null" : sst.dnd == 1 ? "Yes" : "No");
        sb.append(", Silent:").append(sst == null ? "null" : sst.silent == 1 ? "Yes" : "No");
        sb.append(", Location:").append(sst == null ? "null" : sst.location == 1 ? "Yes" : "No");
        sb.append(", DutyMode:").append(sst == null ? "null" : sst.dutyMode == 1 ? "Yes" : "No");
        sb.append("\nLocation Providers Allowed: ").append(Settings.Secure.getString(core.realLocation.service.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        sb.append("\nLocation Providers All: ").append(core.locationTracker.getAllProviders());

        sb.append("\nMessage: ");

        return sb.toString();
    }

    public String getServerName() {
        Configuration conf = core.getConfiguration();
        String serverName = null;
        if (conf != null) {
            serverName = conf.serverName;
            if (conf.serverUrl != null) {
                int start = conf.serverUrl.indexOf('/', 8);
                if (start > 0) {
                    start++;
                    int end = conf.serverUrl.indexOf('/', start);
                    if (end > 0) {
                        serverName = conf.serverUrl.substring(start, end);
                    }
                }
            }
        }
        return serverName;
    }

    /**
     * Renders one status map as a header line naming product and component, then one "key: value"
     * line per entry in insertion order. A key with a null value starts after a blank line and
     * prints no value, acting as a sub-heading. For example, {"EventQueue": null, "State":
     * "RUNNING"} yields "\n\nEventQueue: \nState: RUNNING". A null map yields a single "No ...
     * status information available." line.
     */
    public static String formatStatusSection(String product, String component, LinkedHashMap<String, String> vals) {
        StringBuilder s = new StringBuilder();
        if (vals != null) {
            s.append("\n\n").append(product).append(" ").append(component).append(" status information:");
            for (String k : vals.keySet()) {
                String v = vals.get(k);
                s.append(v == null ? "\n\n" : "\n").append(k).append(": ");
                if (v != null)
                    s.append(v);
            }
        } else
            s.append("\n\nNo ").append(product).append(" ").append(component).append(" status information available.");

        return s.toString();
    }
}
