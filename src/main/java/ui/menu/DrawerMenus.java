/*
 * Value holder for one list of drawer menus, with equality, hash and text form all taken from that
 * list, so two holders are equal exactly when their lists are.
 */
package ui.menu;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DrawerMenus {
  public final ArrayList menuDrawers;

  public DrawerMenus(ArrayList menuDrawers) {
    super();
    this.menuDrawers = menuDrawers;
  }

  @Override
  public final String toString() {
    return "DrawerMenus(menuDrawers=" + this.menuDrawers + ")";
  }

  @Override
  public final int hashCode() {
    return this.menuDrawers.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DrawerMenus)) {
      return false;
    } else if (!Intrinsics.areEqual(this.menuDrawers, ((DrawerMenus) other).menuDrawers)) {
      return false;
    } else {
      return true;
    }
  }
}
