package app.presenter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.contacts.ChannelItem2;
import app.core.DeleteGroupAction;
import app.core.CommonUseCase;
import app.backpress.ViewActionLambda;
import app.dispatch.ServiceStateLambda;
import app.dialog.DialogHelper;
import app.util.StringUtils;
import app.contextmenu.GroupMenuBuilder;
import app.menu.MenuBuilder;
import app.menu.ContextMenuItem;

import java.util.ArrayList;

/**
 * Builds a channel's context menu and handles the item selected from it. Some items go to the
 * fragment and others go straight to the use cases.
 */
public final class ChannelContextMenuHandler {
    public final CommonUseCase common;
    public final DefaultCalleeUseCase defaultCalleeUseCase;
    public final ContactListUseCase contactListUseCase;
    public final ChannelListUseCase channelListUseCase;
    public final DialogUseCase dialogUseCase;

    /**
     * This is optional. When it is null, info, members, mute, join and leave selections are only
     * logged. When it is set, it is cast to ChannelMenuListener, so it must implement that
     * interface.
     */
    public ESChatDaggerFragment fragment;

    public ChannelContextMenuHandler(
            final CommonUseCase common,
            final DefaultCalleeUseCase defaultCalleeUseCase,
            final ContactListUseCase contactListUseCase,
            final ChannelListUseCase channelsListUseCase,
            final DialogUseCase dialogUseCase
    ) {
        this.common = common;
        this.defaultCalleeUseCase = defaultCalleeUseCase;
        this.contactListUseCase = contactListUseCase;
        this.channelListUseCase = channelsListUseCase;
        this.dialogUseCase = dialogUseCase;
    }

    /**
     * A channel with menuDisabled set gets no items.
     */
    public void populateContextMenu(final ContextMenu menu, final ChannelItem2 item, final boolean isTx) {
        if (!item.menuDisabled) {
            final GroupMenuBuilder builder =
                    new GroupMenuBuilder(common, item, isTx, defaultCalleeUseCase);

            final MenuBuilder contextMenu =
                    MenuBuilder.root(builder);

            // Only items flagged visible reach the menu, in the builder's order.
            final ArrayList<ContextMenuItem> visibleItems = new ArrayList<>();
            for (final Object o : contextMenu.items) {
                if (((ContextMenuItem) o).visible) {
                    visibleItems.add((ContextMenuItem) o);
                }
            }

            for (final ContextMenuItem menuItem : visibleItems) {
                // Every item goes in group 2. Menu.NONE gives them no explicit order, so they stay
                // in the order they were added.
                menu.add(2, menuItem.id, Menu.NONE, menuItem.title);
            }
        }
    }


    /**
     * Ids not listed below are ignored. The log line reads channel.group.id, so channel and its
     * group must be non-null for every id.
     */
    public void handleMenuItemSelected(final MenuItem menuItem, final ChannelItem2 channel) {
        final boolean listener = (this.fragment !=null);
        final CharSequence menu = menuItem.getTitle();
        int channelInt = channel.group.id;
        Debugger.i("CHLMH", "onContextItemSelected listener=" + listener + ",menu=" + menu + ",channel=" + channelInt);

        switch (menuItem.getItemId()) {

            // ChannelOptionsMenu's item 0 (enabled for a channel that takes messages): the channel's
            // messaging, as this branch opens it (its id reached no branch).
            case R.id.menu_channel_rx_history:
            case R.id.menu_show_channel_info:
                if (listener) {
                    ((ChannelMenuListener) this.fragment).onShowChannelInfo(channel);
                }
                return;

            // ChannelOptionsMenu's item 1 ("Send my location": a channel with a location): the
            // channel's group on the map, as this branch shows it (its id reached no branch).
            case R.id.menu_group_send_location:
            case R.id.menu_show_group_members:
                if (listener) {
                    ((ChannelMenuListener) this.fragment).onShowChannelMembers(channel);
                }
                return;

            // Delete and remove only open a confirmation dialog. The change runs through the OK
            // callback. The two cases differ in the callback's last argument (1 here, 0 for
            // remove), the dialog tag and the strings.
            case R.id.menu_delete_from_list: {
                final Context context = this.dialogUseCase.context;
                final String title = context.getString(2131886532);
                final String message = context.getString(2131886451);
                final String ok = context.getString(R.string.menu_ok);
                final DeleteGroupAction callback =
                        new DeleteGroupAction(this.dialogUseCase, context, channel, 1);
                final String cancel = context.getString(R.string.menu_cancel);
                DialogHelper.showThreeButtonDialog(
                        this.dialogUseCase.dialogFactory,
                        title,
                        message,
                        ok,
                        new ViewActionLambda(29, callback),
                        cancel,
                        new ServiceStateLambda(3),
                        "TAG_DELETE_CHANNEL",
                        896
                );
                return;
            }

            case R.id.menu_remove_from_list: {
                final Context context = this.dialogUseCase.context;
                final String title = context.getString(2131887236);
                final String message = context.getString(2131886453);
                final String ok = context.getString(R.string.menu_ok);
                final DeleteGroupAction callback =
                        new DeleteGroupAction(this.dialogUseCase, context, channel, 0);
                final String cancel = context.getString(R.string.menu_cancel);
                DialogHelper.showThreeButtonDialog(
                        this.dialogUseCase.dialogFactory,
                        title,
                        message,
                        ok,
                        new ViewActionLambda(28, callback),
                        cancel,
                        new ServiceStateLambda(3),
                        "TAG_REMOVE_CHANNEL",
                        896
                );
                return;
            }

            case R.id.menu_mute:
                if (listener) {
                    ((ChannelMenuListener) this.fragment).onChannelMuteRequested(channel);
                }
                return;

            // ChannelMenuItems' disable (offered while the channel receives): this branch stops the
            // channel's reception (the fragment's disableRx, a block at the server); its id reached
            // no branch.
            case R.id.menu_channel_disable:
            case R.id.menu_join:
                if (listener) {
                    ((ChannelMenuListener) this.fragment).onChannelJoinRequested(channel);
                }
                return;

            // ChannelMenuItems' enable (offered while the channel's reception is off): this branch
            // turns it on again (enableRx, the unblock); its id reached no branch.
            case R.id.menu_channel_enable:
            case R.id.menu_leave:
                if (listener) {
                    ((ChannelMenuListener) this.fragment).onChannelLeaveRequested(channel);
                }
                return;

            // This runs at once, with no confirmation. The channel's group.uid is the key for the
            // contact lookup, the default callee match and the transmit channel match.
            // ChannelMenuItems' edit (a contact's channel, type 6; the contact menu's item of the
            // same id takes the contact off the channel list): this branch removes the contact's
            // channel; its id reached no branch.
            case R.id.menu_channel_edit:
            case R.id.menu_remove_participant:
                final int selectedContactUid = channel.group.uid;
                final ChannelListUseCase channels = channelListUseCase;
                final DefaultCalleeUseCase channelDefaultCallee = channels.defaultCalleeUseCase;
                final List.Entry currentCallee = DefaultCalleeUseCase.getDefaultCallee();
                // The default callee match is taken before removeContact runs.
                final boolean isDefaultCallee = currentCallee != null && currentCallee.id == selectedContactUid;
                Debugger.i("CHLUC", "removeFromChannelList contact=" + selectedContactUid + ",dc=" + isDefaultCallee);
                final ContactList.Entry contact = channels.contacts.getContactEntry(selectedContactUid);
                // When no contact entry exists, removal is skipped, but the default callee and the
                // transmit selection are still checked.
                if (contact != null) {
                    channels.removeContact(contact, true);
                }
                if (isDefaultCallee) {
                    channelDefaultCallee.setDefaultCallee(null);
                }
                final ChannelItem2 txChannel = channels.getTxChannel();
                if (txChannel != null) {
                    final GroupList.Entry txGroup = txChannel.group;
                    // The transmit selection is recomputed only when the transmit channel is the
                    // one being removed.
                    if (txGroup != null && txGroup.uid == selectedContactUid) {
                        channels.clearTxChannel(ChannelListUseCase$TxSelectionType.USER, "removing contact from channel list");
                    }
                }
                return;

            // GroupMenuBuilder's item 2 (offered while the channel's group is not the default
            // callee) makes it the default callee here (its id reached no branch).
            case R.id.menu_group_call:
            case R.id.menu_set_default_channel:
                List.Entry newSelectedGroup = channel.group;

                // A member group is resolved to its contact through the contact list.
                if (channel.group.groupType == 6) {
                    StringUtils.logValue(channel.group.uid, "set default callee to contact ", "CHLMH");

                    newSelectedGroup = contactListUseCase.getContactEntry(channel.group.uid);
                } else {
                    StringUtils.logValue(newSelectedGroup.id, "set default callee to group ", "CHLMH");
                }

                // getContactEntry returns null when the member has no contact entry. In that case
                // the default callee is left unchanged and a warning is logged.
                if (newSelectedGroup != null) {
                    defaultCalleeUseCase.setDefaultCallee(newSelectedGroup);
                } else {
                    Debugger.w("CHLMH", "unable to set default callee "+newSelectedGroup);
                }
                return;

            // GroupMenuBuilder's item 1 (offered while the channel's group is the default callee)
            // clears the default callee here (its id reached no branch).
            case R.id.menu_group_map:
            case R.id.menu_clear_default_channel:
                // Clearing leaves no default callee set.
                defaultCalleeUseCase.setDefaultCallee(null);
                return;
        }
    }
}
