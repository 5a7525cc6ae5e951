package tasks;

/**
 * A unit of work that the core's managers (call, messaging, list management) put on their
 * event queues; the queue's thread runs it.
 */
public abstract class Task implements Runnable {

    @Override
    public abstract void run();
}
