package app.dpad.navigation;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one toolbar controller; the reference never changes after construction.
 */
public final class ToolbarHolder {
    public final ESChatToolbarController toolBar;

    public ToolbarHolder(ESChatToolbarController toolBarCtrl) {
        Intrinsics.checkNotNullParameter(toolBarCtrl, "toolBarCtrl");
        this.toolBar = toolBarCtrl;
    }

    /** Opens the navigation drawer, as the custom drawer's navigation button does. */
    public final void openDrawer() {
        toolBar.setDrawerOpen("custom drawer nav", true);
    }
}
