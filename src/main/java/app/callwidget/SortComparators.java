/*
 * Holds four sort orders as one Kotlin two-argument function, picked by kind: group-member
 * entries, participants, contact items and BLE scan items. Each comparison returns a boxed int
 * whose sign orders the pair, and ComparatorAdapter unboxes it for java.util.Comparator use.
 * Promoted items get Integer.MIN_VALUE or MAX_VALUE, so only the sign matters, and callers must
 * not negate or subtract these results because negating MIN_VALUE overflows.
 */
package app.callwidget;

import adapter.ScanListItem;
import app.support.BaseState;
import app.contacts.ContactItem;

import com.polidea.rxandroidble2.RxBleConnection;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.viewmodel.GroupMembersViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Participant;

public final class SortComparators implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public SortComparators(int i) {
        this.kind = i;
    }



    @Override
    public final Object invoke(Object child1, Object child2) {
        switch (this.kind) {
            case 0:
                // Entries with visible presence come before those without. When both or neither
                // are visible, display names are compared with BaseState.compareIgnoreCaseLocale.
                GroupMemberList.Entry child1Entry = (GroupMemberList.Entry) child1;
                GroupMemberList.Entry child2Entry = (GroupMemberList.Entry) child2;
                if (!GroupMembersViewModel.isPresenceVisible(child1Entry)) {
                    if (GroupMembersViewModel.isPresenceVisible(child2Entry)) {
                        return Integer.MAX_VALUE;
                    }
                }
                if (!GroupMembersViewModel.isPresenceVisible(child2Entry) && GroupMembersViewModel.isPresenceVisible(child1Entry)) {
                    return Integer.MIN_VALUE;
                }
                return BaseState.compareIgnoreCaseLocale(ParticipantDisplay.getDisplayName(child1Entry.username, child1Entry.firstName, child1Entry.lastName), ParticipantDisplay.getDisplayName(child2Entry.username, child2Entry.firstName, child2Entry.lastName));
            case 1:
                Participant child1ParticipantEntry = (Participant) child1;
                Participant child2ParticipantEntry = (Participant) child2;
                // A null first participant sorts after the other, with MAX_VALUE. Participants
                // with state 2 come first: if only child1 has it the result is MIN_VALUE, if only
                // child2 has it MAX_VALUE, and otherwise display names decide.
                if (child1ParticipantEntry != null) {
                    if (child1ParticipantEntry.state != 2) {
                        if (child2ParticipantEntry.state == 2) {
                            return Integer.MAX_VALUE;
                        }
                    }

                    if (child2ParticipantEntry != null && (child2ParticipantEntry.state == 2 || child1ParticipantEntry.state != 2)) {
                        return BaseState.compareIgnoreCaseLocale(ParticipantDisplay.getDisplayName(child1ParticipantEntry), ParticipantDisplay.getDisplayName(child2ParticipantEntry));
                    }
                    return Integer.MIN_VALUE;
                }
                return Integer.MAX_VALUE;
            case 2:
                ContactItem contactItem1 = (ContactItem)child1;
                ContactItem contactItem2 = (ContactItem)child2;
                // Starts at MIN_VALUE, which stands when child1 is null, when only child1 is
                // present, or when presence ties and only child1 is a favorite.
                int i = Integer.MIN_VALUE;
                if (contactItem1 != null) {
                    ContactList.Entry entry1 = contactItem1.entry;
                    if (!ContactListUseCase.isPresent(entry1) || ContactListUseCase.isPresent(contactItem2.entry)) {
                        if (contactItem2 != null) {
                            boolean present1 = ContactListUseCase.isPresent(entry1);
                            ContactList.Entry entry2 = contactItem2.entry;
                            if (present1 || !ContactListUseCase.isPresent(entry2)) {
                                boolean favorite = entry1.favorite;
                                // Presence is checked before favorite status, so a present
                                // non-favorite still sorts ahead of an absent favorite. Only when
                                // presence ties do favorites lead; then names decide, with true
                                // passed to getDisplayName.
                                if (!favorite || entry2.favorite) {
                                    if (favorite || !entry2.favorite) {
                                        i = BaseState.compareIgnoreCaseLocale(ParticipantDisplay.getDisplayName(entry1, true), ParticipantDisplay.getDisplayName(entry2, true));
                                    } else {
                                        i = Integer.MAX_VALUE;
                                    }
                                }
                            } else {
                                i = Integer.MAX_VALUE;
                            }
                        } else {
                            i = Integer.MAX_VALUE;
                        }
                    }
                }
                return i;
            default:
                ScanListItem scanItem1 = (ScanListItem) child1;
                ScanListItem scanItem2 = (ScanListItem) child2;
                // Only child1's connection state is read: a CONNECTED first item gives -1 and
                // anything else gives 1, so this branch never returns 0 and ignores child2.
                RxBleConnection.RxBleConnectionState scanCon1 = scanItem1.connectionState;

                int order = 1;
                switch (scanCon1) {
                    case CONNECTED:
                        order = -1;
                        break;
                    default:
                        break;
                }
                return order;
        }
    }
}
