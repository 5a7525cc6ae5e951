/*
 * Callback receiving whether an attempt to connect to the service succeeded.
 */
package spcc;

public interface ServiceConnectionListener {
    void onServiceConnectionResult(boolean success);
}
