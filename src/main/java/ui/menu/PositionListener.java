/*
 * Single-method callback, so it can be given as a lambda, reporting a selected int position.
 */
package ui.menu;

public interface PositionListener {
  void onPositionSelected(int position);
}
