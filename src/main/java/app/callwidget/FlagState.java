/*
 * Members-screen UI state holding one boolean, set once at construction.
 */
package app.callwidget;

public final class FlagState extends MembersUiState {
    public final boolean flag;

	public FlagState(boolean z) {
        this.flag = z;
    }
}
