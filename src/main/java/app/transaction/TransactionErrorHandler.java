/*
 * Task that applies a transport error to the queue's current transaction. Errors 2, 5, 4 and 3
 * always fail the transaction with listener statuses 5, 7, 3 and 6. Any other error on a retryable
 * transaction requeues it at the front and retries after a backoff; when the transaction is not
 * retryable, error 0 gives status 2, error 6 gives status 8 and the rest give status 1. Each
 * failure clears current and lets the queue start its next transaction.
 */
package app.transaction;

import app.data.messages.TimerTask2;
import tasks.Task;

import com.milalia.eptt.core.platform.PlatformLog;

public final class TransactionErrorHandler extends Task {
    public final TransactionProcessor queue;
    public final int error;
    public final int code;
    public final String extra;

    public TransactionErrorHandler(TransactionProcessor txProcessor, int error, int code, String extra) {
        queue = txProcessor;
        this.error = error;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        PlatformLog.debug6(0x1, "TP", ": error=", error, ", code=", code, ", extra=", this.extra);
        // A null current transaction means nothing is in flight, so the error is dropped.
        final Transaction tx = queue.current;
        if (tx == null) {
            PlatformLog.debug1(0x1, "TP", ": currentTransaction null. ignore error");
            return;
        }
        TransactionListener listener = tx.listener;
        final String extra = this.extra;
        if (error == 2) {
            listener.onFailed(tx, 5, extra);
            queue.current = null;
            queue.processTransactions();
        } else if (error == 5) {
            listener.onFailed(tx, 7, extra);
            queue.current = null;
            queue.processTransactions();
        } else if (error == 4) {
            listener.onFailed(tx, 3, extra);
            queue.current = null;
            queue.processTransactions();
        } else if (error == 3) {
            listener.onFailed(tx, 6, extra);
            queue.current = null;
            queue.processTransactions();
        } else if (tx.retryable) {
            // Putting the transaction back at index 0 makes it run before anything queued
            // meanwhile.
            queue.pending.add(0, tx);
            queue.current = null;
            queue.retryCount++;
            // Counting after the increment, the first and second retries wait a fixed 2000 ms;
            // from the third on, the queue's own backoff timer is used, and nothing here resets
            // the count.
            if (queue.retryCount <= 2) {
                PlatformLog.debug1(0x08, "TP", ": Start backoff timer (auto retry)");
                final TimerTask2 backoffAlarm = queue.backoffAlarm;
                queue.scheduler.scheduleTimer(backoffAlarm, 2000L);
            } else {
                queue.startBackoffTimer();
            }
        } else if (error == 0) {
            listener.onFailed(tx, 2, extra);
            queue.current = null;
            queue.processTransactions();
        } else if (error == 6) {
            listener.onFailed(tx, 8, extra);
            queue.current = null;
            queue.processTransactions();
        } else {
            listener.onFailed(tx, 1, extra);
            queue.current = null;
            queue.processTransactions();
        }
    }
}
