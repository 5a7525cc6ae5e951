/*
 * Wraps the number of a rejected selection, as a ChannelEvent compared by that number.
 */
package app.callwidget;

import app.util.StringUtils;

public final class InvalidSelection extends ChannelEvent {
    public final int selected;

    public InvalidSelection(int selected) {
        this.selected = selected;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InvalidSelection)) {
            return false;
        } else {
            InvalidSelection that = (InvalidSelection)other;
            // Equal only when the selected numbers match, and hashCode uses the same int, so equal
            // values hash alike.
            return this.selected == that.selected;
        }
    }

    public int hashCode() {
        return Integer.hashCode(this.selected);
    }

    public String toString() {
        return StringUtils.appendIntAndString(new StringBuilder("InvalidSelection(selected="), this.selected, ")");
    }
}
