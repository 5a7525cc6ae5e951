/*
 * Builds the root of a contact's context menu. invoke takes a MenuBuilder and adds thirteen
 * entries in a fixed sequence, each given parts of the same contact, selection list, flags and use
 * cases captured at construction. Entries from this package then decide their own enabled state
 * from that shared input.
 */
package app.contextmenu;

import app.contactlist.ContactMenuAction;
import app.core.CommonUseCase;
import app.touch.WidgetLambda;
import app.ui.DispatchLambda;
import app.menu.MenuBuilder;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.core.common.ContactList;
import ui.menu.MenuItemConfigurator;

import java.util.ArrayList;

public final class MenuRootBuilder implements kotlin.jvm.functions.Function1 {
    public final CommonUseCase common;
    public final boolean isBlindTx;
    public final boolean isBlocked;
    public final ContactList.Entry contact;
    public final ArrayList selections;
    public final ChannelListUseCase channels;
    public final DefaultCalleeUseCase domain;

    public MenuRootBuilder(CommonUseCase commonUseCase, boolean z, boolean z2, ContactList.Entry entry, ArrayList arrayList, ChannelListUseCase channelListUseCase, DefaultCalleeUseCase getDefaultCalleeUseCase) {
        this.common = commonUseCase;
        this.isBlindTx = z;
        this.isBlocked = z2;
        this.contact = entry;
        this.selections = arrayList;
        this.channels = channelListUseCase;
        this.domain = getDefaultCalleeUseCase;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuBuilder root = (MenuBuilder) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "$this$root");
        root.add(new ConferenceMenuItem(this.common, this.isBlindTx, this.isBlocked));
        // This constructor sets id 1, the block entry.
        root.add(new FavoriteMenuItem(this.isBlindTx, this.contact, this.selections, this.isBlocked));
        root.add(new ContactMenuAction(this.contact, this.selections, this.common, this.channels, 8));
        root.add(new WidgetLambda(2, this.contact, this.isBlindTx));
        root.add(new DispatchLambda(this.common, this.contact, this.selections, 2));
        // isBlindTx goes into the busy parameter, and isBlocked goes into the self parameter, of
        // ContactSelectionMenu.
        root.add(new ContactSelectionMenu(this.common, this.contact, this.selections, this.isBlindTx, this.isBlocked));
        // The five-argument ContactMenuItems constructor fixes id 0, the remove or unblock entry;
        // the next two lines add id 1 (add) and id 2 (edit).
        root.add(new ContactMenuItems(this.contact, this.isBlindTx, this.common, this.selections, this.channels));
        // Favorite entry (id 0). This constructor's parameter order places isBlocked in the item's
        // blindTx field and isBlindTx in its isBlocked field.
        root.add(new FavoriteMenuItem(this.contact, this.isBlocked, this.isBlindTx, this.selections));
        root.add(new ContactMenuItems(this.common, this.isBlindTx, this.channels, this.contact, this.selections, 1));
        root.add(new ContactMenuItems(this.common, this.isBlindTx, this.channels, this.contact, this.selections, 2));
        // Ids 0 and 1 give the contact's call entry and map entry.
        root.add(new ContactCallMenuItem(this.isBlindTx, this.contact, this.common, this.domain, this.selections, this.channels, 0));
        root.add(new ContactCallMenuItem(this.isBlindTx, this.contact, this.common, this.domain, this.selections, this.channels, 1));
        root.add(new MenuItemConfigurator(this.selections, this.common, this.isBlindTx));
        return kotlin.Unit.INSTANCE;
    }
}
