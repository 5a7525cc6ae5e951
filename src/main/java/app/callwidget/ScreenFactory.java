/*
 * Builds one of two screen objects from injected providers; which one depends on the constructor
 * that made the factory. The constructor that takes a di.ProviderFactory first sets variant 1 and
 * yields an ESChatToolbarController. The one that takes a ProviderFactory fifth sets variant 0 and
 * yields a ChannelListViewModel. get() reads every provider on each call and passes the values to
 * a new instance, so each call returns a fresh object. Slots are positional: the same field holds
 * different types in the two variants, so the casts in get() hold only when the providers match
 * the constructor used.
 */
package app.callwidget;

import android.content.Context;

import app.dpad.menu.MenuStateController;
import app.navigation.dpad.ProviderFactory;
import actions.ScreenActionController;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.channel.core.ChannelViewState;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.audiopath.AudioPathUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.messaging.ChannelListInCallMessaging;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;

public final class ScreenFactory implements javax.inject.Provider {
    // 0 builds the channel list view model, 1 the toolbar controller
    public final int Variant;
    /**
     * Holds a ProviderFactory or a di.ProviderFactory depending on the constructor; get() casts it
     * to the one its variant implies.
     */
    public final javax.inject.Provider contextSource;
    public final javax.inject.Provider firstDependency;
    public final javax.inject.Provider secondDependency;
    public final javax.inject.Provider thirdDependency;
    public final javax.inject.Provider fourthDependency;
    public final javax.inject.Provider fifthDependency;
    public final javax.inject.Provider sixthDependency;
    public final javax.inject.Provider seventhDependency;
    public final javax.inject.Provider eighthDependency;
    public final javax.inject.Provider ninthDependency;

    /**
     * Arguments follow the toolbar controller's inputs: context first, then the nine dependencies
     * in the order get() passes them on.
     */
    public ScreenFactory(di.ProviderFactory contextSource, javax.inject.Provider firstDependency, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency, javax.inject.Provider fourthDependency, javax.inject.Provider fifthDependency, javax.inject.Provider sixthDependency, javax.inject.Provider seventhDependency, javax.inject.Provider eighthDependency, javax.inject.Provider ninthDependency) {
        this.Variant = 1;
        this.contextSource = contextSource;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
        this.eighthDependency = eighthDependency;
        this.ninthDependency = ninthDependency;
    }

    /**
     * The context slot sits fifth here because it supplies the ChannelViewState, the fifth
     * argument of ChannelListViewModel.
     */
    public ScreenFactory(javax.inject.Provider firstDependency, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency, javax.inject.Provider fourthDependency, ProviderFactory contextSource, javax.inject.Provider fifthDependency, javax.inject.Provider sixthDependency, javax.inject.Provider seventhDependency, javax.inject.Provider eighthDependency, javax.inject.Provider ninthDependency) {
        this.Variant = 0;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.contextSource = contextSource;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
        this.seventhDependency = seventhDependency;
        this.eighthDependency = eighthDependency;
        this.ninthDependency = ninthDependency;
    }

    public Object get() {
        switch (this.Variant) {
            case 0: {
                // Providers are read in argument order, and each is asked again on every call to
                // this get().
                ChannelListUseCase channelListUseCase = (ChannelListUseCase)this.firstDependency.get();
                CommonUseCase commonUseCase = (CommonUseCase)this.secondDependency.get();
                GroupListUseCase groupListUseCase = (GroupListUseCase)this.thirdDependency.get();
                CallManagerUseCase callManagerUseCase = (CallManagerUseCase)this.fourthDependency.get();
                // Cast to ProviderFactory, the type the variant-0 constructor takes for this slot.
                ChannelViewState channelViewState = (ChannelViewState)((ProviderFactory)this.contextSource).get();
                UiChannelSelectorObserver uiChannelSelectorObserver = (UiChannelSelectorObserver)this.fifthDependency.get();
                ESChatEventListener eschatEventListener = (ESChatEventListener)this.sixthDependency.get();
                CallManagerEventListener callManagerEventListener = (CallManagerEventListener)this.seventhDependency.get();
                MessageManagerEventListener messageManagerEventListener = (MessageManagerEventListener)this.eighthDependency.get();
                ChannelListInCallMessaging inCallMessaging = (ChannelListInCallMessaging)this.ninthDependency.get();
                return new ChannelListViewModel(
                        channelListUseCase, commonUseCase, groupListUseCase, callManagerUseCase,
                        channelViewState, uiChannelSelectorObserver, eschatEventListener, callManagerEventListener,
                        messageManagerEventListener, inCallMessaging
                );
            }
            // Any variant other than 0 lands here; the two constructors only ever set 0 or 1.
            default: {
                // Variant 1 takes contextSource as di.ProviderFactory, which is what this cast
                // relies on.
                Context context = (Context)((di.ProviderFactory)this.contextSource).get();
                // In this branch firstDependency is the screen action controller, whereas variant
                // 0 reads it as the channel list use case.
                ScreenActionController screenActionController = (ScreenActionController)this.firstDependency.get();
                AudioPathUseCase audioPathUseCase = (AudioPathUseCase)this.secondDependency.get();
                MenuStateController menuStateController = (MenuStateController)this.thirdDependency.get();
                ESChatNavigation navigation = (ESChatNavigation)this.fourthDependency.get();
                ESChatEventListener eschatEventListener = (ESChatEventListener)this.fifthDependency.get();
                CallManagerEventListener callManagerEventListener = (CallManagerEventListener)this.sixthDependency.get();
                CallEventListener callEventListener = (CallEventListener)this.seventhDependency.get();
                CommonUseCase commonUseCase = (CommonUseCase)this.eighthDependency.get();
                CallManagerUseCase callManagerUseCase = (CallManagerUseCase)this.ninthDependency.get();
                // Context comes first among the arguments here, while variant 0 passes its context
                // slot fifth.
                return new ESChatToolbarController(context, screenActionController, audioPathUseCase, menuStateController, navigation, eschatEventListener, callManagerEventListener, callEventListener, commonUseCase, callManagerUseCase);
            }
        }
    }
}
