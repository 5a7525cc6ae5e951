/*
 * A no-argument action tied to the message list fragment. Mode 0 opens the toolbar drawer with an
 * empty title, and any other mode deletes all message threads through the message view model.
 */
package app.dpad;

import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import app.callbacks.Function0;
import app.core.types.UnitObject;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarAction implements Function0 {
    public final int switching_field;
    public final DpadMessageListFragment fragment;

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                ESChatToolbarController toolbarController = this.fragment.toolbarController;
                // An unset toolbar controller raises Kotlin's uninitialized-property exception,
                // and the throw that follows is never reached.
                if (toolbarController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    throw null;
                }
                toolbarController.setDrawerOpen("", true);
                return UnitObject.INSTANCE;
            default:
                this.fragment.getMessageViewModel().deleteAllMessageThreads();
                return UnitObject.INSTANCE;
        }
    }

    public ToolbarAction(DpadMessageListFragment dpadMessageListFragment, int i) {
        this.switching_field = i;
        this.fragment = dpadMessageListFragment;
    }
}
