/*
 * Acts both as the root builder of a group channel's context menu and as two of its entries. With
 * id 0, invoke receives a MenuBuilder and adds ten entries that share the same channel item,
 * CommonUseCase, omniguard flag and default-callee use case. With id 1 or 2, it receives a
 * MenuItem2 and configures the map or call entry. The constructor chosen fixes the id, and the
 * three constructors differ only in parameter order, so reordering the arguments changes which
 * entry is built.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.contacts.ChannelItem2;
import app.core.CommonUseCase;
import app.menu.MenuBuilder;
import app.menu.MenuItem2;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

public final class GroupMenuBuilder implements kotlin.jvm.functions.Function1 {
    /**
     * 0 for the root, 1 for map, 2 for call; set only by the constructor.
     */
    public final int id;
    public final CommonUseCase common;
    public final ChannelItem2 item;
    public final boolean omniguardActive;
    public final DefaultCalleeUseCase domain;

    public GroupMenuBuilder(CommonUseCase common, ChannelItem2 item, boolean omniguardActive, DefaultCalleeUseCase domain) {
        this.id = 0;
        this.common = common;
        this.item = item;
        this.omniguardActive = omniguardActive;
        this.domain = domain;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        switch (i) {
            case 0: {
                MenuBuilder root = (MenuBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "$this$root");
                ChannelItem2 channel = this.item;
                CommonUseCase commonUseCase = this.common;
                boolean omniguardActive = this.omniguardActive;
                DefaultCalleeUseCase defaultCalleeType = this.domain;
                // Entries are added in this sequence: enable, disable, rx history, send location,
                // delete, create, manage, edit, call, map.
                root.add(new ChannelMenuItems(commonUseCase, channel, 0));
                root.add(new ChannelMenuItems(commonUseCase, channel, 1));
                root.add(new ChannelOptionsMenu(omniguardActive, commonUseCase, channel, 0));
                root.add(new ChannelOptionsMenu(omniguardActive, commonUseCase, channel, 1));
                // The two-argument constructor yields the delete entry.
                root.add(new ChannelMenuItems(channel, commonUseCase));
                root.add(new ChannelOptionsMenu(omniguardActive, commonUseCase, channel, 2));
                root.add(new ChannelOptionsMenu(omniguardActive, commonUseCase, channel, 3));
                root.add(new ChannelMenuItems(commonUseCase, channel, 3));
                // This parameter order gives id 2, the call entry; the next line's order gives id
                // 1, the map entry.
                root.add(new GroupMenuBuilder(omniguardActive, channel, commonUseCase, defaultCalleeType));
                root.add(new GroupMenuBuilder(omniguardActive, commonUseCase, channel, defaultCalleeType));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                MenuItem2 context_menu = (MenuItem2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = R.id.menu_group_map;
                context_menu.titleRes = R.string.menu_group_map;
                boolean enabled = false;
                if (!this.omniguardActive && MenuPredicatesKt.hasDefaultCallee(this.common)) {
                    GroupList.Entry group = this.item.entry;
                    // The default group may match either the group's id or its uid. For example,
                    // id 5, uid 12 and a default id of 12 count as a match.
                    Integer[] ids = {group.id, group.uid};
                    List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultGroup();
                    // Map is offered only for the current default group, and never for a group
                    // whose id is -3.
                    enabled = kotlin.collections.ArraysKt.contains(ids, defaultCallee != null ? Integer.valueOf(defaultCallee.id) : null) && group.id != -3;
                }
                context_menu.enabled = enabled;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MenuItem2 context_menu2 = (MenuItem2) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu2, "$this$context_menu");
                context_menu2.id = R.id.menu_group_call;
                context_menu2.titleRes = R.string.menu_group_call;
                boolean enabled = false;
                if (!this.omniguardActive) {
                    GroupList.Entry group = this.item.entry;
                    // Call needs a group that is not listen-only and may initiate, plus default
                    // callee parameters that are shown in the configuration.
                    if (!group.listenOnly && group.canInitiate && MenuPredicatesKt.hasDefaultCallee(this.common)) {
                        Integer[] ids = {group.id, group.uid};
                        List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultGroup();
                        // Call is the inverse of map: it is offered only when this group is not
                        // the default. Restricted tunables or a group id of -3 also turn it off.
                        enabled = !kotlin.collections.ArraysKt.contains(ids, defaultCallee != null ? Integer.valueOf(defaultCallee.id) : null)
                                && !this.common.uiTunables.restricted && group.id != -3;
                    }
                }
                context_menu2.enabled = enabled;
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public GroupMenuBuilder(boolean omniguardActive, ChannelItem2 item, CommonUseCase common, DefaultCalleeUseCase domain) {
        // Builds the call entry.
        this.id = 2;
        this.omniguardActive = omniguardActive;
        this.item = item;
        this.common = common;
        this.domain = domain;
    }

    public GroupMenuBuilder(boolean omniguardActive, CommonUseCase common, ChannelItem2 item, DefaultCalleeUseCase domain) {
        // Builds the map entry.
        this.id = 1;
        this.omniguardActive = omniguardActive;
        this.common = common;
        this.item = item;
        this.domain = domain;
    }
}
