/*
 * Callback for a DpadPermissionListFragment whose kind selects either a focus reaction to a
 * Boolean or one of three ScreenActionBuilder setups: RefreshPermissions, ShowPermissionSettings
 * and Help at orders 0, 1 and 2. Each setup binds a DpadPermissionListSupplier of a different kind
 * as its visibility test, evaluated against the same fragment.
 */
package app.dpad.permissions;

import actions.ScreenActionBuilder;

import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.navigation.ScreenAction;

public final class DpadPermissionListActionBuilder implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke. 0, 1 and 2 are distinct, and any other value builds the Help
     * entry.
     */
    public final int kind;
    public final DpadPermissionListFragment fragment;

    public DpadPermissionListActionBuilder(DpadPermissionListFragment dpadPermissionListFragment, int kind) {
        this.kind = kind;
        this.fragment = dpadPermissionListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                boolean state = ((Boolean) obj).booleanValue();
                DpadPermissionListFragment dpadPermissionListFragment = this.fragment;
                // On false the permission list takes focus, but only while the fragment has a
                // view, so the binding is not read when no view exists. True does nothing.
                if (!state) {
                    if (dpadPermissionListFragment.getView() != null) {
                        dpadPermissionListFragment.getBinding().getPermissionList().requestFocus();
                    }
                } else {
                    dpadPermissionListFragment.getClass();
                }
                break;
            case 1:
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction screenAction = ScreenAction.RefreshPermissions;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                screenActionBuilder.order = 0;
                // Supplier kind 4 takes that class's default branch, so the entry is visible only
                // when actions are enabled and the device is not restricted.
                screenActionBuilder.isVisible = new DpadPermissionListSupplier(this.fragment, 4);
                break;
            case 2:
                ScreenActionBuilder screenActionBuilder2 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder2, "$this$action");
                ScreenAction screenAction2 = ScreenAction.ShowPermissionSettings;
                screenActionBuilder2.id = screenAction2.getId();
                screenActionBuilder2.title = screenAction2.getTitle();
                screenActionBuilder2.order = 1;
                // Supplier kind 3 applies the same two conditions as kind 4.
                screenActionBuilder2.isVisible = new DpadPermissionListSupplier(this.fragment, 3);
                break;
            default:
                ScreenActionBuilder screenActionBuilder3 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder3, "$this$action");
                ScreenAction screenAction3 = ScreenAction.Help;
                screenActionBuilder3.id = screenAction3.getId();
                screenActionBuilder3.title = screenAction3.getTitle();
                screenActionBuilder3.order = 2;
                // Supplier kind 2 checks only actionsDisabled, so Help stays visible on a
                // restricted device where refresh and settings are hidden.
                screenActionBuilder3.isVisible = new DpadPermissionListSupplier(this.fragment, 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
