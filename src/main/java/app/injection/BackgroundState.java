/*
 * Shared ForegroundStatus value for the background state; its toString gives "Background".
 */
package app.injection;

public final class BackgroundState extends ForegroundStatus {
    public static final BackgroundState INSTANCE = new BackgroundState();

    @Override
    public String toString() {
        return "Background";
    }
}
