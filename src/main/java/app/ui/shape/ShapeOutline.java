/*
 * Outline helper that decides whether a navigation view's shape can be shown through its outline.
 * apply records the left edge inset and marks the shape clipped when containsBounds holds.
 * Otherwise, when rounding is allowed and all four corners are CornerTreatment, it checks the four
 * edge insets for one of four single-side patterns, widens the bounds by that inset and marks the
 * shape clipped. shouldClip is true when the shape is not clipped or alwaysClip is set;
 * clip-to-outline is then turned off and the view redrawn, otherwise only the outline is
 * refreshed.
 */
package app.ui.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import app.chip.ShapeOutlineProvider;

public final class ShapeOutline extends OutlineHelper {
    public boolean clipped = false;
    public float insetAmount = 0.0f;

    public ShapeOutline(NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(1, this));
    }

    @Override
    public final void apply(NavigationView navigationView) {
        float insetAmount;
        boolean clipped;
        // With no shape, or with bounds replaced by null, the inset is 0.
        insetAmount = (outline == null || bounds == null)
                ? 0
                : outline.leftEdge.measure(bounds);
        this.insetAmount = insetAmount;
        // An empty bounds rectangle or a missing shape always ends in not clipped.
        clipped = !bounds.isEmpty() && outline != null && outline.containsBounds(bounds);
        if (clipped) {
            this.clipped = true;
        } else {
            if (!bounds.isEmpty() && outline != null) {
                // When rounding is not allowed, or the shape fits after all, the bounds are left
                // alone and the shape counts as not clipped.
                if (!canRound || outline.containsBounds(bounds)) {
                    this.clipped = false;
                } else if (outline.topLeft instanceof CornerTreatment
                        && outline.topRight instanceof CornerTreatment
                        && outline.bottomRight instanceof CornerTreatment
                        && outline.bottomLeft instanceof CornerTreatment) {
                    // All four insets are measured against the bounds before any change to them.
                    float bottomInset = outline.bottomEdge.measure(bounds);
                    float leftInset = outline.leftEdge.measure(bounds);
                    float topInset = outline.topEdge.measure(bounds);
                    float rightInset = outline.rightEdge.measure(bounds);
                    boolean safe = false;
                    // Equal left and right insets with zero top and bottom go to the final else;
                    // for example, left and right of 5 move the left side out by 5 and record 5.
                    if (!(bottomInset == 0.0f && topInset == 0.0f && leftInset == rightInset)) {
                        if (bottomInset == 0.0f && leftInset == 0.0f && topInset == rightInset) {
                            // Zero bottom and left with equal top and right: the top moves up by
                            // the top inset.
                            bounds.set(bounds.left, bounds.top - topInset, bounds.right, bounds.bottom);
                            this.insetAmount = topInset;
                            safe = true;
                        } else if (leftInset == 0.0f && rightInset == 0.0f && bottomInset == topInset) {
                            // Zero left and right with equal bottom and top: the right side moves
                            // out by that inset.
                            bounds.set(bounds.left, bounds.top, bounds.right + bottomInset, bounds.bottom);
                            this.insetAmount = bottomInset;
                            safe = true;
                        } else if (topInset == 0.0f && rightInset == 0.0f && bottomInset == leftInset) {
                            // Zero top and right with equal bottom and left: the bottom moves down
                            // by that inset.
                            bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + bottomInset);
                            this.insetAmount = bottomInset;
                            safe = true;
                        }
                    } else {
                        bounds.set(bounds.left - leftInset, bounds.top, bounds.right, bounds.bottom);
                        this.insetAmount = leftInset;
                        safe = true;
                    }
                    // When no pattern matches, safe stays false, so the shape is not clipped and
                    // the bounds are unchanged.
                    this.clipped = safe;
                } else {
                    this.clipped = false;
                }
            } else {
                this.clipped = false;
            }
        }
        boolean shouldClip = shouldClip();
        // Clip-to-outline is off exactly when shouldClip is true; the view is then redrawn whole
        // instead of only refreshing its outline.
        navigationView.setClipToOutline(!shouldClip);
        if (shouldClip) {
            navigationView.invalidate();
            return;
        }
        navigationView.invalidateOutline();
    }

    @Override
    public final boolean shouldClip() {
        return !clipped || alwaysClip;
    }
}
