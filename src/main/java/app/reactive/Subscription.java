/*
 * Handle a Subscriber uses to request a count of items or cancel.
 */
package app.reactive;

public interface Subscription {
    void cancel();

    void request(long count);
}
