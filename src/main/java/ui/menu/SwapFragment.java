/*
 * Pairs a pager position with the fragment type to place there; addOrReplaceFragments walks lists
 * of these, replaces the map entry at each position, and can take the last pair's position as the
 * current tab.
 */
package ui.menu;

import com.milalia.eptt.android.managers.FragmentTypeEnum;

public final class SwapFragment {
  public final int position;
  public final FragmentTypeEnum fragmentTypeEnumName;

  public SwapFragment(int position, FragmentTypeEnum fragmentTypeEnumName) {
    super();
    this.position = position;
    this.fragmentTypeEnumName = fragmentTypeEnumName;
  }

  @Override
  public final String toString() {
    return ("SwapFragment(position=" + this.position + ", fragmentTypeEnumName=" + this.fragmentTypeEnumName + ")");
  }

  @Override
  public final int hashCode() {
    // For position 4 this gives 124 plus the enum's hash; a null type throws here, while equals
    // treats two null types as equal.
    return this.position * 31 + this.fragmentTypeEnumName.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SwapFragment)) {
      return false;
    } else if (this.position != ((SwapFragment) other).position) {
      return false;
    } else {
      return this.fragmentTypeEnumName == ((SwapFragment) other).fragmentTypeEnumName;
    }
  }
}
