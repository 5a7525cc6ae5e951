/*
 * Value pair of a resource id and a string for a toolbar title, with equality, hash and text over
 * both fields. The static copy builds a new title from explicit values, takes the source title's
 * fields where mask bits are set, and rejects a null final string.
 */
package app.callwidget;

public final class ToolBarTitle {
    public final int resId;

    public final String string;

    public ToolBarTitle(int i, String str) {
        this.resId = i;
        this.string = str;
    }

    // Takes each field whose bit is set in mask from the given title instead of the argument.
    public static ToolBarTitle copy(ToolBarTitle toolBarTitle, int resId, String string, int mask) {
        // For example, mask 3 gives a title equal to the source, mask 1 keeps the source resId
        // with the passed string, and mask 0 uses both arguments.
        if ((mask & 1) != 0) {
            resId = toolBarTitle.resId;
        }
        if ((mask & 2) != 0) {
            string = toolBarTitle.string;
        }
        toolBarTitle.getClass();
        // The null check runs after the mask has been applied, so a null string argument passes
        // when bit 2 replaces it with the title's own string.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string, "string");
        return new ToolBarTitle(resId, string);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolBarTitle)) {
            return false;
        }
        ToolBarTitle messToolBarTitle = (ToolBarTitle) obj;
        if (this.resId != messToolBarTitle.resId) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.string, messToolBarTitle.string);
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same two fields that equals compares, so equal titles always hash
        // alike.
        return this.string.hashCode() + (Integer.hashCode(this.resId) * 31);
    }

    @Override
    public final String toString() {
        return "MessToolBarTitle(resId=" + this.resId + ", string=" + this.string + ")";
    }
}
