/*
 * Factory whose kind, fixed at construction, picks one of eleven objects to build from four
 * injected sources stored as first to fourth. On each get it calls get on all four sources in
 * field order, casts the results to the types the chosen branch expects and passes them in that
 * order to the built object's constructor. Kinds 0 to 9 each have their own case, and any other
 * value builds an EmergencyUseCase. The sources must be wired in the order the kind expects,
 * because a mismatch only shows up as a ClassCastException at the cast.
 */
package app.callwidget;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.messaging.ChannelListInCallMessaging;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel;
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel;
import com.milalia.eptt.android.viewmodel.ContactListViewModel;

import app.map.state.ContactViewModel;
import core.AddContactSelection;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import core.ContactListHelper;
import app.core.OauthStateChecker;
import app.core.PermissionContext;
import app.core.SignOutNavigator;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import dispatch.Dispatcher;
import groups.GroupMemberUseCase;

public final class ViewModelProviderFactory implements T5.c_2 {
    /**
     * Values outside 0 to 9 all take the default branch.
     */
    public final int kind;
    public final T5.c_2 first;
    public final T5.c_2 second;
    public final T5.c_2 third;
    public final T5.c_2 fourth;

    /**
     * kind comes last among the arguments, after the four sources it reads.
     */
    public ViewModelProviderFactory(T5.c_2 first, T5.c_2 second, T5.c_2 third, T5.c_2 fourth, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Builds the object selected by kind from the four injected providers.
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 needs a CallEventListener fourth, which is the type a factory of kind
                    // 5 returns.
                    PermissionContext permissionContext = (PermissionContext) this.first.get();
                    ESChatEventListener eSChatEventListener = (ESChatEventListener) this.second.get();
                    CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.third.get();
                    CallEventListener callEventListener = (CallEventListener) this.fourth.get();
                    return new AutoCallTesterViewModel(permissionContext, eSChatEventListener, callManagerEventListener, callEventListener);
                }
            case 1:
                {
                    // Kind 1 is the only branch that creates a dependency itself, so each view
                    // model it builds gets its own new AddContactSelection.
                    AddContactSelection addContactSelection = new AddContactSelection();
                    GroupMemberUseCase groupMemberUseCase = (GroupMemberUseCase) this.first.get();
                    ContactListUseCase contactListUseCase = (ContactListUseCase) this.second.get();
                    ESChatEventListener eSChatEventListener = (ESChatEventListener) this.third.get();
                    ListManagerEventListener listManagerEventListener = (ListManagerEventListener) this.fourth.get();
                    return new AddContactToGroupViewModel(addContactSelection, groupMemberUseCase, contactListUseCase, eSChatEventListener, listManagerEventListener);
                }
            case 2:
                {
                    // Kind 2 expects a ContactListHelper, a ChannelListUseCase, a CommonUseCase
                    // and an ESChatEventListener, in that order.
                    ContactListHelper contactListHelper = (ContactListHelper) this.first.get();
                    ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.second.get();
                    CommonUseCase commonUseCase = (CommonUseCase) this.third.get();
                    ESChatEventListener eSChatEventListener = (ESChatEventListener) this.fourth.get();
                    return new ContactListViewModel(contactListHelper, channelListUseCase, commonUseCase, eSChatEventListener);
                }
            case 3:
                {
                    // Kind 3 builds a ContactViewModel and needs a DialogHelper as its fourth
                    // source, the same as kind 9 does.
                    CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.first.get();
                    CommonUseCase commonUseCase = (CommonUseCase) this.second.get();
                    ContactListUseCase contactListUseCase = (ContactListUseCase) this.third.get();
                    DialogHelper dialogHelper = (DialogHelper) this.fourth.get();
                    return new ContactViewModel(callManagerUseCase, commonUseCase, contactListUseCase, dialogHelper);
                }
            case 4:
                {
                    // Kind 4 builds ChannelListInCallMessaging, whose Dispatcher is the fourth
                    // source, the same as in kind 5.
                    ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.first.get();
                    StateProbe stateProbe = (StateProbe) this.second.get();
                    GroupListUseCase groupListUseCase = (GroupListUseCase) this.third.get();
                    Dispatcher dispatcher = (Dispatcher) this.fourth.get();
                    return new ChannelListInCallMessaging(channelListUseCase, stateProbe, groupListUseCase, dispatcher);
                }
            case 5:
                {
                    // Kind 5 builds a CallEventListener from a CallManagerEventListener given as
                    // its third source, so anything it depends on must come from a different
                    // source.
                    CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.first.get();
                    StateProbe stateProbe = (StateProbe) this.second.get();
                    CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.third.get();
                    Dispatcher dispatcher = (Dispatcher) this.fourth.get();
                    return new CallEventListener(callManagerUseCase, stateProbe, callManagerEventListener, dispatcher);
                }
            case 6:
                {
                    // Kind 6 builds a SignOutNavigator and needs an OauthStateChecker as its
                    // fourth source.
                    DialogHelper dialogHelper = (DialogHelper) this.first.get();
                    CommonUseCase commonUseCase = (CommonUseCase) this.second.get();
                    ESChatNavigation eSChatNavigation = (ESChatNavigation) this.third.get();
                    OauthStateChecker oauthStateChecker = (OauthStateChecker) this.fourth.get();
                    return new SignOutNavigator(dialogHelper, commonUseCase, eSChatNavigation, oauthStateChecker);
                }
            case 7:
                {
                    // Kind 7 builds a DefaultCalleeUseCase. Its four sources are in the same order
                    // kind 2 uses for its last three, with a GroupListUseCase added third.
                    CommonUseCase commonUseCase = (CommonUseCase) this.first.get();
                    ContactListUseCase contactListUseCase = (ContactListUseCase) this.second.get();
                    GroupListUseCase groupListUseCase = (GroupListUseCase) this.third.get();
                    ESChatEventListener eSChatEventListener = (ESChatEventListener) this.fourth.get();
                    return new DefaultCalleeUseCase(commonUseCase, contactListUseCase, groupListUseCase, eSChatEventListener);
                }
            case 8:
                {
                    // Kind 8's fourth source is cast to g7.q_2 and passed on as the last
                    // constructor argument, the same as in the default branch.
                    Dispatcher dispatcher = (Dispatcher) this.first.get();
                    CommonUseCase commonUseCase = (CommonUseCase) this.second.get();
                    ConversationThreadUseCase conversationThreadUseCase = (ConversationThreadUseCase) this.third.get();
                    g7.q_2 scope = (g7.q_2) this.fourth.get();
                    return new MessageUseCaseImpl(dispatcher, commonUseCase, conversationThreadUseCase, scope);
                }
            case 9:
                {
                    // Kind 9 builds a UiChannelSelectorObserver with the
                    // ChannelSelectorEventListener first and the ESChatEventListener second.
                    ChannelSelectorEventListener channelSelectorEventListener = (ChannelSelectorEventListener) this.first.get();
                    ESChatEventListener eSChatEventListener = (ESChatEventListener) this.second.get();
                    ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.third.get();
                    DialogHelper dialogHelper = (DialogHelper) this.fourth.get();
                    return new UiChannelSelectorObserver(channelSelectorEventListener, eSChatEventListener, channelListUseCase, dialogHelper);
                }
            default:
                {
                    // The default builds an EmergencyUseCase for every kind outside 0 to 9,
                    // including negative values.
                    CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.first.get();
                    ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.second.get();
                    CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.third.get();
                    g7.q_2 scope = (g7.q_2) this.fourth.get();
                    return new EmergencyUseCase(callManagerUseCase, channelListUseCase, callManagerEventListener, scope);
                }
        }
    }
}
