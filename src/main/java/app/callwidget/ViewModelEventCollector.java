/*
 * Flow collector that routes events into a PttActivityViewModel, with kind choosing the stream.
 * Kind 0 handles call-manager events: errors are logged and posted as a ChatMessage to
 * contactStateLiveData, cancellations set callWasCanceled, and emergency AMR events become
 * matching items on pendingUpdates. Kind 1 posts list-manager errors to channelStateLiveData and
 * results to recentStateLiveData. Kind 2 posts intent events to errorLiveData. Every other kind
 * sends crash reports through fatalCrashUseCase. Each call returns Unit without suspending.
 */
package app.callwidget;

import androidx.lifecycle.MutableLiveData;

import amr.AmrEmergencyBurstCanceled;
import amr.AmrEmergencyBurstDeliveryComplete;
import amr.AmrEmergencyBurstDeliveryStarted;
import amr.AmrEmergencyRecordComplete;
import amr.AmrEmergencyRecordStarted;
import app.contacts.ChatMessage;
import com.milalia.eptt.android.intents.IntentEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;
import com.milalia.eptt.android.viewmodel.PttActivityViewModel;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.ListManagementResult;
import com.milalia.eptt.jcommon.Debugger;
import app.core.CrashReport;
import app.events2.AdhocCallCanceled;
import app.events2.AmrCancelEvent;
import app.events2.CallCanceledEvent;
import events.CallErrorEvent;
import app.events2.AmrBurstCompleteEvent;
import app.events2.AmrDeliveryStartEvent;
import app.events2.ListErrorEvent;
import app.events2.AmrRecordCompleteEvent;
import app.events2.AmrRecordStartEvent;
import app.events2.ResultEvent;

public final class ViewModelEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final PttActivityViewModel viewModel;

    public ViewModelEventCollector(PttActivityViewModel pttActivityViewModel, int i) {
        this.kind = i;
        this.viewModel = pttActivityViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each branch casts the item to the type its kind expects, so wiring a collector to the
        // wrong flow throws ClassCastException on the first item.
        switch (this.kind) {
            case 0:
                {
                    CallManagerEvent callManagerEvent = (CallManagerEvent) obj;
                    PttActivityViewModel pttActivityViewModel = this.viewModel;
                    pttActivityViewModel.getClass();
                    // The type checks run in order and at most one branch acts. A call-manager
                    // event of any other type is dropped.
                    if (callManagerEvent instanceof CallErrorEvent) {
                        CallErrorEvent callErrorEvent = (CallErrorEvent) callManagerEvent;
                        int error = callErrorEvent.error;
                        String extra = callErrorEvent.extra;
                        Debugger.e("PAVM", "call[" + callErrorEvent.callId + "] error: e=" + error + ", x=" + extra);
                        // The message text is the call id in brackets followed by the extra. For
                        // example, call id 7 with extra "busy" gives "call[7] busy", posted with
                        // the numeric error code.
                        pttActivityViewModel.contactStateLiveData.postValue(new ChatMessage(error, "call[" + callErrorEvent.callId + "] " + extra));
                    } else if ((callManagerEvent instanceof AdhocCallCanceled) || (callManagerEvent instanceof CallCanceledEvent)) {
                        Debugger.i("PAVM", "callCanceled setting callWasCanceled to true");
                        // This log line reads the flag before it is overwritten, so it has to stay
                        // ahead of the assignment to show the old value.
                        Debugger.i("PAVM", "callWasCanceled set " + pttActivityViewModel.callWasCanceled + " -> true");
                        // This collector only ever sets the flag to true and never clears it.
                        pttActivityViewModel.callWasCanceled = true;
                    } else {
                        // Emergency AMR events map one to one onto pendingUpdates items. Record
                        // complete, delivery started and burst complete pass on the event's call.
                        // Cancel and record start post shared singletons.
                        boolean z10 = callManagerEvent instanceof AmrCancelEvent;
                        MutableLiveData mutableLiveData = pttActivityViewModel.pendingUpdates;
                        if (z10) {
                            mutableLiveData.postValue(AmrEmergencyBurstCanceled.INSTANCE);
                        } else if (callManagerEvent instanceof AmrRecordCompleteEvent) {
                            mutableLiveData.postValue(new AmrEmergencyRecordComplete(((AmrRecordCompleteEvent) callManagerEvent).call));
                        } else if (callManagerEvent instanceof AmrDeliveryStartEvent) {
                            mutableLiveData.postValue(new AmrEmergencyBurstDeliveryStarted(((AmrDeliveryStartEvent) callManagerEvent).call));
                        } else if (callManagerEvent instanceof AmrBurstCompleteEvent) {
                            mutableLiveData.postValue(new AmrEmergencyBurstDeliveryComplete(((AmrBurstCompleteEvent) callManagerEvent).call));
                        } else if (callManagerEvent instanceof AmrRecordStartEvent) {
                            mutableLiveData.postValue(AmrEmergencyRecordStarted.INSTANCE);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    ListManagerEvent listManagerEvent = (ListManagerEvent) obj;
                    PttActivityViewModel pttActivityViewModel2 = this.viewModel;
                    pttActivityViewModel2.getClass();
                    if (listManagerEvent instanceof ListErrorEvent) {
                        ListErrorEvent listErrorEvent = (ListErrorEvent) listManagerEvent;
                        String extra = listErrorEvent.extra;
                        Debugger.e("PAVM", "LM error e=" + ErrorCode.getName(listErrorEvent.error) + " extra=" + extra);
                        // Unlike the call error path, the message text is the raw extra with no
                        // prefix.
                        pttActivityViewModel2.channelStateLiveData.postValue(new ChatMessage(listErrorEvent.error, extra));
                    } else if (listManagerEvent instanceof ResultEvent) {
                        ResultEvent resultEvent = (ResultEvent) listManagerEvent;
                        String name = ListManagementResult.getName(resultEvent.result);
                        int result = resultEvent.result;
                        Debugger.i("PAVM", "LM result " + name + " (" + result + ")");
                        // The posted text is the result's name, while the log line shows both the
                        // name and the number. For example, the log reads "LM result NAME (3)".
                        pttActivityViewModel2.recentStateLiveData.postValue(new ChatMessage(result, ListManagementResult.getName(result)));
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                // Values posted to LiveData before the main thread handles them collapse, so
                // observers may see only the latest.
                this.viewModel.errorLiveData.postValue((IntentEvent) obj);
                return kotlin.Unit.INSTANCE;
            default:
                // Kind 3 and every other value outside 0 to 2 end up here.
                this.viewModel.fatalCrashUseCase.sendFatalCrashForSupport((CrashReport) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
