package runnables;

import app.events2.ResultEvent;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;

/**
 * Hands a list management result (ListManagementListener.onListResult) to one list manager
 * listener as a ResultEvent; it is posted to the observer's handler, so it runs on that thread.
 * kind is the callback's slot in the observer (9 for onListResult); the listener must be a
 * ListManagerEventListener, or run() throws ClassCastException.
 */
public final class ListResultRunnable implements Runnable {
    public final Object listener;
    public final int result;
    public final int kind;

    public ListResultRunnable(Object listener, int result, int kind) {
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((ListManagerEventListener) listener).dispatchEvent(new ResultEvent(result));
    }
}
