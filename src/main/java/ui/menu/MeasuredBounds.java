/*
 * Mutable holder for four int edges and an enabled flag, starting at zero and false.
 */
package ui.menu;

public final class MeasuredBounds {
  public int top=0;
  public int left=0;
  public int right=0;
  public int bottom=0;
  public boolean enabled=false;
}
