package tasks;

/**
 * One unit of work for a core event queue (events.CallContext): callers enqueue it, and the
 * queue's thread calls run, one task at a time in order.
 */
public abstract class Task implements Runnable {
    @Override
    public abstract void run();
}
