/*
 * A DbAction subclass that declares nothing beyond its shared INSTANCE.
 */
package app.channellist.adapter;

public final class NoOpListItemC extends DbAction {
    public static final NoOpListItemC INSTANCE = new NoOpListItemC();
}
