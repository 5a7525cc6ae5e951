/*
 * One collector class serves two flows, and the constructor argument picks which one. Each emit
 * casts the value to that flow's event type, acts only on one event class and ignores the rest.
 * The work is launched in the view model's coroutine scope, and emit returns Unit at once without
 * waiting for it to finish.
 */
package com.milalia.eptt.android.viewmodel;

import app.events2.CallStateEvent2;
import app.events2.SetConfigEvent;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;

/**
 * Forwards SDK events to a {@link RecentsListViewModel}. Type 0 handles configuration
 * events, any other type handles call manager events.
 */
public final class RecentsEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Only the value 0 is special; every other value selects the call manager branch.
     */
    public final int type;
    public final RecentsListViewModel viewModel;

    public RecentsEventCollector(RecentsListViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.type) {
            case 0: {
                // Feeding a type 0 collector anything other than an ESChatEvent throws
                // ClassCastException.
                ESChatEvent event = (ESChatEvent) obj;
                if (event instanceof SetConfigEvent) {
                    SetConfigEvent setConfigEvent = (SetConfigEvent) event;
                    Configuration configuration = setConfigEvent.configuration;
                    RecentsListViewModel recentsListViewModel = this.viewModel;
                    // setup runs only when both the configuration and its featureKeys are
                    // non-null.
                    if (!(configuration == null || configuration.featureKeys == null)) {
                        recentsListViewModel.setup(configuration.featureKeys);
                    }
                    // This launch happens even when setup was skipped, so a null configuration
                    // still reaches the coroutine.
                    kotlinx.coroutines.BuildersKt.launch(recentsListViewModel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecentsListViewModel$onSdkConfigurationChanged$1(recentsListViewModel, setConfigEvent.configuration, null));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                CallManagerEvent event = (CallManagerEvent) obj;
                RecentsListViewModel recentsListViewModel = this.viewModel;
                // Other call manager events are dropped without launching anything.
                if (event instanceof CallStateEvent2) {
                    kotlinx.coroutines.BuildersKt.launch(recentsListViewModel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecentsListViewModel$onESChatCallManagerEvent$1(recentsListViewModel, event, null));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
