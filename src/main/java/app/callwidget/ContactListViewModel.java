/*
 * Builds the toolbar title for a set of chosen contacts and keeps the current user's id from the
 * configuration. The constructor stores the five use cases and sets up the default title, then
 * reads the user id at once. As a result, loadUserId has run before any title update. updateTitle
 * rebuilds contactNames from the participants and publishes a ToolBarTitle through titleState. The
 * two getters hand the contact and group use cases to code that builds screens.
 */
package app.callwidget;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.messaging.state.FineLocationCallback;
import app.core.CommonUseCase;
import app.core.StateProbe;

import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactListViewModel extends ViewModel {
    public final CommonUseCase commonUseCase;
    public final GroupListUseCase groupUseCase;
    public final ContactListUseCase contactListUseCase;
    public final FineLocationCallback messageContactUseCase;
    public final StateProbe messageUseCase;
    /**
     * Set to -1 here, but loadUserId overwrites it in the constructor and leaves null when no
     * configuration exists.
     */
    public Integer userId;
    /**
     * Template handed to ToolBarTitle.copy for every title this class produces.
     */
    public final ToolBarTitle defaultState;
    /**
     * Reused buffer of display names; updateTitle clears it first, so it only holds the names from
     * the latest call.
     */
    public final ArrayList contactNames;
    public final MutableLiveData<ToolBarTitle> titleState;

    public ContactListViewModel(CommonUseCase commonUseCase, GroupListUseCase groupUseCase, ContactListUseCase contactListUseCase, FineLocationCallback messageContactUseCase, StateProbe messageUseCase) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupUseCase, "groupUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactListUseCase, "contListUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageContactUseCase, "messContactUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageUseCase, "messageUseCase");
        this.commonUseCase = commonUseCase;
        this.groupUseCase = groupUseCase;
        this.contactListUseCase = contactListUseCase;
        this.messageContactUseCase = messageContactUseCase;
        this.messageUseCase = messageUseCase;
        this.userId = -1;
        this.defaultState = new ToolBarTitle(-1, "");
        this.contactNames = new ArrayList();
        this.titleState = new MutableLiveData<>();
        this.loadUserId();
    }

    /** The contact list use case (the compose screen's title factory reads it as contactsUseCase). */
    public final ContactListUseCase getContactsUseCase() {
        return contactListUseCase;
    }

    /** The group list use case (the compose screen's title factory reads it as groupsUseCase). */
    public final GroupListUseCase getGroupsUseCase() {
        return groupUseCase;
    }

    public final void loadUserId() {
        Debugger.i("CUVM", "onStarted");
        // When the configuration manager has no configuration, userId becomes null rather than
        // keeping -1.
        Configuration configuration = this.commonUseCase.configurationManager.getConfiguration();
        Integer currentUserId;
        if (configuration != null) {
            currentUserId = configuration.userId;
        } else {
            currentUserId = null;
        }

        this.userId = currentUserId;
    }

    /**
     * Uses setValue rather than postValue, and LiveData requires setValue to run on the main
     * thread.
     */
    public final void updateTitle(ArrayList participants) {
        this.contactNames.clear();
        Iterator iterator = participants.iterator();

        while(iterator.hasNext()) {
            Object entry = iterator.next();
            // Each participant must be a ContactList.Entry, or the cast throws ClassCastException.
            this.contactNames.add(ParticipantDisplay.getDisplayName((ContactList.Entry)entry, false));
        }

        if (!this.contactNames.isEmpty()) {
            ToolBarTitle result;
            // Two or more names are joined with commas, so [Ann, Bob] gives "Ann,Bob". The limit
            // of -1 means no truncation, so the "..." marker never appears.
            if (this.contactNames.size() > 1) {
                result = ToolBarTitle.copy(this.defaultState, 0, kotlin.collections.CollectionsKt.joinToString(this.contactNames, ",", "", "", -1, "...", null), 1);
            } else if (this.contactNames.size() > 0) {
                Object first = this.contactNames.get(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(first, "get(...)");
                // A single name becomes the title text unchanged.
                result = ToolBarTitle.copy(defaultState, 0, (String) first, 1);
            } else {
                result = ToolBarTitle.copy(this.defaultState, 2131886443, null, 2);
            }

            this.titleState.setValue(result);
        } else {
            // An empty participant list gives a title built from the fixed resource id with no
            // text.
            this.titleState.setValue(ToolBarTitle.copy(this.defaultState, 2131886443, null, 2));
        }
    }

    public void onCleared() {
        Debugger.i("CUVM", "onCleared");
    }
}
