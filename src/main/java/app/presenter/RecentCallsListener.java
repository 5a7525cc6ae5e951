package app.presenter;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.core.common.GroupList;

import app.messaging.state.UiMessageReceiver;

public interface RecentCallsListener {
    /**
     * participants is null when the entry has none besides the current user.
     */
    void onParticipantsUpdated(UiMessageReceiver[] participants, GroupList.Entry groupSelection);
    void onCallEntrySelected(BaseCallEntry entry);

    /** The list's delete item (R.id.item_delete) for the selected entry; entry is null without a selection. */
    void onMultiDeleteCallEntries(BaseCallEntry entry);
}
