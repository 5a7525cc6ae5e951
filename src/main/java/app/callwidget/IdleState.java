/*
 * Stateless UI state shared through INSTANCE, posted on list-management success.
 */
package app.callwidget;

public final class IdleState extends MembersUiState {
    public static final IdleState INSTANCE = new IdleState();
}
