/*
 * Builds one of three objects from five injected providers, chosen by the variant passed to the
 * constructor. Variant 0 gives a ContactListViewModel, variant 1 a TabFragmentManager, and any
 * other value a ChannelContextMenuHandler. Each get() call reads all five providers and returns a
 * new instance. Only the first slot keeps the same type, CommonUseCase, in every branch; the other
 * four are cast per branch, so the providers must be wired for the variant in use.
 */
package app.callwidget;

import app.presenter.ChannelContextMenuHandler;
import app.tunables.UiTunables;
import app.messaging.state.FineLocationCallback;
import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.StateProbe;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.managers.TabFragmentManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class ViewModelFactory implements javax.inject.Provider {
    // 0 builds the contact view model, 1 the group manager, others the channel context menu handler
    public final int Variant;
    /**
     * The only slot read as the same type, CommonUseCase, in all three branches.
     */
    public final javax.inject.Provider commonUseCase;
    public final javax.inject.Provider secondDependency;
    public final javax.inject.Provider thirdDependency;
    public final javax.inject.Provider fourthDependency;
    public final javax.inject.Provider fifthDependency;

    public ViewModelFactory(javax.inject.Provider commonUseCase, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency, javax.inject.Provider fourthDependency, javax.inject.Provider fifthDependency, int variant) {
        this.Variant = variant;
        this.commonUseCase = commonUseCase;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
    }

    /**
     * In each branch the providers are read in slot order and passed in that order, so variant 0
     * hands slots one to five straight to ContactListViewModel.
     */
    public final Object get() {
        switch (this.Variant) {
            case 0: {
                CommonUseCase commonUseCase = (CommonUseCase)this.commonUseCase.get();
                GroupListUseCase groupListUseCase = (GroupListUseCase)this.secondDependency.get();
                ContactListUseCase contactListUseCase = (ContactListUseCase)this.thirdDependency.get();
                FineLocationCallback fineLocationCallback = (FineLocationCallback)this.fourthDependency.get();
                StateProbe stateProbe = (StateProbe)this.fifthDependency.get();
                return new ContactListViewModel(commonUseCase, groupListUseCase, contactListUseCase, fineLocationCallback, stateProbe);
            }
            case 1: {
                CommonUseCase commonUseCase = (CommonUseCase)this.commonUseCase.get();
                // The second slot is a ListenerRegistry here, a GroupListUseCase in variant 0 and
                // a DefaultCalleeUseCase in the default branch.
                ListenerRegistry groupManagerUseCase = (ListenerRegistry)this.secondDependency.get();
                GroupListUseCase groupListUseCase = (GroupListUseCase)this.thirdDependency.get();
                UiTunables groupManagerSettings = (UiTunables)this.fourthDependency.get();
                ESChatEventListener eschatEventListener = (ESChatEventListener)this.fifthDependency.get();
                return new TabFragmentManager(commonUseCase, groupManagerUseCase, groupListUseCase, groupManagerSettings, eschatEventListener);
            }
            // Every variant value other than 0 and 1 builds the context menu handler.
            default: {
                CommonUseCase commonUseCase = (CommonUseCase)this.commonUseCase.get();
                DefaultCalleeUseCase defaultCalleeUseCase = (DefaultCalleeUseCase)this.secondDependency.get();
                ContactListUseCase contactListUseCase = (ContactListUseCase)this.thirdDependency.get();
                ChannelListUseCase channelListUseCase = (ChannelListUseCase)this.fourthDependency.get();
                DialogUseCase dialogUseCase = (DialogUseCase)this.fifthDependency.get();
                return new ChannelContextMenuHandler(commonUseCase, defaultCalleeUseCase, contactListUseCase, channelListUseCase, dialogUseCase);
            }
        }
    }
}
