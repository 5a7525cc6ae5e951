/*
 * A LiveData whose setValue raises a pending flag and whose observe wraps each observer in a
 * SingleEventObserver that consumes that flag. The first wrapped observer notified after a set
 * forwards the value; any others find the flag already cleared.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;


import com.milalia.eptt.jcommon.Debugger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each value that is set only once, to a single observer.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending;

    public SingleLiveEvent() {
        this.pending = new AtomicBoolean(false);
    }

    @Override
    public final void observe(final LifecycleOwner lifecycleOwner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Extra observers are still registered, with only a log line as warning.
        if (this.hasActiveObservers()) {
            Debugger.i("SLE", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(lifecycleOwner, new SingleEventObserver(this, observer));
    }

    @Override // setValue(Ljava/lang/Object;)V
    public final void setValue(final T o) {
        // The flag must be set before super.setValue, because that call notifies active observers
        // at once and they check the flag.
        this.pending.set(true);
        super.setValue(o);
    }
}
