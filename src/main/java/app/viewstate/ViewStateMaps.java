/*
 * Two fixed lookup tables keyed by the list-screen view state singletons: a tab id per state and a
 * level per state. Since each state's equals matches any instance of its class, any instance finds
 * its entry.
 */
package app.viewstate;

import kotlin.Pair;

public abstract class ViewStateMaps {
    /**
     * Tab ids are not consecutive: no state maps to 1 or 5, and GroupMembersViewState has id 8
     * here but level 1 below.
     */
    public static final java.util.Map<com.milalia.eptt.android.viewState.ViewState, Integer> viewStateRoutes = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(ContactListViewState.INSTANCE, 0), new Pair<>(ChannelListViewState.INSTANCE, 6), new Pair<>(GroupListViewState.INSTANCE, 7), new Pair<>(MessagesViewState.INSTANCE, 2), new Pair<>(MapViewState.INSTANCE, 3), new Pair<>(RecentsListViewState.INSTANCE, 4), new Pair<>(GroupMembersViewState.INSTANCE, 8)});

    /**
     * Channel, group and group-members states share level 1; the field is typed Object, so a
     * reader must cast it to a Map.
     */
    public static final Object viewStateLevels = kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(ContactListViewState.INSTANCE, 0), new Pair<>(ChannelListViewState.INSTANCE, 1), new Pair<>(GroupListViewState.INSTANCE, 1), new Pair<>(MessagesViewState.INSTANCE, 2), new Pair<>(MapViewState.INSTANCE, 3), new Pair<>(RecentsListViewState.INSTANCE, 4), new Pair<>(GroupMembersViewState.INSTANCE, 1)});

    /** viewStateRoutes typed: the tab id of each view state. */
    @SuppressWarnings("unchecked")
    public static final java.util.Map<com.milalia.eptt.android.viewState.ViewState, Integer> positions =
            viewStateRoutes;
}
