/*
 * Builds a group's context menu and fills in its visibility and default-callee entries. Kind 0
 * adds the entries to a root builder; every helper it creates shares this instance's disabled
 * flag, session and group, so one disabled flag turns the whole menu off. The other kinds each
 * fill in one MenuItem2. They compare the group with the default group that DefaultCalleeUseCase
 * returns statically, which makes set-default and clear-default mutually exclusive for any one
 * group.
 */
package app.contextmenu;

import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import app.core.CommonUseCase;
import app.menu.MenuItem2;
import app.menu.MenuBuilder;
import app.core.types.UnitObject;
import com.milalia.eptt.android.R;

public final class ContextMenuItems implements Consumer2 {
    // Selects which menu (or menu item) this instance builds
    public final int kind;
    public final boolean disabled;
    public final GroupList.Entry group;
    public final CommonUseCase session;
    public final DefaultCalleeUseCase domain;

    /**
     * This argument order gives kind 3, the clear-default entry handled by the default branch.
     */
    public ContextMenuItems(boolean disabled, GroupList.Entry group, CommonUseCase session, DefaultCalleeUseCase domain) {
        this.kind = 3;
        this.disabled = disabled;
        this.group = group;
        this.session = session;
        this.domain = domain;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                MenuBuilder root = (MenuBuilder) o;
                Intrinsics.checkNotNullParameter(root, "$this$root");
                root.add(new MenuItemStates(disabled, session, group, 0));
                root.add(new MenuItemStates(disabled, session, group, 1));
                root.add(new MenuItemStates(disabled, session, group, 2));
                root.add(new MenuItemStates(disabled, session, group, 3));
                // The five-argument constructor passes kind 1 explicitly; kinds 2 and 3 come from
                // the two four-argument constructors, which differ only in argument order.
                root.add(new ContextMenuItems(disabled, session, group, domain, 1));
                root.add(new MenuItemStates(disabled, session, group, 4));
                root.add(new ContextMenuItems(disabled, session, domain, group));
                root.add(new ContextMenuItems(disabled, group, session, domain));
                return UnitObject.INSTANCE;
            }
            case 1: {
                MenuItem2 item = (MenuItem2) o;
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131296667;
                item.titleRes = 2131886793;
                boolean enabled;
                // Needs one capability granted, the group's visibility option, and a second
                // capability absent; it also stays off when this group is already the default.
                // Example: default group id 7 and group id 7 gives false, and no default group
                // gives true.
                if (!disabled && session.hasCapability(4) && group.visibilityOption && !session.hasCapability(23)) {
                    List.Entry defaultGroup = DefaultCalleeUseCase.getDefaultGroup();
                    enabled = defaultGroup == null || defaultGroup.id != group.id;
                } else {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
            case 2: {
                MenuItem2 item = (MenuItem2) o;
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = R.id.call_manager_set_default_callee;
                item.titleRes = 2131887314;
                boolean enabled;
                // Uses the same default-group test as case 1: setting is offered for any group
                // that is not already the default, once hasDefaultCallee passes.
                if (!disabled && MenuPredicatesKt.hasDefaultCallee(session)) {
                    List.Entry defaultGroup = DefaultCalleeUseCase.getDefaultGroup();
                    enabled = defaultGroup == null || defaultGroup.id != group.id;
                } else {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
            default: {
                MenuItem2 item = (MenuItem2) o;
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = R.id.call_manager_null_default_callee;
                item.titleRes = 2131887240;
                boolean enabled;
                // Complement of case 2: clearing is offered only when this group is the current
                // default, so a null default group disables it. It also requires a group that is
                // not listen-only and can initiate.
                if (!disabled && !group.listenOnly && group.canInitiate && MenuPredicatesKt.hasDefaultCallee(session)) {
                    List.Entry defaultGroup = DefaultCalleeUseCase.getDefaultGroup();
                    enabled = defaultGroup != null && defaultGroup.id == group.id;
                } else {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
        }
    }

    /**
     * Putting domain before group gives kind 2, the set-default entry.
     */
    public ContextMenuItems(boolean disabled, CommonUseCase session, DefaultCalleeUseCase domain, GroupList.Entry group) {
        this.kind = 2;
        this.disabled = disabled;
        this.session = session;
        this.domain = domain;
        this.group = group;
    }

    public ContextMenuItems(boolean disabled, CommonUseCase session, GroupList.Entry group, DefaultCalleeUseCase domain, int kind) {
        this.kind = kind;
        this.disabled = disabled;
        this.session = session;
        this.group = group;
        this.domain = domain;
    }
}
