package com.milalia.eptt.jcommon;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's debug log: info, warning, verbose, error and sensitive lines by tag. Sensitive
 * lines ({@link #s}, {@link #sv}) are written only when the core log lets sensitive values in.
 *
 * <p>Once {@link #init} has run there is one instance: every line also goes to its
 * {@link Observer}, and lines are kept in rotating files in the instance's folder: event files
 * ({@code event-N.txt}) and debug files ({@code debug-N.txt}), which the debug report collects.
 * Lines are buffered and written by {@link #flush}, or when the buffer fills.
 */
public class Debugger {
    private static volatile Debugger instance;

    /** Receives every line the debugger writes. */
    public interface Observer {
        void s(String msg);

        void event(String msg);

        void i(String msg);

        void w(String msg);

        void e(String msg);

        void exception(String msg, Throwable exception);
    }

    /** How many event files rotate. */
    private static final int MAX_EVENT_FILES = 5;
    /** How many debug files rotate (the report scans up to 10). */
    private static final int MAX_DEBUG_FILES = 10;
    /** A file is rotated past this size. */
    private static final long MAX_FILE_SIZE = 512 * 1024;
    /** Buffered lines before they are written out. */
    private static final int FLUSH_LINES = 64;

    /** Writes the buffered lines of flush(false). */
    private static final java.util.concurrent.ExecutorService WRITER =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "Debugger");
                t.setDaemon(true);
                return t;
            });

    private final File dir;
    /** A flush(false) is queued on the writer thread and has not started yet. */
    private boolean writePending;
    private final Observer observer;
    private final ArrayList<String> pendingDebug = new ArrayList<>();
    private final ArrayList<String> pendingEvents = new ArrayList<>();
    private int debugIndex;
    private int eventIndex;
    private final SimpleDateFormat stamp = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    private Debugger(File dir, Observer observer) {
        this.dir = dir;
        this.observer = observer;
        this.debugIndex = newestIndex("debug-", MAX_DEBUG_FILES);
        this.eventIndex = newestIndex("event-", MAX_EVENT_FILES);
    }

    /**
     * Sets up the debugger instance writing its files in {@code dir} and forwarding its lines
     * to {@code observer}. An instance already there is flushed and replaced.
     */
    public static synchronized Debugger init(File dir, Observer observer) {
        Debugger old = instance;
        if (old != null) {
            old.flush(true);
        }
        if (dir != null) {
            dir.mkdirs();
        }
        instance = new Debugger(dir, observer);
        return instance;
    }

    public static Debugger getInstance() {
        return instance;
    }

    public static void destroy() {
        Debugger old = instance;
        if (old != null) {
            old.flush(true);
        }
        instance = null;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        Debugger d = instance;
        if (d != null) {
            String line = tag + " " + msg;
            d.observerLine('i', line, null);
            d.debugLine("I", line);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        Debugger d = instance;
        if (d != null) {
            d.debugLine("D", tag + " " + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        Debugger d = instance;
        if (d != null) {
            String line = tag + " " + msg;
            d.observerLine('w', line, null);
            d.debugLine("W", line);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
        Debugger d = instance;
        if (d != null) {
            String line = tag + " " + msg + " " + t;
            d.observerLine('w', line, null);
            d.debugLine("W", line + " " + Log.getStackTraceString(t));
        }
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        Debugger d = instance;
        if (d != null) {
            d.debugLine("V", tag + " " + msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        Debugger d = instance;
        if (d != null) {
            String line = tag + " " + msg;
            d.observerLine('e', line, null);
            d.debugLine("E", line);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        Debugger d = instance;
        if (d != null) {
            String line = tag + " " + msg;
            d.observerLine('x', line, t);
            d.debugLine("E", line + " " + Log.getStackTraceString(t));
        }
    }

    public static void s(String tag, String msg) {
        if (com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) {
            Log.i(tag, String.valueOf(msg));
            Debugger d = instance;
            if (d != null) {
                String line = tag + " " + msg;
                d.observerLine('s', line, null);
                d.debugLine("S", line);
            }
        }
    }

    public static void sv(String tag, String msg) {
        if (com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) {
            Log.v(tag, String.valueOf(msg));
            Debugger d = instance;
            if (d != null) {
                d.debugLine("S", tag + " " + msg);
            }
        }
    }

    /** An event line: kept in the event files and handed to the observer. */
    public static void event(String msg) {
        Debugger d = instance;
        if (d == null) {
            Log.i("EVENT", String.valueOf(msg));
            return;
        }
        d.observerLine('v', msg, null);
        boolean full;
        synchronized (d) {
            d.pendingEvents.add(d.stamp.format(new Date()) + " " + msg);
            full = d.pendingEvents.size() >= FLUSH_LINES;
        }
        if (full) {
            d.flush(false);
        }
    }

    private void observerLine(char kind, String line, Throwable t) {
        Observer o = observer;
        if (o == null) {
            return;
        }
        switch (kind) {
            case 's': o.s(line); break;
            case 'v': o.event(line); break;
            case 'w': o.w(line); break;
            case 'e': o.e(line); break;
            case 'x': o.exception(line, t); break;
            default: o.i(line); break;
        }
    }

    private void debugLine(String level, String line) {
        boolean full;
        synchronized (this) {
            pendingDebug.add(stamp.format(new Date()) + " " + level + " " + line);
            full = pendingDebug.size() >= FLUSH_LINES;
        }
        if (full) {
            flush(false);
        }
    }

    /**
     * Writes the buffered lines to the current debug and event files. With {@code sync} the
     * caller waits for the write (the report reads the files right after) and it is written on
     * the calling thread; without it the writer thread writes them (once for the lines pending).
     */
    public void flush(boolean sync) {
        if (!sync) {
            // Without sync the lines are written by the debugger's writer thread: the threads that
            // log (the main thread among them) do not wait on the files.
            synchronized (this) {
                if (writePending) {
                    return;
                }
                writePending = true;
            }
            WRITER.execute(() -> {
                synchronized (this) {
                    writePending = false;
                }
                flush(true);
            });
            return;
        }
        writeOut();
    }

    private synchronized void writeOut() {
        if (dir == null) {
            pendingDebug.clear();
            pendingEvents.clear();
            return;
        }
        debugIndex = write(pendingDebug, "debug-", debugIndex, MAX_DEBUG_FILES);
        eventIndex = write(pendingEvents, "event-", eventIndex, MAX_EVENT_FILES);
    }

    private int write(ArrayList<String> lines, String prefix, int index, int max) {
        if (lines.isEmpty()) {
            return index;
        }
        File file = new File(dir, prefix + index + ".txt");
        if (file.length() > MAX_FILE_SIZE) {
            index = (index + 1) % max;
            file = new File(dir, prefix + index + ".txt");
            file.delete();
        }
        try (FileWriter out = new FileWriter(file, true)) {
            for (String line : lines) {
                out.write(line);
                out.write('\n');
            }
        } catch (IOException e) {
            Log.e("Debugger", "write " + file, e);
        }
        lines.clear();
        return index;
    }

    /** The index of the most recently written file of a kind, 0 when there is none. */
    private int newestIndex(String prefix, int max) {
        int newest = 0;
        long newestTime = -1;
        if (dir == null) {
            return 0;
        }
        for (int i = 0; i < max; i++) {
            File f = new File(dir, prefix + i + ".txt");
            if (f.exists() && f.lastModified() > newestTime) {
                newestTime = f.lastModified();
                newest = i;
            }
        }
        return newest;
    }

    public int getMaxEventFiles() {
        return MAX_EVENT_FILES;
    }

    public File getEventFile(int index) {
        return new File(dir, "event-" + index + ".txt");
    }

    public File getDebugFile(int index) {
        return new File(dir, "debug-" + index + ".txt");
    }

    /**
     * A file of the debugger's folder named by its prefix (crash dumps and the like): the
     * fatal-crash file is stored as "fatal-crash-" itself (FatalCrashReporter), no ".txt".
     */
    public File getFile(String prefix) {
        return new File(dir, prefix);
    }

    /** Writes the buffered lines without the caller waiting on the report (flush(false)). */
    public void flush() {
        flush(false);
    }
}
