/*
 * Runs one of two group notifications when invoked, chosen by the actionId fixed at construction.
 * Each branch shows a toast through DialogUseCase.showToastIfActive, then notifies
 * GroupListUseCase with the channel's group, and returns Unit.INSTANCE.
 */
package app.core;

import android.content.Context;

import app.contacts.ChannelItem2;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.R;
import com.milalia.eptt.core.common.GroupList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteGroupAction implements Function0 {

    public final int actionId;

    public DeleteGroupAction(DialogUseCase domain, Context context, ChannelItem2 channel, int actionId) {
        this.actionId = actionId;
        this.domain = domain;
        this.context = context;
        this.channel = channel;
    }

    public final DialogUseCase domain;

    public final Context context;

    public final ChannelItem2 channel;

    @Override
    public final Object invoke() {
        // actionId 0 takes the first branch; every other value, not only 1, takes the default
        // branch.
        switch (this.actionId) {
            case 0:
                String name = context.getString(R.string.group_deleted);
                DialogUseCase.showToastIfActive(domain, context, name);
                GroupList.Entry group = channel.group;
                GroupListUseCase.notifyGroupAdded(group);

                return Unit.INSTANCE;
            default:
                String name2 = context.getString(R.string.group_added);
                DialogUseCase.showToastIfActive(domain, context, name2);
                ChannelItem2 channelItem2 = channel;
                GroupList.Entry group2 = channelItem2.group;
                GroupListUseCase.notifyGroupUpdated(group2);
                // The TX selection is cleared, as a USER change, only with capability 23 and a
                // selected TX channel whose group id matches this channel's group; a null TX
                // channel or a different id leaves the selection as it is.
                if (domain.commonUseCase.hasCapability(23)) {
                    DialogUseCase dialogUseCase = domain;
                    ChannelListUseCase channelListUseCase = dialogUseCase.channelListUseCase;
                    ChannelItem2 txChannel = channelListUseCase.getTxChannel();
                    if (txChannel != null && txChannel.group.id == channelItem2.group.id) {
                        channelListUseCase.clearTxChannel(ChannelListUseCase$TxSelectionType.USER, "deleting selected channel");
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
