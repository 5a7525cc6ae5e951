/*
 * Routes values from the channel list view model's flows into its handlers, with one collector per
 * source chosen by collectorType. emit itself only dispatches: list events and message manager
 * events are each handed to a coroutine launched in the view model's scope, while screen actions
 * are logged and then either start a coroutine or request a presence refresh directly. Because
 * launch returns at once, emit returns Unit without waiting for the handler, so slow processing
 * never holds back the next value from the flow.
 */
package com.milalia.eptt.android.dpad.channels;

import kotlin.Unit;

import callbacks.CompletionCallback;

import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

import app.events2.ListDataEvent;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.FlowCollector;


import app.util.StringUtils;

public final class DpadChannelListCollector implements FlowCollector {

    // 0: ESChat events, 1: message manager events, otherwise screen actions
    public final int collectorType;
    /**
     * Supplies both the coroutine scope for every launch and the handlers that each event is
     * passed to.
     */
    public final DpadChannelListViewModel viewModel;

    public DpadChannelListCollector(DpadChannelListViewModel viewModel, int collectorType) {

        this.collectorType = collectorType;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(final Object value, final kotlin.coroutines.Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        DpadChannelListViewModel viewModel = this.viewModel;
        switch (collectorType) {
            case 0: {
                // The cast throws ClassCastException if this collector is attached to a flow of
                // another type, so collectorType must match the flow being collected.
                ESChatEvent event = (ESChatEvent) value;
                viewModel.getClass();
                // Only list events whose list is a GroupList lead to work; any other ESChat event,
                // or a list of another kind, is dropped without effect.
                if (event instanceof ListDataEvent) {
                    List list = ((ListDataEvent) event).list;
                    GroupList groupList;
                    if (list instanceof GroupList) {
                        groupList = (GroupList) list;
                    } else {
                        groupList = null;
                    }
                    if (groupList != null) {
                        // Processing runs on the default dispatcher, off the main thread, and the
                        // completion callback runs when that job ends, whether it finished, failed
                        // or was cancelled.
                        kotlinx.coroutines.BuildersKt.launch(viewModel, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> com.milalia.eptt.android.sdklisteners.event.ESChatEventKt.onESChatEvent(viewModel, groupList, cont))
                                .invokeOnCompletion(new CompletionCallback(viewModel, 1));
                    }
                }
                return unit;
            }
            case 1: {
                MessageManagerEvent event = (MessageManagerEvent) value;
                viewModel.getClass();
                // An empty context means the coroutine takes the view model's own context, so
                // message manager events are handled on the main dispatcher.
                kotlinx.coroutines.BuildersKt.launch(viewModel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> com.milalia.eptt.android.sdklisteners.event.MessageManagerEventKt.onMessageManagerEvent(viewModel, event, cont));
                return unit;
            }
            default: {
                ScreenAction event = (ScreenAction) value;
                viewModel.getClass();
                // Every screen action is logged before the switch, including the ones that are
                // then ignored.
                StringUtils.logConcat("screen action received ", event.name(), "DCHLVM");
                switch (event) {
                    case ShowActiveChannelsOnly: {
                        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                        // Switching to active channels only, and back to all channels below, both
                        // run on the main dispatcher.
                        kotlinx.coroutines.BuildersKt.launch(viewModel, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DpadChannelListViewModel$onScreenActionClick$1(viewModel, null));
                        break;
                    }
                    case RefreshPresence:
                        // Presence refresh is requested synchronously on the collecting thread,
                        // with the flag set to true and a reason naming this list.
                        viewModel.refreshPresenceUseCase.refreshPresence(true, RefreshPresenceUseCase.UiRequestReason.ScreenActionDpadChannelList);
                        break;
                    case ShowAllChannels: {
                        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(viewModel, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DpadChannelListViewModel$onScreenActionClick$2(viewModel, null));
                        break;
                    }
                    // Any other screen action is logged above and otherwise ignored here.
                    default:
                        break;
                }
                return unit;
            }
        }
    }
}
