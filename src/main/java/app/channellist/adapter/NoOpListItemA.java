/*
 * A DbAction subclass with no members of its own, shared through one INSTANCE.
 */
package app.channellist.adapter;

public final class NoOpListItemA extends DbAction {
    public static final NoOpListItemA INSTANCE = new NoOpListItemA();
}
