/*
 * Source that accepts a Subscriber to receive its items.
 */
package app.reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
