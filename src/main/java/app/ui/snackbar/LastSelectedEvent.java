package app.ui.snackbar;

/**
 * An action about the last selected item of a recent list, posted once through a SingleLiveEvent
 * and handled by the list's observer; SaveTopItemAndLastSelectedItemId is the one kind so far.
 */
public abstract class LastSelectedEvent {
}
