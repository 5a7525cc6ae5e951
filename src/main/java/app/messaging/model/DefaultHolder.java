/*
 * Holds one shared instance, created once when the class first initializes.
 */
package app.messaging.model;

public final class DefaultHolder {

    public static final DefaultHolder INSTANCE;

    static {
        INSTANCE = new DefaultHolder();
    }
}
