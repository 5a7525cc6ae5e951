package storage;

import android.content.ContentValues;

import app.data.messages.CursorMapper;
import app.data.messages.NamedRunnable;

import com.milalia.eptt.jcommon.Debugger;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Access to one message database file (plain or encrypted). The subclasses wrap most calls in a
 * {@link NamedRunnable} and hand it to {@link #runOperation}, which runs it on the database's own
 * worker threads and returns the result the task published.
 */
public abstract class DbAccess {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** Set while the owning message database drops its pending work and restarts its import. */
    public volatile boolean resetting;

    private final ExecutorService worker;
    private volatile Thread workerThread;
    private final Set<Thread> workerThreads = Collections.newSetFromMap(new ConcurrentHashMap<Thread, Boolean>());

    /**
     * @param threads how many worker threads run the operations; 1 runs them one after another
     */
    public DbAccess(int threads) {
        final String name = "DbAccess-" + COUNTER.incrementAndGet();
        this.worker = Executors.newFixedThreadPool(Math.max(1, threads), r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            workerThread = t;
            workerThreads.add(t);
            return t;
        });
    }

    /**
     * Runs the task on a worker thread and waits for it; a task started from a worker thread runs
     * at once. Returns the task's result (null when it failed; the failure is logged).
     */
    public Object runOperation(NamedRunnable task) {
        if (workerThreads.contains(Thread.currentThread())) {
            task.run();
            return task.result;
        }
        Future<?> done = worker.submit(task);
        try {
            done.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Debugger.w("DbAccess", "interrupted waiting for " + task);
        } catch (ExecutionException e) {
            Debugger.e("DbAccess", "operation " + task + " failed", e.getCause());
        }
        synchronized (task) {
            return task.result;
        }
    }

    public abstract String getDebugInfo();

    public abstract long insert(String table, ContentValues values);

    public abstract int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    public abstract int delete(String table, String whereClause, String[] whereArgs);

    /** Number of metadata rows matching the selection. */
    public abstract int getCount(String selection, String[] columns);

    /** Runs the raw query and returns what the mapper makes of its cursor. */
    public abstract Object query(String sql, CursorMapper mapper);

    public abstract Object queryRows(String table, String[] columns, String selection, String[] selectionArgs,
                                     String groupBy, String orderBy, String limit, CursorMapper mapper);

    /** A table query (MessageCache's name) = queryRows. */
    public final Object query(String table, String[] columns, String selection, String[] selectionArgs,
                              String groupBy, String orderBy, String limit, CursorMapper mapper) {
        return queryRows(table, columns, selection, selectionArgs, groupBy, orderBy, limit, mapper);
    }

    /** Runs the task as one transaction (MessageCache's name) = execute. */
    public final Object runInTransaction(NamedRunnable task, Object wantResult) {
        return execute(task, wantResult);
    }

    /** The number of stored rows (MessageCache's name) = getNumEntries. */
    public final long getRowCount() {
        return getNumEntries();
    }

    /** The rows matching the selection (MessageCache's name) = getCount. */
    public final int count(String selection, String[] columns) {
        return getCount(selection, columns);
    }

    /** Runs the task; its result is returned only when wantResult is non-null. */
    public abstract Object execute(NamedRunnable task, Object wantResult);

    public abstract void vacuum();

    public abstract void reopen();

    /** After a failed read the store is reset: closed and opened again (reopen). */
    public void reset() {
        reopen();
    }

    public abstract void close();

    public abstract long getNumEntries();

    public abstract void beginTransaction();

    public abstract void endTransaction();

    public abstract void setTransactionSuccessful();

    /**
     * Drops the work of the open transaction (a transaction ended without being marked successful
     * is rolled back) and opens a new one, so the caller's later setTransactionSuccessful and
     * endTransaction still pair with it and the following updates still run.
     */
    public void rollback() {
        endTransaction();
        beginTransaction();
    }
}
