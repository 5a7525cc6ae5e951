/*
 * Fieldless permission event: every Dismissed instance equals every other and all share one fixed
 * hash, so instances are interchangeable.
 */
package app.core;

/** Permission has been dismissed. */
public final class Dismissed extends PermissionEvent {

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof Dismissed)) {
      return false;
    }

    ((Dismissed) obj).getClass();
    return true;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(true);
  }

  @Override
  public String toString() {
    return "Dismissed(dismissed=true)";
  }
}
