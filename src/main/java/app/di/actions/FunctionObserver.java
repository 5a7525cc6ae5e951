/*
 * Adapts a Kotlin Function1 to an androidx Observer, and each onChanged value goes straight to the
 * function whatever the kind is. Equality and hash code follow the wrapped function. Two
 * FunctionObserver instances around one function are equal, and so is any Observer that is also a
 * FunctionAdapter with that delegate.
 */
package app.di.actions;

import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, kotlin.jvm.internal.FunctionAdapter {
    public final int kind; public final kotlin.jvm.functions.Function1 function;
    public FunctionObserver(int kind0, kotlin.jvm.functions.Function1 function0) { kind = kind0; function = function0; }
    @Override
    public final void onChanged(Object value) {
        switch(kind){
            default:
                function.invoke(value);
                return;
            }
        }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer) &&
                (other instanceof kotlin.jvm.internal.FunctionAdapter) &&
                function.equals(((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return function;
    }
}
