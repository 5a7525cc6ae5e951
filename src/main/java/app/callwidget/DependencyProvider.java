/*
 * Builds one of two objects on demand from ten injected providers: an InCallScreenViewModel when
 * switching_field is 0, otherwise a GroupMemberCallOriginator. The switch value fixes which type
 * each provider slot must supply, so the wiring code has to pass providers in the order get()
 * reads them. Every call to get() resolves all ten providers again and constructs a new object.
 * Whether the dependencies themselves are shared depends on the providers passed in.
 */
package app.callwidget;

import app.dispatch.Dispatcher;
import ui.menu.InCallNavigator;
import app.call.originate.CallOriginator;
import app.call.originate.ChannelCallOriginator;
import app.call.originate.GroupCallOriginator;
import app.call.originate.GroupMemberCallOriginator;
import app.messaging.state.GroupMessagePolicy;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.StateProbe;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.viewmodel.InCallScreenViewModel;

public final class DependencyProvider implements javax.inject.Provider {

    /**
     * Selects the product in get(): 0 for the in-call view model, any other value for the call
     * originator.
     */
    public final int switching_field;
    /**
     * What each slot holds depends on switching_field. For example, firstProvider supplies a
     * ConversationThreadUseCase in case 0 but a CommonUseCase otherwise. A mismatch surfaces only
     * when get() runs, as a ClassCastException.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider sixthProvider;
    public final javax.inject.Provider seventhProvider;
    public final javax.inject.Provider eighthProvider;
    public final javax.inject.Provider ninthProvider;
    public final javax.inject.Provider tenthProvider;

    @Override
    public final Object get() {
        switch (this.switching_field) {
            case 0: {
                // Providers are read first to tenth and passed to the constructor in that same
                // order, so adding a dependency means changing both the constructor call and the
                // slot wiring.
                ConversationThreadUseCase conversationThreadUseCase = (ConversationThreadUseCase) this.firstProvider.get();
                StateProbe stateProbe = (StateProbe) this.secondProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase) this.thirdProvider.get();
                CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.fourthProvider.get();
                ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.fifthProvider.get();
                InCallNavigator inCallNavigator = (InCallNavigator) this.sixthProvider.get();
                MessageManagerEventListener messageManagerEventListener = (MessageManagerEventListener) this.seventhProvider.get();
                Dispatcher dispatcher = (Dispatcher) this.eighthProvider.get();
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.ninthProvider.get();
                GroupMessagePolicy groupMessagePolicy = (GroupMessagePolicy) this.tenthProvider.get();
                return new InCallScreenViewModel(conversationThreadUseCase, stateProbe, commonUseCase, callManagerUseCase, channelListUseCase, inCallNavigator, messageManagerEventListener, dispatcher, scope, groupMessagePolicy);
            }
            default: {
                CommonUseCase commonUseCase = (CommonUseCase) this.firstProvider.get();
                GroupCallOriginator groupCallOriginator = (GroupCallOriginator) this.secondProvider.get();
                ChannelCallOriginator channelCallOriginator = (ChannelCallOriginator) this.thirdProvider.get();
                // Only the first three providers feed the constructor. The rest are assigned to
                // fields after construction, so the object is not fully set up until get() returns
                // it.
                CallOriginator calloriginator = new GroupMemberCallOriginator(commonUseCase, groupCallOriginator, channelCallOriginator);
                // The fourth provider's CommonUseCase replaces whatever the constructor stored in
                // this field from the first provider, so after get() the field holds the fourth
                // provider's value.
                calloriginator.commonUseCase = (CommonUseCase) this.fourthProvider.get();
                calloriginator.defaultCallee = (DefaultCalleeUseCase) this.fifthProvider.get();
                calloriginator.callManager = (CallManagerUseCase) this.sixthProvider.get();
                calloriginator.contactListUseCase = (ContactListUseCase) this.seventhProvider.get();
                calloriginator.channelListUseCase = (ChannelListUseCase) this.eighthProvider.get();
                calloriginator.groupListUseCase = (GroupListUseCase) this.ninthProvider.get();
                StateProbe stateProbe = (StateProbe) this.tenthProvider.get();
                return calloriginator;
            }
        }
    }

    /**
     * The int selector comes last, after all ten providers, and is stored before them; nothing is
     * validated here.
     */
    public DependencyProvider(javax.inject.Provider dependency1, javax.inject.Provider dependency2, javax.inject.Provider dependency3, javax.inject.Provider dependency4, javax.inject.Provider dependency5, javax.inject.Provider dependency6, javax.inject.Provider dependency7, javax.inject.Provider dependency8, javax.inject.Provider dependency9, javax.inject.Provider dependency10, int i2) {
     this.switching_field = i2;
        this.firstProvider = dependency1;
        this.secondProvider = dependency2;
        this.thirdProvider = dependency3;
        this.fourthProvider = dependency4;
        this.fifthProvider = dependency5;
        this.sixthProvider = dependency6;
        this.seventhProvider = dependency7;
        this.eighthProvider = dependency8;
        this.ninthProvider = dependency9;
        this.tenthProvider = dependency10;
    }
}
