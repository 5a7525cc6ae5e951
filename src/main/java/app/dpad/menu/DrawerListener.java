/*
 * Forwards DrawerLayout callbacks into state held by a target chosen by kind. For kind 0 the
 * target is an ESChatToolbarController. Open, close and state-change events are logged and written
 * to its drawerOpenState and selectedIndexState holders. Slide events, and every event for other
 * kinds, do nothing.
 */
package app.dpad.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;


import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.jcommon.Debugger;

public final class DrawerListener implements DrawerLayout.DrawerListener {

    // 0 tracks the toolbar's drawer, any other value handles a NavigationView
    public final int kind;
    /**
     * Cast inside each kind-0 callback, so it must then be an ESChatToolbarController or a
     * ClassCastException is thrown.
     */
    public final Object target;

    public DrawerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onSlide(View view, float slideOffset) {}

    private final void onStateChange(int newState) {}

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer close");
                ((ESChatToolbarController) target).drawerOpenState.setValue(Boolean.FALSE);
                return;
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer open");
                ((ESChatToolbarController) target).drawerOpenState.setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer state change " + newState);
                ((ESChatToolbarController) target).selectedIndexState.setValue(newState);
                return;
            default:
                return;
        }
    }
}
