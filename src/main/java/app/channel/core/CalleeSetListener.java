/*
 * Tells ChannelListUseCase that the channel structure changed whenever a list entry is selected as
 * the default callee. It does not look at the entry itself.
 */
package app.channel.core;

import app.core.ListEntryListener;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.core.common.List;

public final class CalleeSetListener implements ListEntryListener {
    public final ChannelListUseCase manager;

    public CalleeSetListener(ChannelListUseCase channelListUseCase) {
        this.manager = channelListUseCase;
    }

    @Override // app.core.ListEntryListener
    public final void onEntrySelected(List.Entry entry) {
        // The false flag and the reason text are passed straight to notifyStructureChange.
        this.manager.notifyStructureChange("on default callee set", false);
    }
}
