package disposables;

/**
 * A resource that can be released; isDisposed reports whether it has been.
 */
public interface DisposableHandle {
    /**
     * Dispose the resources held by this object.
     */
    void dispose();

    boolean isDisposed();

}
