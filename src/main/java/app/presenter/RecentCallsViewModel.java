package app.presenter;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.ui.UiStyle;
import com.milalia.eptt.android.common.ui.UiStyles;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.jcommon.lists.ListHelper;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.messaging.state.UiMessageReceiver;
import app.tunables.UiTunables;
import listeners.ListenerList;

import java.util.ArrayList;

/**
 * Holds the state and use cases of the recent calls list.
 */
public final class RecentCallsViewModel {

    /** Use case which handles logic related to {@link GroupList}. */
    public final GroupListUseCase groupListUseCase;

    /** Use case which provides the {@link Configuration}. */
    public final CommonUseCase commonUseCase;

    public final ReceiveCapabilities callSessionUseCase;

    /** Use case which handles logic related to {@link ContactList}. */
    public final ContactListUseCase contactListUseCase;

    public final ContactListUseCase channelListUseCase;

    public final CallPlaybackUseCase playbackUseCase;

    public final GroupListUseCase groupSelectionUseCase;

    public final CallManagerUseCase callManager;

    public final DialogUseCase dialogUseCase;

    public final UiTunables uiTunable;

    public final ListenerList<RecentCallsListener> contactListBuffer;

    public final ListenerList groupListBuffer;

    /** Stores the currently selected {@link GroupList.Entry}. */
    public GroupList.Entry groupSelection;

    /** Stores a reference to the selected contact */
    public ContactList.Entry selectedContact;

    public BaseCallEntry selectedCallEntry;


    public RecentCallsViewModel(
            final GroupListUseCase grpListUsc,
            final CommonUseCase cuc,
            final ReceiveCapabilities callSessionUseCase,
            final ContactListUseCase conctLUsc,
            final ContactListUseCase cluc,
            final CallPlaybackUseCase playbackUseCase,
            final GroupListUseCase gluc,
            final CallManagerUseCase callManager,
            final DialogUseCase ucDialog,
            final UiTunables uiTunable
    ) {

        this.groupListUseCase = grpListUsc;
        this.commonUseCase = cuc;
        this.callSessionUseCase = callSessionUseCase;
        this.contactListUseCase = conctLUsc;
        this.channelListUseCase = cluc;
        this.playbackUseCase = playbackUseCase;
        this.groupSelectionUseCase = gluc;
        this.callManager = callManager;
        this.dialogUseCase = ucDialog;
        this.uiTunable = uiTunable;
        contactListBuffer = new ListenerList();
        groupListBuffer = new ListenerList();
    }

    /**
     * Builds the participants of {@code defaultCallEntry}, leaving out the current user.
     *
     * @param contactListUseCase
     *      Used to check whether each participant is in the contact list.
     *
     * @param defaultCallEntry
     *      Supplies the {@link CallHistEntry.Participant}s; may be null.
     *
     * @return the participants, or null if there are none.
     */
    public UiMessageReceiver[] buildParticipants(
            final ContactListUseCase contactListUseCase,
            final DefaultCallEntry defaultCallEntry
    ) {
        // Example: with three participants, one of them the current user, the result holds two
        // receivers in the entry's order.
        ArrayList<UiMessageReceiver> list = new ArrayList<>();

        if (defaultCallEntry != null) {
            // participants must be non-null whenever defaultCallEntry is non-null.
            for (final CallHistEntry.Participant participant : defaultCallEntry.participants) {

                // The configuration is read again for each participant. Without one, userId is -1
                // and username is null, and those values are what isSameUser gets.
                final Configuration configuration = commonUseCase.configProvider.getConfiguration();
                final int userId = configuration != null ? configuration.userId : -1;
                final Configuration configuration1 = commonUseCase.configProvider.getConfiguration();
                final String username = configuration1 != null ? configuration1.username : null;
                // Reads the shared UI style; the value itself is not used.
                final UiStyle style = UiStyles.current;
                if (!ListHelper.isSameUser(participant, userId, username)) {
                    // notInContacts is true when the contact list has no entry for the
                    // participant's userId.
                    final boolean notInContacts = (contactListUseCase.getContactEntry(participant.userId) == null);
                    list.add(new UiMessageReceiver(notInContacts, new MessageReceiver(participant.userId, participant.username)));
                }
            }
        }

        // An empty result comes back as null, not as an empty array, so callers must handle null.
        return list.size() > 0 ? list.toArray(new UiMessageReceiver[0]) : null;
    }
}
