/*
 * Callbacks a source invokes: subscription handoff, each item, completion or error.
 */
package app.reactive;

public interface Subscriber {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object item);

    void onSubscribe(Subscription subscription);
}
