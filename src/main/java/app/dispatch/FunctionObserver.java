/*
 * Adapts a one-argument Kotlin function to the LiveData Observer interface and exposes that
 * function through FunctionAdapter. Every method switches on kind, yet the branches have identical
 * bodies, so the stored kind is never compared, hashed or used to alter a result. Equality and
 * hashing go through the wrapped function, so two wrappers of the same function count as the same
 * observer whenever LiveData compares observers with equals.
 */
package app.dispatch;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

// Wraps a Kotlin function as a LiveData Observer; every kind behaves the same.
public final class FunctionObserver implements Observer, FunctionAdapter {

    /**
     * Any int is accepted. Cases 0 to 27 and the default run the same code, so a new kind value
     * needs no new case.
     */
    public final int kind;

    /**
     * Must be non-null, because onChanged, equals and hashCode call methods on it without a check.
     * It is the only field that affects behaviour.
     */
    public final Function1 function;

    /**
     * Stores both values as given; neither the kind nor the function is validated.
     */
    public FunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Returns the wrapped function itself. equals on another wrapper reads this to compare
     * delegates.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            // Case 0 starts a run of 28 numbered cases, each returning the same field.
            case 0:
                return this.function;
            case 1:
                return this.function;
            case 2:
                return this.function;
            case 3:
                return this.function;
            case 4:
                return this.function;
            case 5:
                return this.function;
            case 6:
                return this.function;
            case 7:
                return this.function;
            case 8:
                return this.function;
            case 9:
                return this.function;
            case 10:
                return this.function;
            case 11:
                return this.function;
            case 12:
                return this.function;
            case 13:
                return this.function;
            case 14:
                return this.function;
            case 15:
                return this.function;
            case 16:
                return this.function;
            case 17:
                return this.function;
            case 18:
                return this.function;
            case 19:
                return this.function;
            case 20:
                return this.function;
            case 21:
                return this.function;
            case 22:
                return this.function;
            case 23:
                return this.function;
            case 24:
                return this.function;
            case 25:
                return this.function;
            case 26:
                return this.function;
            case 27:
                return this.function;
            // Negative kinds and kinds above 27 land here with the same result.
            default:
                return this.function;
        }
    }

    /**
     * LiveData calls this with each new value. The value, which may be null, is passed straight to
     * the function, and whatever the function returns is discarded.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.function.invoke(obj);
                return;
            case 1:
                this.function.invoke(obj);
                return;
            case 2:
                this.function.invoke(obj);
                return;
            case 3:
                this.function.invoke(obj);
                return;
            case 4:
                this.function.invoke(obj);
                return;
            case 5:
                this.function.invoke(obj);
                return;
            case 6:
                this.function.invoke(obj);
                return;
            case 7:
                this.function.invoke(obj);
                return;
            case 8:
                this.function.invoke(obj);
                return;
            case 9:
                this.function.invoke(obj);
                return;
            case 10:
                this.function.invoke(obj);
                return;
            case 11:
                this.function.invoke(obj);
                return;
            case 12:
                this.function.invoke(obj);
                return;
            case 13:
                this.function.invoke(obj);
                return;
            case 14:
                this.function.invoke(obj);
                return;
            case 15:
                this.function.invoke(obj);
                return;
            case 16:
                this.function.invoke(obj);
                return;
            case 17:
                this.function.invoke(obj);
                return;
            case 18:
                this.function.invoke(obj);
                return;
            case 19:
                this.function.invoke(obj);
                return;
            case 20:
                this.function.invoke(obj);
                return;
            case 21:
                this.function.invoke(obj);
                return;
            case 22:
                this.function.invoke(obj);
                return;
            case 23:
                this.function.invoke(obj);
                return;
            case 24:
                this.function.invoke(obj);
                return;
            case 25:
                this.function.invoke(obj);
                return;
            case 26:
                this.function.invoke(obj);
                return;
            case 27:
                this.function.invoke(obj);
                return;
            // Kinds outside 0 to 27 still invoke the function, so no value is dropped for an
            // unknown kind.
            default:
                this.function.invoke(obj);
                return;
        }
    }

    /**
     * True only when obj implements both Observer and FunctionAdapter and its delegate equals this
     * function; kind is not compared. For example, FunctionObserver(0, f) equals
     * FunctionObserver(9, f) but not FunctionObserver(0, g), unless f.equals(g).
     */
    @Override
    public final boolean equals(Object obj) {
        // Used only by case 2, which spells out the same test with a temporary; it stays false
        // when obj fails the type test.
        boolean matches = false;
        switch (this.kind) {
            // The instanceof checks come first so the cast to FunctionAdapter cannot fail. A null
            // obj fails them and yields false.
            case 0:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                // isObserverAdapter guards the cast on the following line.
                boolean isObserverAdapter = (obj instanceof Observer) && (obj instanceof FunctionAdapter);
                if (isObserverAdapter) {
                    matches = this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                // Returns false for a plain Observer that does not implement FunctionAdapter, even
                // one that calls the same function.
                return matches;
            case 3:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 4:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 5:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 6:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 7:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 8:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 9:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 10:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 11:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 12:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 13:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 14:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 15:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 16:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 17:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 18:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 19:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 20:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 21:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 22:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 23:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 24:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 25:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 26:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 27:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                // The class of obj is never checked, so an object of another class that is both an
                // Observer and a FunctionAdapter equals this one when its delegate matches.
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.function.equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    /**
     * Returns the function's hash for every kind, which keeps it consistent with equals: wrappers
     * that are equal by delegate share a hash whenever the function's own equals and hashCode
     * agree.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.function.hashCode();
            case 1:
                return this.function.hashCode();
            case 2:
                return this.function.hashCode();
            case 3:
                return this.function.hashCode();
            case 4:
                return this.function.hashCode();
            case 5:
                return this.function.hashCode();
            case 6:
                return this.function.hashCode();
            case 7:
                return this.function.hashCode();
            case 8:
                return this.function.hashCode();
            case 9:
                return this.function.hashCode();
            case 10:
                return this.function.hashCode();
            case 11:
                return this.function.hashCode();
            case 12:
                return this.function.hashCode();
            case 13:
                return this.function.hashCode();
            case 14:
                return this.function.hashCode();
            case 15:
                return this.function.hashCode();
            case 16:
                return this.function.hashCode();
            case 17:
                return this.function.hashCode();
            case 18:
                return this.function.hashCode();
            case 19:
                return this.function.hashCode();
            case 20:
                return this.function.hashCode();
            case 21:
                return this.function.hashCode();
            case 22:
                return this.function.hashCode();
            case 23:
                return this.function.hashCode();
            case 24:
                return this.function.hashCode();
            case 25:
                return this.function.hashCode();
            case 26:
                return this.function.hashCode();
            case 27:
                return this.function.hashCode();
            default:
                // The default case hashes like every other case, so two equal wrappers with
                // different kinds still get the same hash.
                return this.function.hashCode();
        }
    }
}
