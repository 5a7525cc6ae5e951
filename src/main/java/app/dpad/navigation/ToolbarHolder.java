package app.dpad.navigation;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import W6.f_2;

/**
 * Holds one toolbar controller; the reference never changes after construction.
 */
public final class ToolbarHolder {
    public final ESChatToolbarController toolBar;

    public ToolbarHolder(ESChatToolbarController toolBarCtrl) {
        f_2.f("toolBarCtrl", toolBarCtrl);
        this.toolBar = toolBarCtrl;
    }
}
