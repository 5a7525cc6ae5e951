/*
 * Library code that R8 merged into DbWriteTask as a further kind of it, moved here out of the app
 * class: appcompat's CascadingMenuPopup submenu-hover runnable (kind 1), which closes the next
 * menu with close-immediately raised and then opens the hovered item's submenu. Nothing in the app
 * constructs kind 1 (the library posts its own runnable); the file is left out of the build.
 */
package app.data.messages;

import menus.MenuItemData;
import menus.MenuItemKey;
import menus.MenuPopupEntry;
import menus.MenuPopupHelper;
import callbacks.PendingMapCall;

final class DbWriteTaskLibraryParts implements Runnable {
    public final int kind;

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Fields are stored in a shuffled layout: PendingMapCall goes to arg4, the entry to arg1, the
     * item to arg2 and the key to arg3. run() reads them back in that layout.
     */
    public DbWriteTaskLibraryParts(final PendingMapCall arg1, final MenuPopupEntry arg2, final MenuItemData arg3, final MenuItemKey arg4) {
        this.kind = 1;
        this.arg4 = arg1;
        this.arg1 = arg2;
        this.arg2 = arg3;
        this.arg3 = arg4;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                final MenuPopupEntry arg2 = (MenuPopupEntry)this.arg1;
                // Kind 1 hides the entry's menu only when an entry was given. suppressUpdate is
                // raised on the helper for just that call.
                if (arg2 != null) {
                    final PendingMapCall arg3 = (PendingMapCall)this.arg4;
                    ((MenuPopupHelper) arg3.popupHelper).suppressUpdate = true;
                    arg2.menu.setVisible(false);
                    ((MenuPopupHelper) arg3.popupHelper).suppressUpdate = false;
                }
                final MenuItemData arg4 = (MenuItemData)this.arg2;
                // arg2 must be non-null even when the entry is null. Only an enabled item with a
                // submenu is dispatched.
                if (arg4.isEnabled() && arg4.hasSubMenu()) {
                    ((MenuItemKey)arg3).dispatchItem(arg4, null, 4);
                    break;
                }
                break;
            }
        }
    }
}
