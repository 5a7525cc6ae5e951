/*
 * Zero-argument callback for a DpadPermissionListFragment. Its kind picks a side effect (open the
 * drawer or refresh the list) or a visibility test built from UiTunables.actionsDisabled and
 * Utils.isRestrictedDevice(). Kind 3 and the default kind compute the same result.
 */
package app.dpad.permissions;

import util.Utils;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;

/**
 * Kinds 0 and 1 perform an action and return kotlin.Unit.INSTANCE. Kinds 2, 3 and other kinds return a Boolean
 * enabled flag.
 */
public final class DpadPermissionListSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DpadPermissionListFragment fragment;

    public DpadPermissionListSupplier(DpadPermissionListFragment dpadPermissionListFragment, int kind) {
        this.kind = kind;
        this.fragment = dpadPermissionListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Throws UninitializedPropertyAccessException when toolBarCtrl was never assigned.
                ESChatToolbarController eSChatToolbarController = this.fragment.toolBarCtrl;
                if (eSChatToolbarController != null) {
                    eSChatToolbarController.setDrawerOpen("", true);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolBarCtrl");
                    throw null;
                }
                break;
            case 1:
                this.fragment.refreshPermissionList();
                break;
            case 2:
                // Ignores device restriction: with actionsDisabled false, this is true even on a
                // restricted device.
                return Boolean.valueOf(!this.fragment.getUiTunables().actionsDisabled);
            case 3:
                DpadPermissionListFragment dpadPermissionListFragment = this.fragment;
                // True only when actions are enabled and the device is unrestricted. For example,
                // actionsDisabled false on a restricted device gives false.
                return Boolean.valueOf((dpadPermissionListFragment.getUiTunables().actionsDisabled || Utils.isRestrictedDevice()) ? false : true);
            default:
                DpadPermissionListFragment dpadPermissionListFragment2 = this.fragment;
                return Boolean.valueOf((dpadPermissionListFragment2.getUiTunables().actionsDisabled || Utils.isRestrictedDevice()) ? false : true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
