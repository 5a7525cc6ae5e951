package app.contactlist;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;

import app.actions.Action;
import app.actions.ActionGroupBuilder;
import app.actions.ScreenActionBuilder;
import app.backpress.ViewActionLambda;
import app.dispatch.ServiceStateLambda;

import java.util.ArrayList;

/**
 * One function class with two roles chosen by kind: 0 builds the contact-list action group, and
 * any other value fills in the RefreshPresence action builder.
 */
public final class ContactScreenActions implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ContactScreenModel owner;

    public ContactScreenActions(ContactScreenModel owner, int n) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                ActionGroupBuilder group = (ActionGroupBuilder) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "$this$action_group");
                group.screenId = ESChatScreen.ContactList.getId();
                // Passes kind 1, so the default branch below sets up the refresh action with this
                // same owner.
                group.action(new ContactScreenActions(owner, 1));
                ArrayList actions = group.actions;
                ScreenActionBuilder builder = new ScreenActionBuilder();
                // The -1 placeholders are overwritten from SearchContacts before the Action is
                // built. They only remain if that lookup is skipped.
                builder.id = -1;
                builder.title = -1;
                builder.onClick = new ServiceStateLambda(1);
                ScreenAction screenAction = ScreenAction.SearchContacts;
                builder.id = screenAction.getId();
                builder.title = screenAction.getTitle();
                // The search Action is built here and appended straight to the group's list.
                actions.add(new Action(builder.id, builder.title, builder.icon, builder.showAsAction, builder.onClick));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ScreenActionBuilder builder = (ScreenActionBuilder) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$action");
                ScreenAction screenAction = ScreenAction.RefreshPresence;
                builder.id = screenAction.getId();
                builder.title = screenAction.getTitle();
                builder.onClick = new ViewActionLambda(3, owner);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
