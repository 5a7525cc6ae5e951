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
}
