/*
 * A DbAction subclass with no members, used only through its single shared INSTANCE.
 */
package app.channellist.adapter;

public final class NoOpListItemB extends DbAction {
    public static final NoOpListItemB INSTANCE = new NoOpListItemB();
}
