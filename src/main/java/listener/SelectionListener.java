package listener;

/**
 * An observer of the call selection's contact map (SelectedContactsMap.observers): the contact
 * list screen registers itself there, and a remove on the emptied map clears the screen's
 * selection (the map notifies its observers through ScreenConfigLambda kind 18).
 */
public interface SelectionListener {
}
