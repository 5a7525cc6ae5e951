package app.callwidget;

/**
 * UI state of a group's member list: idle, a flag change, or an error to show.
 */
public abstract class MembersUiState {
}
