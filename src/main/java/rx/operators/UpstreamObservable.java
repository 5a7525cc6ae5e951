/*
 * Base Maybe that holds the source Maybe an operator subscribes to.
 */
package rx.operators;

import io.reactivex.Maybe;

public abstract class UpstreamObservable extends Maybe {
    public final Maybe source;

    public UpstreamObservable(Maybe source) {
        this.source = source;
    }
}
