/*
 * Declares a callback for menu item clicks that returns a boolean to its caller.
 */
package app.ui.listeners;

import android.view.MenuItem;

public interface MenuItemClickListener {
    public boolean onMenuItemClick(MenuItem item);
}
