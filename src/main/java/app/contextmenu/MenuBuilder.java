/*
 * Assembles the full context menu for a call-history entry into a root builder. Most entries come
 * from the other helpers in this package, each given the same call, session and capability
 * objects. Two entries are built inline: a number entry, enabled only when ListHelper accepts the
 * captured number, and a closing entry that is always enabled. The add calls and the direct
 * appends to root.items run in a fixed sequence, interleaved, so reordering them changes where the
 * inline entries land among the others.
 */
package app.contextmenu;

import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.lists.ListHelper;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.dispatch.ServiceStateLambda;
import app.dpad.ActionDispatcher;
import app.menu.ContextMenuItem;
import app.menu.MenuItem2;
import app.ui.DispatchLambda;
import app.tunables.UiTunables;
import app.core.types.UnitObject;

import java.util.ArrayList;

public final class MenuBuilder implements Consumer2 {
    public final CommonUseCase session;
    public final CallPlaybackUseCase domain;
    public final BaseCallEntry call;
    public final GroupList.Entry group;
    public final ReceiveCapabilities permissions;
    public final UiTunables callState;
    public final String number;

    public MenuBuilder(CommonUseCase session, CallPlaybackUseCase domain, BaseCallEntry call, GroupList.Entry group, ReceiveCapabilities permissions, UiTunables callState, String number) {
        this.session = session;
        this.domain = domain;
        this.call = call;
        this.group = group;
        this.permissions = permissions;
        this.callState = callState;
        this.number = number;
    }

    @Override
    public final Object invoke(Object o) {
        // The root is the MenuBuilder from app.menu; it is named in full because this class shares
        // its simple name.
        app.menu.MenuBuilder root = (app.menu.MenuBuilder) o;
        Intrinsics.checkNotNullParameter(root, "$this$root");
        root.add(new DispatchLambda(session, domain, call, group));
        // Putting permissions before session selects CallMenuItems kind 0, the create-contact
        // entry; the later call with session first selects the location entry.
        root.add(new CallMenuItems(call, permissions, session, callState));
        root.add(new ActionDispatcher(call, permissions));
        ArrayList items = root.items;
        // Inline entries bypass root.add: a MenuItem2 is filled in locally, then its id, title and
        // enabled flag are copied into a ContextMenuItem together with its action.
        MenuItem2 numberItem = new MenuItem2();
        numberItem.enabled = true;
        ServiceStateLambda numberAction = new ServiceStateLambda(3);
        numberItem.id = 2131297394;
        numberItem.titleRes = 2131887452;
        // Overwrites the true set above, so a number that ListHelper rejects leaves this entry
        // disabled.
        numberItem.enabled = ListHelper.isValidNumber(number);
        items.add(new ContextMenuItem(numberItem.id, numberItem.titleRes, numberItem.enabled, numberAction));
        root.add(new GroupMenuItems(call, session, permissions));
        root.add(new CallMenuItems(call, session, permissions, callState));
        root.add(new GroupMenuItems(call, permissions, session, 1));
        root.add(new GroupMenuItems(call, permissions, session, 2));
        root.add(new ParticipantMenuItems(call, permissions, session, group, callState, 0));
        root.add(new ParticipantMenuItems(call, permissions, session, group, callState, 1));
        MenuItem2 lastItem = new MenuItem2();
        lastItem.enabled = true;
        ServiceStateLambda lastAction = new ServiceStateLambda(3);
        lastItem.id = 2131296516;
        lastItem.titleRes = 2131886531;
        items.add(new ContextMenuItem(lastItem.id, lastItem.titleRes, lastItem.enabled, lastAction));
        return UnitObject.INSTANCE;
    }
}
