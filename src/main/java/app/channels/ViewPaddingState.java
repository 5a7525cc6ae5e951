/*
 * Immutable snapshot of a view's six padding values, compared by value. applyPaddingListener
 * creates one before any insets arrive, and the same snapshot goes to the insets function on every
 * dispatch. This lets that function work from the starting padding rather than the current one.
 */
package app.channels;

public final class ViewPaddingState {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * start and end are read separately from left and right; in a right-to-left layout they fall
     * on the opposite sides.
     */
    public final int start;
    public final int end;

    public ViewPaddingState(int left, int top, int right, int bottom, int start, int end) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewPaddingState)) {
            return false;
        }
        ViewPaddingState other = (ViewPaddingState) o;
        if (left != other.left) {
            return false;
        }
        if (top != other.top) {
            return false;
        }
        if (right != other.right) {
            return false;
        }
        if (bottom != other.bottom) {
            return false;
        }
        if (start != other.start) {
            return false;
        }
        return end == other.end;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in declaration order, multiplying the running result by 31 before
        // each addition.
        int result = Integer.hashCode(left) * 31;
        result = (Integer.hashCode(top) + result) * 31;
        result = (Integer.hashCode(right) + result) * 31;
        result = (Integer.hashCode(bottom) + result) * 31;
        result = (Integer.hashCode(start) + result) * 31;
        return Integer.hashCode(end) + result;
    }

    @Override
    public final String toString() {
        return "ViewPaddingState(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom
                + ", start=" + start + ", end=" + end + ")";
    }
}
