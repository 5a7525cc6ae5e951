package app.callbacks;

/**
 * A completion callback with no argument and no result, run when a stream completes.
 */
public interface Action extends io.reactivex.functions.Action {
    @Override
    void run() throws Exception;
}
