/*
 * Builds a message row's context menu. It casts owner to the view holder type chosen by kind,
 * fills the menu through ContextMenuPopulator, then hands payload to that holder's menuCallback. A
 * null menu does nothing.
 */
package app.dpad;

import androidx.recyclerview.widget.RecyclerView;

import android.view.ContextMenu;
import android.view.View;

public final class ContextMenuListener implements View.OnCreateContextMenuListener {
    // Selects which view holder type owns the menu.
    public final int kind;
    public final RecyclerView.ViewHolder owner;
    public final String payload;

    public ContextMenuListener(RecyclerView.ViewHolder owner, String payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        switch (this.kind) {
            case 0:
                if (menu == null) {
                    break;
                }
                MessageListMenu listHolder = (MessageListMenu) this.owner;
                // getClass() here only dereferences dpadMenuHandler, so a null handler throws
                // NullPointerException before the menu is filled.
                listHolder.dpadMenuHandler.getClass();
                ContextMenuPopulator.populateContextMenu(menu);
                String listPayload = this.payload;
                // The callback runs only after the menu is populated and receives the string given
                // at construction.
                listHolder.menuCallback.invoke(listPayload);
                break;
            default:
                if (menu == null) {
                    break;
                }

                MessageCountMenu countHolder = (MessageCountMenu) this.owner;
                countHolder.dpadMenuHandler.getClass();
                ContextMenuPopulator.populateContextMenu(menu);
                String countPayload = this.payload;
                countHolder.menuCallback.invoke(countPayload);
        }

    }
}
