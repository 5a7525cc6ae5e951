/*
 * Flow collector that feeds call events into an AutoCallTesterViewModel, with the kind fixed at
 * construction choosing the handling. Kind 0 reads each item as a CallManagerEvent: a started call
 * whose state is active is stored as the view model's callManager, and a non-null AutoCallState is
 * posted to autoCallStateLive. Any other kind reads items as CallEvents and clears callManager
 * when a call ends. Each path returns Unit at once without suspending.
 */
package app.callwidget;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel;
import com.milalia.eptt.core.common.AutoCallState;

import sdkevents.AutoCallStateEvent;
import app.events2.CallEndedEvent;
import app.events2.CallStartedEvent;

public final class CallStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final AutoCallTesterViewModel viewModel;

    public CallStateCollector(AutoCallTesterViewModel autoCallTesterViewModel, int i) {
        this.kind = i;
        this.viewModel = autoCallTesterViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every kind other than 0 takes the default branch, so kind 1 and kind 5 behave the same.
        switch (this.kind) {
            case 0:
                {
                    CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
                    AutoCallTesterViewModel autoCallTesterViewModel = this.viewModel;
                    if (callManagerEvent instanceof CallStartedEvent) {
                        CallStartedEvent callStartedEvent = (CallStartedEvent) callManagerEvent;
                        // A started call that is not yet active leaves callManager unchanged, so
                        // the previous call stays stored.
                        if (callStartedEvent.call.state.isActive()) {
                            autoCallTesterViewModel.callManager = callStartedEvent.call;
                        }
                    } else if (callManagerEvent instanceof AutoCallStateEvent) {
                        AutoCallState state = ((AutoCallStateEvent) callManagerEvent).state;
                        if (state != null) {
                            // postValue hands the state over from any thread, and observers on the
                            // main thread see it later.
                            autoCallTesterViewModel.autoCallStateLive.postValue(state);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                if ((CallEvent) obj instanceof CallEndedEvent) {
                    this.viewModel.callManager = null;
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
