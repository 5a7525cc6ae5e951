/*
 * Mutable count and flag with no behaviour; they start at 0 and false.
 */
package app.core;

public final class PermissionState {
  public int count;
  public boolean flag;
}
