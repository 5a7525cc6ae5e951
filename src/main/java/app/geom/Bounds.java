/*
 * An axis-aligned rectangle with its center computed once. The contains check is inclusive on all
 * four edges.
 */
package app.geom;

public final class Bounds {
  public final double top, left, bottom, right, centerY, centerX;

  /**
   * The arguments come in left, right, top, bottom order; for example (0, 10, 0, 4) gives center
   * (5, 2).
   */
  public Bounds(double left, double right, double top, double bottom) {
    this.left = left; this.top = top; this.right = right; this.bottom = bottom;
    centerX = (left + right) / 2; centerY = (top + bottom) / 2;
  }

  public final boolean contains(double x, double y) {
    return left <= x && x <= right && top <= y && y <= bottom;
  }
}
