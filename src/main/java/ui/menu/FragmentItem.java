/*
 * Wraps one fragment type as the value stored per position in the pager manager's fragment map;
 * addOrReplaceFragments swaps these entries by position.
 */
package ui.menu;

import com.milalia.eptt.android.managers.FragmentTypeEnum;

public final class FragmentItem {
  public final FragmentTypeEnum fragmentTypeEnumType;

  public FragmentItem(FragmentTypeEnum fragmentTypeEnumType) {
    super();
    this.fragmentTypeEnumType = fragmentTypeEnumType;
  }

  @Override
  public final String toString() {
    return "FragmentItem(fragmentTypeEnumType=" + this.fragmentTypeEnumType + ")";
  }

  @Override
  public final int hashCode() {
    // Needs a non-null type; equals uses == on the enum constant, which matches value equality
    // because each constant is a single instance.
    return this.fragmentTypeEnumType.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof FragmentItem)) {
      return false;
    } else {
      return this.fragmentTypeEnumType == ((FragmentItem) other).fragmentTypeEnumType;
    }
  }
}
