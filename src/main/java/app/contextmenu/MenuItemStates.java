/*
 * Fills in one entry of a group's context menu per kind, using the group's flags, the session, and
 * a disabled flag that forces every entry off when true. ContextMenuItems kind 0 creates the
 * instances for kinds 0 to 4. invoke fills in the MenuItem2 it is given and returns the Unit
 * singleton.
 */
package app.contextmenu;

import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import app.core.CommonUseCase;
import app.menu.MenuItem2;
import app.core.types.UnitObject;

public final class MenuItemStates implements Consumer2 {
    // Selects which menu item this instance configures
    public final int kind;
    public final boolean disabled;
    public final CommonUseCase session;
    public final GroupList.Entry group;

    public MenuItemStates(boolean disabled, CommonUseCase session, GroupList.Entry group, int kind) {
        this.kind = kind;
        this.disabled = disabled;
        this.session = session;
        this.group = group;
    }

    @Override
    public final Object invoke(Object o) {
        MenuItem2 item = (MenuItem2) o;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297157;
                item.titleRes = 2131886933;
                item.enabled = !disabled && session.isSessionReady() && group.rxMessages;
                return UnitObject.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297182;
                item.titleRes = 2131887335;
                // Location needs the session able to transmit and location on the group, and is
                // withheld for large groups.
                item.enabled = !disabled && session.canTransmit() && group.hasLocation && !group.largeGroup;
                return UnitObject.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                // Enablement ignores the blocked state; only the title switches on group.blocked,
                // so one entry serves as both block and unblock.
                item.enabled = !disabled && session.hasCapability(22) && group.blockable;
                item.id = 2131296399;
                item.titleRes = group.blocked ? 2131887420 : 2131886318;
                return UnitObject.INSTANCE;
            case 3: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131297035;
                item.titleRes = 2131887243;
                boolean enabled;
                // Kinds 3 and 4 split on ownership: kind 3 is offered only to non-owners, and only
                // when the group has a non-zero editor option; kind 4 is offered only to the
                // owner. Example: an owner equal to the configured username enables kind 4 and
                // disables kind 3.
                if (!disabled && session.hasCapability(4) && group.editorOption != 0) {
                    String owner = group.getOwner();
                    Configuration configuration = session.configurationManager.getConfiguration();
                    String username;
                    // A missing configuration or username is replaced by a fixed fallback string,
                    // so this side of the comparison is never null; Intrinsics.areEqual also
                    // tolerates a null owner.
                    if (configuration == null || (username = configuration.username) == null) {
                        username = "";
                    }
                    enabled = !Intrinsics.areEqual(owner, username);
                } else {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(item, "$this$context_menu");
                item.id = 2131296518;
                item.titleRes = 2131886536;
                boolean enabled;
                // Unlike kind 3, there is no editor-option check here, only the capability and
                // ownership.
                if (!disabled && session.hasCapability(4)) {
                    String owner = group.getOwner();
                    Configuration configuration = session.configurationManager.getConfiguration();
                    String username;
                    if (configuration == null || (username = configuration.username) == null) {
                        username = "";
                    }
                    enabled = Intrinsics.areEqual(owner, username);
                } else {
                    enabled = false;
                }
                item.enabled = enabled;
                return UnitObject.INSTANCE;
            }
        }
    }
}
