package app.di.actions;

import androidx.lifecycle.Observer;

/**
 * Wraps a function as a lifecycle Observer. Every kind forwards the value unchanged.
 */
public final class FunctionObserver implements Observer, W6.d_2 {
    public final int kind; public final V6.l_2 function;
    public FunctionObserver(int kind0, V6.l_2 function0) { kind = kind0; function = function0; }
    @Override
    public final void onChanged(Object value) {
        switch(kind){
            default:
                function.invoke(value);
                return;
            }
        }

    /**
     * Equality follows the wrapped function, so two wrappers around the same function compare
     * equal.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer) &&
                (other instanceof W6.d_2) &&
                function.equals(((W6.d_2) other).getFunctionDelegate());
    }

    /**
     * Matches equals by hashing the wrapped function.
     */
    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    @Override
    public final J6.a_2 getFunctionDelegate() {
        return function;
    }
}
