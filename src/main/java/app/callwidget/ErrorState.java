/*
 * Members-screen UI state carrying one int, compared by value, so two instances with the same
 * errorResId are equal and hash alike.
 */
package app.callwidget;

import app.util.StringUtils;

public final class ErrorState extends MembersUiState {
    public final int errorResId;

	@Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        return this.errorResId == ((ErrorState) obj).errorResId;
    }

	@Override
	public final int hashCode() {
        // The hash comes from the int alone, matching equals.
        return Integer.hashCode(this.errorResId);
    }

	@Override
	public final String toString() {
        return StringUtils.appendIntAndString(new StringBuilder("ErrorState(errorResId="), this.errorResId, ")");
    }

	public ErrorState(int i) {
        this.errorResId = i;
    }
}
