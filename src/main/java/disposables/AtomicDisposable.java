/*
 * Adapts one RxJava Disposable, kept in a public atomic reference, to DisposableHandle, delegating
 * both disposal and its check to DisposableHelper.
 */
package disposables;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable implements DisposableHandle {

    @Override
    public final void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(resource.get());
    }


    /**
     * Filled by callers; dispose replaces it with a disposed marker.
     */
    public final AtomicReference<io.reactivex.disposables.Disposable> resource = new AtomicReference<io.reactivex.disposables.Disposable>();
}
