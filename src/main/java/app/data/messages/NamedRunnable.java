package app.data.messages;

/**
 * {@link Runnable} that can be identified by a tag name.
 */
public abstract class NamedRunnable implements Runnable {
    public final String tag;
    public Object result = null;

    public NamedRunnable(final String tag) {
        this.tag = tag;
    }

    public abstract void execute();

    @Override
    public final String toString() {
        // Gives, e.g., "sync@12345", telling same-tag instances apart.
        return this.tag + '@' + hashCode();
    }

    /**
     * Final, so subclasses put their work in execute and cannot change run.
     */
    @Override
    public final void run() {
        execute();
    }
}
