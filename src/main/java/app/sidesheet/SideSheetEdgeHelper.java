/*
 * Supplies the side-dependent geometry for a SideSheetBehavior. Every override switches on edge
 * and returns the left-edge or right-edge form of the same rule, using the sheet's p, n, m, o and
 * l fields. The outputs cover drag offsets, hide and fling decisions, the fraction a position
 * represents, and which margin of a MarginLayoutParams to read or write. Several methods call l()
 * and m(), so those two shape most of the other results.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.c_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Strategy to handle multiple sides, so we can use one sheet behavior for left/right.
 * Edge 0 is the left edge, any other value the right edge.
 */
public final class SideSheetEdgeHelper extends c_2 {

    public final int edge;
    public final SideSheetBehavior<? extends View> sheet;

    public SideSheetEdgeHelper(SideSheetBehavior<? extends View> sheetBehavior, int edge) {
        super();
        this.edge = edge;
        this.sheet = sheetBehavior;
    }

    /**
     * Returns 1 for edge 0 and 0 for any other edge.
     */
    @Override
    public int r() {
        switch (edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Offsets the view's far edge by sheet.p: right edge plus p on the left side, left edge minus
     * p on the right.
     */
    @Override
    public int p(View view) {
        switch (edge) {
            case 0:
                return view.getRight() + this.sheet.p;
            default:
                return view.getLeft() - this.sheet.p;
        }
    }

    /**
     * Left side: true once the view's right edge is below half of l() minus m(), e.g. l()=300 and
     * m()=-340 give 320. Right side: true once the view's left edge passes the midpoint of l() and
     * sheet.n, e.g. 680 and 1080 give 880.
     */
    @Override
    public boolean u(View view) {
        switch (edge) {
            case 0:
                return view.getRight() < (this.l() - this.m()) / 2;
            default:
                int startHidePosition = view.getLeft();
                int parentWidth = this.sheet.n;
                int hiddenHalf = (this.l() + parentWidth) / 2;
                return startHidePosition > hiddenHalf;
        }
    }

    /**
     * Only the sign counts: positive x velocity on the left side, negative on the right; zero is
     * false for both.
     */
    @Override
    public boolean t(float xVel) {
        switch (edge) {
            case 0:
                return xVel > 0.0F;
            default:
                return xVel < 0.0F;
        }
    }

    /**
     * Both branches are identical: true only when horizontal speed beats vertical speed and
     * exceeds 500, e.g. xVel -600 with yVel 100 is true and xVel 400 is false. sheet.getClass()
     * only forces a null check.
     */
    @Override
    public boolean v(float xVel, float yVel) {
        switch (edge) {
            case 0:
                if (Math.abs(xVel) > Math.abs(yVel)) {
                    float absVelocity = Math.abs(xVel);
                    this.sheet.getClass();
                    if (absVelocity > 500) {
                        return true;
                    }
                }

                return false;
            default:
                if (Math.abs(xVel) > Math.abs(yVel)) {
                    float absVelocity = Math.abs(xVel);
                    this.sheet.getClass();
                    if (absVelocity > 500) {
                        return true;
                    }
                }

                return false;
        }
    }

    @Override
    public boolean F(View view, float xVel) {
        switch (edge) {
            case 0:
                // Projects the view's edge by xVel times sheet.l and tests whether its distance
                // from 0 exceeds 0.5; the left side projects getLeft and the right side getRight.
                float distance = Math.abs((float) view.getLeft() + xVel * (float) this.sheet.l);
                this.sheet.getClass();
                return distance > 0.5F;
            default:
                distance = Math.abs((float) view.getRight() + xVel * (float) this.sheet.l);
                this.sheet.getClass();
                return distance > 0.5F;
        }
    }

    @Override
    public int o() {
        switch (edge) {
            case 0:
                // Left side returns minus sheet.m; right side defers to l().
                return -this.sheet.m;
            default:
                return this.l();
        }
    }

    @Override
    public int n() {
        switch (edge) {
            case 0:
                // Left side returns sheet.p; right side returns sheet.n.
                return this.sheet.p;
            default:
                return this.sheet.n;
        }
    }

    @Override
    public int m() {
        switch (edge) {
            case 0:
                // Left side gives minus (sheet.m + sheet.p); right side gives sheet.n, the same
                // value as n().
                return -this.sheet.m - this.sheet.p;
            default:
                return this.sheet.n;
        }
    }

    @Override
    public int l() {
        switch (edge) {
            case 0:
                // Clamped at 0, so a negative sum yields 0; e.g. on the right, n=1080, m=360 and
                // p=40 give 680.
                return Math.max(0, this.sheet.o + this.sheet.p);
            default:
                return Math.max(0, this.sheet.n - this.sheet.m - this.sheet.p);
        }
    }

    /**
     * Maps a position to a fraction between m() and l() on the left, or between sheet.n and l() on
     * the right; e.g. n=1080, l()=680 and position 880 give 200/400 = 0.5. Equal bounds make the
     * float division give Infinity or NaN instead of throwing.
     */
    @Override
    public float f(int position) {
        switch (edge) {
            case 0:
                float hiddenOffset = (float) this.m();
                return ((float) position - hiddenOffset) / ((float) this.l() - hiddenOffset);
            default:
                float parentWidth = (float) this.sheet.n;
                return (parentWidth - (float) position) / (parentWidth - (float) this.l());
        }
    }

    /**
     * k and e read the same field: leftMargin for edge 0, rightMargin otherwise.
     */
    @Override
    public int k(ViewGroup.MarginLayoutParams params) {
        switch (edge) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public int e(ViewGroup.MarginLayoutParams params) {
        switch (edge) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    /**
     * Writes only this side's margin and leaves the opposite one untouched.
     */
    @Override
    public void H(ViewGroup.MarginLayoutParams params, int margin) {
        switch (edge) {
            case 0:
                params.leftMargin = margin;
                break;
            default:
                params.rightMargin = margin;
        }

    }

    /**
     * Leaves params unchanged when position exceeds sheet.n. The left side stores margin as given;
     * the right side ignores margin and stores sheet.n minus position, e.g. 1080 and 880 give 200.
     */
    @Override
    public void I(ViewGroup.MarginLayoutParams params, int position, int margin) {
        switch (edge) {
            case 0:
                if (position <= this.sheet.n) {
                    params.leftMargin = margin;
                }
                break;
            default:
                if (position <= this.sheet.n) {
                    params.rightMargin = this.sheet.n - position;
                }
        }

    }

    /**
     * Returns the layout's left coordinate for edge 0 and its right coordinate otherwise.
     */
    @Override
    public int q(CoordinatorLayout layout) {
        switch (edge) {
            case 0:
                return layout.getLeft();
            default:
                return layout.getRight();
        }
    }
}
