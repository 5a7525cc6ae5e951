/*
 * Observes one upstream value and sends exactly one signal to a MaybeObserver. Kind 0 sends a
 * mapped value; other kinds send the signal described by a Notification that the mapper returns.
 * The class implements both MaybeObserver and SingleObserver, so it can sit under a Maybe or a
 * Single source. It is itself the Disposable given downstream, and upstream completion and errors
 * pass through unchanged.
 */
package rx.operators;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.functions.Function;

import io.reactivex.MaybeObserver;
import io.reactivex.Notification;
import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.DisposableHelper;


// kind 0 maps the value, any other turns the selected Notification into a signal.
public final class MapObserver implements MaybeObserver, io.reactivex.disposables.Disposable, SingleObserver {

    public final int kind;
    public final MaybeObserver downstream;
    /**
     * Applied as a value mapper for kind 0 and as a Notification selector for every other kind.
     */
    public final Function mapper;
    /**
     * Set by the first valid onSubscribe; dispose and isDisposed dereference it, so they need
     * onSubscribe to have run first.
     */
    public io.reactivex.disposables.Disposable upstream;

    public MapObserver(MaybeObserver downstream, Function mapper, int i) {
        this.kind = i;
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                io.reactivex.disposables.Disposable current = this.upstream;
                // Kind 0 stores DISPOSED before disposing; other kinds dispose upstream but keep
                // the reference.
                this.upstream = DisposableHelper.DISPOSED;
                current.dispose();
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
            default:
                return this.upstream.isDisposed();
        }
    }

    @Override
    public void onComplete() {
        // Not switched on kind: an empty upstream completes downstream for every kind.
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                this.downstream.onError(th);
                return;
            default:
                this.downstream.onError(th);
                return;
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        switch (this.kind) {
            case 0:
                // A second subscription is refused by validate and never reaches downstream.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    this.downstream.onSubscribe(this);
                    return;
                }
                return;
            default:
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    this.downstream.onSubscribe(this);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                MaybeObserver observer = this.downstream;
                Object mapped;
                try {
                    mapped = this.mapper.apply(obj);
                    // A null mapper result becomes a NullPointerException with this message, sent
                    // as onError, so downstream never receives null.
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null item");
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    observer.onError(error);
                    return;
                }
                observer.onSuccess(mapped);
                return;
            default:
                MaybeObserver selectorObserver = this.downstream;
                Notification notification;
                try {
                    Object selected = this.mapper.apply(obj);
                    ObjectHelper.requireNonNull(selected, "The selector returned a null Notification");
                    // A selector result that is not a Notification throws ClassCastException here,
                    // which is also routed to onError.
                    notification = (Notification) selected;
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    selectorObserver.onError(error);
                    return;
                }
                // Each of the three Notification kinds maps to one Maybe signal: an onNext
                // notification holding 7 becomes onSuccess(7), an onComplete notification becomes
                // onComplete, and an error notification becomes onError with its Throwable.
                if (notification.isOnNext()) {
                    selectorObserver.onSuccess(notification.getValue());
                } else if (notification.isOnComplete()) {
                    selectorObserver.onComplete();
                } else {
                    selectorObserver.onError(notification.getError());
                }
                return;
        }
    }
}
