/*
 * Observable that also accepts values as a Consumer and reports whether it currently has
 * observers.
 */
package app.replay;

import io.reactivex.Observable;

public abstract class SubjectBase extends Observable implements io.reactivex.functions.Consumer {
    public abstract boolean hasObservers();
}
