/*
 * One callback whose kind chooses what invoke does for a DpadPermissionFragment. Kind 0 reacts to
 * a Boolean by moving focus to the action button. Kind 1 and all other kinds fill a
 * ScreenActionBuilder for the AllowPermission and ShowPermissionSettings entries. The visibility
 * of each entry is a DpadPermissionEnabledSupplier bound to the same fragment, so the condition is
 * read from the fragment each time that supplier is invoked, not when the entry is built.
 */
package app.dpad.permissions;

import android.view.View;

import actions.ScreenActionBuilder;

import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.navigation.ScreenAction;

public final class DpadPermissionActionBuilder implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke. 0 and 1 are distinct, and any other value builds the
     * ShowPermissionSettings entry.
     */
    public final int kind;
    public final DpadPermissionFragment fragment;

    public DpadPermissionActionBuilder(DpadPermissionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Focus moves only on false; true changes nothing. The view check keeps the
                // binding from being read while the fragment has no view, and a button set to GONE
                // is left alone.
                if (!((Boolean) obj).booleanValue()) {
                    DpadPermissionFragment dpadPermissionFragment = this.fragment;
                    if (dpadPermissionFragment.getView() != null) {
                        View next = dpadPermissionFragment.getBinding().actionButton;
                        // Intrinsics throws here if the binding has no action button.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next");
                        if (next.getVisibility() != View.GONE) {
                            next.requestFocus();
                        }
                    }
                } else {
                    DpadPermissionFragment dpadPermissionFragment2 = this.fragment;
                    dpadPermissionFragment2.getClass();
                }
                break;
            case 1:
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) obj;
                // Intrinsics throws if the builder passed in is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction screenAction = ScreenAction.AllowPermission;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                // Order 0 puts Allow ahead of the settings entry at order 1. Supplier kind 3 falls
                // into that class's default branch, so Allow shows only when a permission is
                // pending, UiTunables has not disabled actions and the device is not restricted.
                screenActionBuilder.order = 0;
                screenActionBuilder.isVisible = new DpadPermissionEnabledSupplier(this.fragment, 3);
                break;
            default:
                ScreenActionBuilder screenActionBuilder2 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder2, "$this$action");
                ScreenAction screenAction2 = ScreenAction.ShowPermissionSettings;
                screenActionBuilder2.id = screenAction2.getId();
                screenActionBuilder2.title = screenAction2.getTitle();
                // Supplier kind 2 skips the pending check, so the settings entry shows whenever
                // actions are enabled on an unrestricted device.
                screenActionBuilder2.order = 1;
                screenActionBuilder2.isVisible = new DpadPermissionEnabledSupplier(this.fragment, 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
