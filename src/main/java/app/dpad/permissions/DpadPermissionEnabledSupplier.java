/*
 * Zero-argument callback for a DpadPermissionFragment. Its kind chooses one of two side effects,
 * opening the toolbar drawer or requesting the current permission, or one of two visibility tests
 * that DpadPermissionActionBuilder binds to its entries. Both tests combine
 * UiTunables.actionsDisabled with Utils.isRestrictedDevice(), and only the default kind also
 * requires a pending permission.
 */
package app.dpad.permissions;

import app.tunables.UiTunables;
import util.Utils;

import app.permission.PermissionItemRequest;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;

/**
 * Kinds 0 and 1 perform an action and return kotlin.Unit.INSTANCE. Kind 2 and other kinds return a Boolean
 * enabled flag.
 */
public final class DpadPermissionEnabledSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DpadPermissionFragment fragment;

    public DpadPermissionEnabledSupplier(DpadPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Starts false, so a test returns true only when every condition passes.
        boolean enabled = false;
        switch (this.kind) {
            case 0:
                // toolBarCtrl is a late-set property. If it is still null, an
                // UninitializedPropertyAccessException is thrown and the drawer is not opened.
                ESChatToolbarController eSChatToolbarController = this.fragment.toolBarCtrl;
                if (eSChatToolbarController != null) {
                    eSChatToolbarController.setDrawerOpen("", true);
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolBarCtrl");
                    throw null;
                }
            case 1:
                // currentState is read through PermissionFragment, which DpadPermissionFragment
                // extends. With no current request, this kind does nothing.
                PermissionFragment permissionFragment = this.fragment;
                PermissionItemRequest permissionItemRequest = permissionFragment.currentState;
                if (permissionItemRequest != null) {
                    permissionFragment.requestPermission(permissionItemRequest.data.permissionId);
                    break;
                }
                break;
            case 2:
                DpadPermissionFragment dpadPermissionFragment = this.fragment;
                UiTunables uiTunables = dpadPermissionFragment.uiTunables;
                if (uiTunables == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("uiTunables");
                    throw null;
                }
                // Example: actionsDisabled false on an unrestricted device gives true. Either flag
                // set gives false.
                if (!uiTunables.actionsDisabled && !Utils.isRestrictedDevice()) {
                    enabled = true;
                }
                return Boolean.valueOf(enabled);
            default:
                PermissionFragment permissionFragment2 = this.fragment;
                // The pending check runs first. With no pending permission the result is false and
                // uiTunables is never read, so an unset uiTunables throws only while a permission
                // is pending.
                if (permissionFragment2.isPermissionPending()) {
                    UiTunables uiTunables2 = permissionFragment2.uiTunables;
                    if (uiTunables2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("uiTunables");
                        throw null;
                    }
                    if (!uiTunables2.actionsDisabled && !Utils.isRestrictedDevice()) {
                        enabled = true;
                    }
                }
                return Boolean.valueOf(enabled);
        }
        // Only kinds 0 and 1 reach this line.
        return kotlin.Unit.INSTANCE;
    }
}
