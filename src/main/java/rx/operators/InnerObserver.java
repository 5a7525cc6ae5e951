/*
 * Adapts the signals of a Single for three operators chosen by kind. Kind 0 is a filter that turns
 * a success into either a Maybe success or an empty completion. The other kinds are side-effect
 * hooks that run after the value or error has been passed downstream. The same object is both the
 * upstream observer and the Disposable handed downstream, so disposing downstream cancels upstream
 * through it. onSubscribe has to come before dispose or isDisposed, since both dereference
 * upstream.
 */
package rx.operators;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.DisposableHelper;

// kind 0 filters a success into a MaybeObserver, 1 runs a consumer after success, any other runs an action after success or error.
public final class InnerObserver implements SingleObserver, io.reactivex.disposables.Disposable {

    /**
     * A MaybeObserver for kind 0 and a SingleObserver otherwise; it is cast to match kind at each
     * use.
     */
    public final Object downstream;
    public final int kind;
    /**
     * A Predicate, Consumer or Action depending on kind; an object of the wrong type fails with
     * ClassCastException only when first invoked.
     */
    public final Object op;
    /**
     * Null until the first valid onSubscribe; for kind 0 it is replaced by DISPOSED on dispose.
     */
    public io.reactivex.disposables.Disposable upstream;

    public InnerObserver(Object obj, int i, Object obj2) {
        this.kind = i;
        this.downstream = obj;
        this.op = obj2;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                io.reactivex.disposables.Disposable current = this.upstream;
                // The DISPOSED marker is stored before the old upstream is disposed, so later
                // isDisposed calls report true through the marker.
                this.upstream = DisposableHelper.DISPOSED;
                current.dispose();
                return;
            case 1:
                this.upstream.dispose();
                return;
            default:
                this.upstream.dispose();
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return this.upstream.isDisposed();
            case 1:
                return this.upstream.isDisposed();
            default:
                return this.upstream.isDisposed();
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Kinds 0 and 1 only forward the error; the predicate and consumer are never called on
        // failure.
        switch (this.kind) {
            case 0:
                ((MaybeObserver) this.downstream).onError(th);
                return;
            case 1:
                ((SingleObserver) this.downstream).onError(th);
                return;
            default:
                ((SingleObserver) this.downstream).onError(th);
                // The error is forwarded before the action runs. An action failure cannot go
                // downstream after that terminal signal, so it goes to RxJavaPlugins.onError
                // instead.
                try {
                    ((io.reactivex.functions.Action) this.op).run();
                    return;
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    RxJavaPlugins.onError(error);
                    return;
                }
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        switch (this.kind) {
            case 0:
                // validate refuses a second subscription: the new disposable is disposed, a
                // protocol violation is reported to RxJavaPlugins, and downstream gets no second
                // onSubscribe.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                    return;
                }
                return;
            case 1:
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                    return;
                }
                return;
            default:
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                MaybeObserver observer = (MaybeObserver) this.downstream;
                boolean passed;
                try {
                    // The predicate chooses between success and completion: with a predicate x >
                    // 0, value 5 is passed on as onSuccess(5), while -1 ends downstream with
                    // onComplete.
                    passed = ((io.reactivex.functions.Predicate) this.op).test(obj);
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    // A predicate failure becomes the downstream error, after throwIfFatal has
                    // rethrown fatal errors.
                    observer.onError(error);
                    return;
                }
                if (passed) {
                    observer.onSuccess(obj);
                } else {
                    observer.onComplete();
                }
                return;
            case 1:
                ((SingleObserver) this.downstream).onSuccess(obj);
                // The consumer runs after downstream already has the value, so its failure is
                // routed to throwIfFatal and RxJavaPlugins.onError, not to downstream.
                try {
                    ((io.reactivex.functions.Consumer) this.op).accept(obj);
                    return;
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    RxJavaPlugins.onError(error);
                    return;
                }
            // Same order as kind 1: the value goes downstream first, then the Action runs, and its
            // failure goes to RxJavaPlugins.
            default:
                ((SingleObserver) this.downstream).onSuccess(obj);
                try {
                    ((io.reactivex.functions.Action) this.op).run();
                    return;
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    RxJavaPlugins.onError(error);
                    return;
                }
        }
    }
}
