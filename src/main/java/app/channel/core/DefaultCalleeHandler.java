/*
 * Handles SDK events but acts on SetConfigEvent only. It refreshes the use case's configuration
 * first. If the new configuration names a default callee of type 0 with a positive id that is a
 * known contact not yet in the channel list, it adds a channel for that contact. Every other event
 * is ignored, and emit returns Unit.
 */
package app.channel.core;

import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.jcommon.Debugger;

import app.events2.SetConfigEvent;
import app.injection.TextHelpers;
import app.util.StringUtils;

public final class DefaultCalleeHandler implements kotlinx.coroutines.flow.FlowCollector {
    public final ChannelListUseCase channelUseCase;

    public DefaultCalleeHandler(ChannelListUseCase channelListUseCase) {
        this.channelUseCase = channelListUseCase;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // The flow must carry ESChatEvent values, because the cast here is unchecked.
        ESChatEvent eSChatEvent = (ESChatEvent) obj;
        if (eSChatEvent instanceof SetConfigEvent) {
            ESChatChannel$RxState rxState = ChannelListUseCase.defaultRxState;
            ChannelListUseCase channelListUseCase = this.channelUseCase;
            // setConfig runs even when the event carries no configuration, before the null check
            // below.
            channelListUseCase.setConfig();
            Configuration configuration = ((SetConfigEvent) eSChatEvent).configuration;
            if (configuration != null) {
                int calleeId = configuration.defaultCalleeId.use;
                int calleeType = configuration.defaultCalleeType.use;
                ContactListUseCase contacts = channelListUseCase.contacts;
                // This lookup only feeds the log line; the decision below looks the contact up
                // again.
                boolean hasContact = contacts.getContactEntry(calleeId) != null;
                TextHelpers.appendAndDebugInfo(StringUtils.buildTwoIntMessage("check to create channel for default callee: ", calleeId, ",", calleeType, ","), hasContact, "CHLUC");
                int defaultCalleeId = configuration.defaultCalleeId.use;
                // For example, id 42 with type 0 continues, while id 0 or type 1 stops here. A
                // zero or negative id never creates a channel.
                if (defaultCalleeId > 0 && configuration.defaultCalleeType.use == 0) {
                    ContactList.Entry contactEntry = contacts.getContactEntry(defaultCalleeId);
                    // Skipping contacts already in the list stops each repeated config event from
                    // adding the same channel again.
                    if (contactEntry != null && !channelListUseCase.isContactInChannelList(contactEntry)) {
                        int contactId = configuration.defaultCalleeId.use;
                        Debugger.i("CHLUC", "createDefaultCalleeContactChannel");
                        // The contact is fetched a third time. If it has disappeared since the
                        // earlier lookup, nothing is added.
                        ContactList.Entry contactEntry2 = contacts.getContactEntry(contactId);
                        if (contactEntry2 != null) {
                            channelListUseCase.addToChannelList(contactEntry2);
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
