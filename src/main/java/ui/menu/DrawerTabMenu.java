/*
 * Immutable description of one drawer tab menu entry: a visibility flag plus four int values for
 * id, title, icon and position, with value equality and hashing over all five fields.
 */
package ui.menu;

import app.injection.TextHelpers;
import app.util.StringUtils;

public final class DrawerTabMenu {
  public final boolean show;
  public final int menuId;
  public final int menuTitle;
  public final int menuIcon;
  public final int menuPosition;

  public DrawerTabMenu(boolean show, int menuId, int menuTitle, int menuIcon, int menuPosition) {
    super();
    this.show = show;
    this.menuId = menuId;
    this.menuTitle = menuTitle;
    this.menuIcon = menuIcon;
    this.menuPosition = menuPosition;
  }

  @Override
  public final String toString() {
    return StringUtils.appendAndClose(new StringBuilder("DrawerTabMenu(show=").append(this.show)
            .append(", menuId=").append(this.menuId)
            .append(", menuTitle=").append(this.menuTitle)
            .append(", menuIcon=").append(this.menuIcon)
            .append(", menuPosition="), this.menuPosition, ")");
  }

  @Override
  public final int hashCode() {
    // Seeds the hash from show times 31, folds in menuId, menuTitle and menuIcon through
    // TextHelpers.hashStepInt with multiplier 31, then adds menuPosition's hash with no further
    // multiply.
    int hash = Boolean.hashCode(this.show) * 31;
    hash = TextHelpers.hashStepInt(this.menuId, hash, 31);
    hash = TextHelpers.hashStepInt(this.menuTitle, hash, 31);
    hash = TextHelpers.hashStepInt(this.menuIcon, hash, 31);
    return Integer.hashCode(this.menuPosition) + hash;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DrawerTabMenu)) {
      return false;
    }
    DrawerTabMenu drawerTabMenu = (DrawerTabMenu) other;
    // All five fields must match, so two entries with the same menuId but a different position or
    // visibility are not equal, which keeps equals consistent with hashCode, which also reads
    // every field.
    if (this.show != drawerTabMenu.show) {
      return false;
    } else if (this.menuId != drawerTabMenu.menuId) {
      return false;
    } else if (this.menuTitle != drawerTabMenu.menuTitle) {
      return false;
    } else if (this.menuIcon != drawerTabMenu.menuIcon) {
      return false;
    } else if (this.menuPosition != drawerTabMenu.menuPosition) {
      return false;
    } else {
      return true;
    }
  }
}
