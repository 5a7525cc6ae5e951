package scroll;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The smooth scroller of LinearLayoutManagerWithSmoothScroller: it scrolls in the layout
 * manager's direction and stops with the target item at the top (start) of the list, not just
 * in view.
 */
public final class LayoutSmoothScroller extends LinearSmoothScroller {
    public final LinearLayoutManager layoutManager;
    public final int kind;

    public LayoutSmoothScroller(LinearLayoutManager layoutManager, Context context, int kind) {
        super(context);
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
