/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value to the wrapped
 * function. The mode field only decides which type the delegate is cast to, and every branch does
 * the same work. equals, hashCode and getFunctionDelegate all go through the delegate, so two
 * adapters over equal delegates compare equal and hash alike.
 */
package app.dpad;

import androidx.lifecycle.Observer;

import app.callbacks.Consumer2;
import app.contactlist.CallbackDispatcher;
import app.core.types.DelegateFunction;
import app.dpad.recent.DpadRecentFunction1;
import kotlin.jvm.internal.FunctionAdapter;
import app.settings2.SettingsObserver;

public final class FunctionObserver implements Observer, FunctionAdapter {
    /**
     * Selects the cast applied to the delegate: 0 ComposeActionBuilder, 1 DpadRecentFunction1, 2
     * to 6 ActionDispatcher, 7 SettingsObserver, and any other value CallbackDispatcher. If the
     * mode does not match the delegate's real type, every method throws ClassCastException.
     */
    public final int switching_field;
    public final kotlin.jvm.functions.Function1 delegate;

    /**
     * The mode must agree with the delegate's type. Nothing here checks that it does.
     */
    public FunctionObserver(int i, kotlin.jvm.functions.Function1 consumer2) {
        this.switching_field = i;
        this.delegate = consumer2;
    }

    /**
     * Returns true only for another object that is both an Observer and a FunctionAdapter and
     * whose delegate equals this one. Anything else gives false, null included.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.switching_field) {
            case 0:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ComposeActionBuilder) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 1:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((DpadRecentFunction1) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 2:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ActionDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 3:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ActionDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 4:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ActionDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 5:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ActionDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 6:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ActionDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 7:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((SettingsObserver) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            default:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((CallbackDispatcher) this.delegate).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
        }
    }

    /**
     * Returns the wrapped function itself, which is what another adapter's equals compares
     * against.
     */
    @Override
    public final kotlin.Function getFunctionDelegate() {
        switch (this.switching_field) {
            case 0:
                return (ComposeActionBuilder) this.delegate;
            case 1:
                return (DpadRecentFunction1) this.delegate;
            case 2:
                return (ActionDispatcher) this.delegate;
            case 3:
                return (ActionDispatcher) this.delegate;
            case 4:
                return (ActionDispatcher) this.delegate;
            case 5:
                return (ActionDispatcher) this.delegate;
            case 6:
                return (ActionDispatcher) this.delegate;
            case 7:
                return (SettingsObserver) this.delegate;
            default:
                return (CallbackDispatcher) this.delegate;
        }
    }

    /**
     * Hashes as the delegate does, which keeps hashCode consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.switching_field) {
            case 0:
                return ((ComposeActionBuilder) this.delegate).hashCode();
            case 1:
                return ((DpadRecentFunction1) this.delegate).hashCode();
            case 2:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 3:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 4:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 5:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 6:
                return ((ActionDispatcher) this.delegate).hashCode();
            case 7:
                return ((SettingsObserver) this.delegate).hashCode();
            default:
                return ((CallbackDispatcher) this.delegate).hashCode();
        }
    }

    /**
     * Passes each new value unchanged to the delegate and drops the delegate's result.
     */
    @Override
    public final void onChanged(Object object) {
        switch (this.switching_field) {
            case 0:
                ((ComposeActionBuilder) this.delegate).invoke(object);
                return;
            case 1:
                ((DpadRecentFunction1) this.delegate).invoke(object);
                return;
            case 2:
                ((ActionDispatcher) this.delegate).invoke(object);
                return;
            case 3:
                ((ActionDispatcher) this.delegate).invoke(object);
                return;
            case 4:
                ((ActionDispatcher) this.delegate).invoke(object);
                return;
            case 5:
                ((ActionDispatcher) this.delegate).invoke(object);
                return;
            case 6:
                ((ActionDispatcher) this.delegate).invoke(object);
                return;
            case 7:
                ((SettingsObserver) this.delegate).invoke(object);
                return;
            default:
                ((CallbackDispatcher) this.delegate).invoke(object);
                return;
        }
    }
}
