package events;

import app.callmanager.CallEventHandler;
import app.data.messages.TimerManager;
import callbacks.PendingMapCall;
import com.milalia.eptt.core.platform.PlatformLog;
import java.util.Vector;
import tasks.Task;

/**
 * The core's one event queue. Every module of the core hands its work here as a {@link Task}
 * (network results, timer expiries, API requests); the queue's own thread ("EpttCore") runs them
 * one at a time in the order they came, so the core's state is only ever touched from that thread.
 * {@link #tasks} is the queue and its monitor: callers that look into or rearrange the queue hold
 * it, and a notify on it wakes the thread. {@link #current} is the task being run.
 */
public final class CallContext implements Runnable {
    /** A task that runs longer than this is reported to the handler. */
    public static final long SLOW_TASK_MS = 1000L;

    public final TimerManager timer;
    public final Vector tasks = new Vector();
    public Task current = null;
    /** When {@link #current} was taken off the queue (wall-clock ms); read with it under the tasks lock. */
    public long currentEventStart = 0L;
    /** The queue thread's state: 1 STARTUP (created, thread not yet running), 2 RUNNING, 3 DIED (the loop ended). */
    public int state = 1;
    public CallEventHandler handler = null;
    private boolean running = true;

    public CallContext(TimerManager timer) {
        this.timer = timer;
        // The queue is the timer manager's observer: the core's timers expire on this queue
        // (TimerManager/ExpiryTimer hand each expired timer to the observer's target).
        timer.observer = new PendingMapCall(0, this);
    }

    /** Appends the task to the queue and wakes the queue thread. */
    public void enqueue(Task task) {
        synchronized (tasks) {
            tasks.addElement(task);
            tasks.notifyAll();
        }
    }

    public void post(Task task) {
        enqueue(task);
    }

    public void execute(Task task) {
        enqueue(task);
    }

    public void submit(Task task) {
        enqueue(task);
    }

    /**
     * The server acknowledged a registration protocol message (CallbackAdapter kind 21's onAck).
     * The registration exchange waits on the server's responses, not on acks, so the queue only
     * logs it.
     */
    public void ack() {
        PlatformLog.debug0(8, "RP: Ack");
    }

    @Override
    public void run() {
        state = 2;
        while (true) {
            Task task;
            synchronized (tasks) {
                while (running && tasks.isEmpty()) {
                    try {
                        tasks.wait();
                    } catch (InterruptedException e) {
                        PlatformLog.exception(e);
                        running = false;
                    }
                }
                if (!running) {
                    current = null;
                    state = 3;
                    return;
                }
                task = (Task) tasks.firstElement();
                tasks.removeElementAt(0);
                current = task;
                currentEventStart = System.currentTimeMillis();
            }
            long start = currentEventStart;
            try {
                task.run();
            } catch (RuntimeException e) {
                PlatformLog.exception(e);
            }
            long elapsed = System.currentTimeMillis() - start;
            synchronized (tasks) {
                current = null;
            }
            if (elapsed > SLOW_TASK_MS && handler != null) {
                handler.logProcessingTime(elapsed);
            }
        }
    }
}
