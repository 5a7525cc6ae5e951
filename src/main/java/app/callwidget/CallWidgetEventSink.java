/*
 * Applies chat and call manager events to a CallWidgetViewModel, with kind choosing which flow an
 * instance serves: 0 for chat events, any other value for call manager events. A configuration
 * update sets up channel mode under capability 23 and classic mode otherwise, while call start and
 * cancel events emit call statuses; emit always returns Unit.
 */
package app.callwidget;

import app.events2.AdhocCallCanceled;
import app.events2.CallStartedEvent;
import app.events2.GroupCallCanceled;
import app.events2.SetConfigEvent;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;
import com.milalia.eptt.jcommon.Debugger;

public final class CallWidgetEventSink implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Picks the cast and branch in emit; it must match the flow the collector is attached to.
     */
    public final int kind;
    public final CallWidgetViewModel widgetViewModel;

    public CallWidgetEventSink(CallWidgetViewModel callWidgetViewModel, int kind) {
        this.kind = kind;
        this.widgetViewModel = callWidgetViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    ESChatEvent event = (ESChatEvent) obj;
                    CallWidgetViewModel callWidgetViewModel = this.widgetViewModel;
                    if (event instanceof SetConfigEvent) {
                        if (callWidgetViewModel.common.hasCapability(23)) {
                            callWidgetViewModel.setupChannelMode();
                        } else {
                            // Classic mode removes the view model from both channel listener sets
                            // and calls registerCallListeners with false on lastTalker.
                            Debugger.i("CWVM", "setupClassicMode");
                            ChannelListUseCase channelListUseCase = callWidgetViewModel.channels;
                            channelListUseCase.secondaryListeners.unregister(callWidgetViewModel);
                            channelListUseCase.txListeners.unregister(callWidgetViewModel);
                            callWidgetViewModel.lastTalker.registerCallListeners(false);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    CallManagerEvent event = (CallManagerEvent) obj;
                    CallWidgetViewModel callWidgetViewModel = this.widgetViewModel;
                    if (event instanceof CallStartedEvent) {
                        CallStartedEvent callStartedEvent = (CallStartedEvent) event;
                        Debugger.s("CWVM", "call call=".concat(callStartedEvent.call.getTitle()));
                        // A started call emits status 1 only while the widget is not transmitting,
                        // so nothing is emitted during a transmission.
                        if (!callWidgetViewModel.isTransmitting()) {
                            CallWidgetViewModel.emitCallStatus(callWidgetViewModel, callStartedEvent.call, "call started", 1);
                        }
                    } else if (event instanceof AdhocCallCanceled || event instanceof GroupCallCanceled) {
                        // Adhoc and group cancels both emit status 3 with no call.
                        CallWidgetViewModel.emitCallStatus(callWidgetViewModel, null, "call canceled", 3);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
