/*
 * Describes one tab by an int icon, a name and a content description, with value equality and
 * hashing over all three.
 */
package ui.menu;

import app.injection.TextHelpers;

public final class TabItem {
  public final int icon;
  public final String tabName;
  public final String contentDesc;

  public TabItem(int icon, String tabName, String contentDesc) {
    super();
    this.icon = icon;
    this.tabName = tabName;
    this.contentDesc = contentDesc;
  }

  @Override
  public final String toString() {
    return TextHelpers.buildWith(new StringBuilder("TabItem(icon=").append(this.icon)
            .append(", tabName=").append(this.tabName)
            .append(", contentDesc="), this.contentDesc, ")");
  }

  @Override
  public final int hashCode() {
    // Both strings are dereferenced, so neither may be null; with icon 0 the hash reduces to
    // tabName.hashCode() * 31 + contentDesc.hashCode().
    return (this.icon * 31 + this.tabName.hashCode()) * 31 + this.contentDesc.hashCode();
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TabItem)) {
      return false;
    }
    TabItem tabItem = (TabItem) other;
    if (this.icon != tabItem.icon) {
      return false;
    } else if (!this.tabName.equals(tabItem.tabName)) {
      // Strings are compared by content, not identity, matching the hash, which also uses their
      // contents.
      return false;
    } else if (!this.contentDesc.equals(tabItem.contentDesc)) {
      return false;
    } else {
      return true;
    }
  }
}
